/*
 * A B4XPages start page whose click handlers open the pages registered as "reg" and "sign" and
 * launch an external view of a tour page. _initialize builds the BA context and the class globals,
 * and _b4xpage_created then loads the "welcome" layout into the page root. A close request on this
 * page ends the whole application instead of going back to another page.
 */
package com.evveno.mco;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class welcome extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public Common __c;
    public dateutils _dateutils;
    public main _main;
    public code128 _code128;
    public gmap _gmap;
    public starter _starter;
    public xuiviewsutils _xuiviewsutils;
    public vars _vars;
    public b4xpages _b4xpages;
    public b4xcollections _b4xcollections;
    public httputils2service _httputils2service;
    public B4XViewWrapper _root;
    public B4XViewWrapper.XUI _xui;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            // Creates this instance's BA only once; the first instance also fills the static sub
            // table that later instances reuse.
            this.ba = new BA(ba, this, htSubs, "com.evveno.mco.welcome");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", welcome.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(this.ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        this._root = _root1;
        _root1.LoadLayout("welcome", this.ba);
        return "";
    }

    public String _btnregister_click() throws Exception {
        // Brings forward the page registered under the id "reg", which must already have been
        // added to B4XPages.
        b4xpages._showpage(this.ba, "reg");
        return "";
    }

    public String _btnsignin_click() throws Exception {
        // Brings forward the page registered under the id "sign".
        b4xpages._showpage(this.ba, "sign");
        return "";
    }

    public String _class_globals() throws Exception {
        this._root = new B4XViewWrapper();
        this._xui = new B4XViewWrapper.XUI();
        return "";
    }

    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    /**
     * Uses an ACTION_VIEW intent so the system chooses an app to open the address; if no activity
     * can handle it, the error is shown in a message box instead of being thrown.
     */
    public String _lbltour_click() throws Exception {
        try {
            IntentWrapper _myintent = new IntentWrapper();
            _myintent.Initialize("android.intent.action.VIEW", "https://app.example/php/myapptour.php");
            Common.StartActivity(this.ba, _myintent.getObject());
        } catch (Exception e) {
            this.ba.setLastException(e);
            Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(this.ba).getObject()), BA.ObjectToCharSequence(""), this.ba);
        }
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * State 0 runs the exit and -1 ends the sub; any other state loops without doing anything.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        welcome parent;

        public ResumableSub_B4XPage_CloseRequest(welcome parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (this.state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        // State is set to -1 before exiting, so if ExitApplication returns, the
                        // next turn of the loop reaches case -1 and ends the sub with null.
                        this.state = -1;
                        Common.ExitApplication();
                        break;
                    default:
                }
            }
        }
    }
}
