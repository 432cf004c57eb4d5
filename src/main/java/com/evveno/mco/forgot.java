/*
 * Runs a password-reset page whose view wrappers are created in _class_globals and whose layout is
 * loaded into the root view when the page is created. Tapping next starts a resumable state
 * machine that checks the four text fields in order, shows a progress dialog and pauses ten
 * seconds, then posts the entered account number, username and new password as JSON to vars.apiUrl
 * plus "/Forgot" with the ApiKey header. On success it stores the credentials in vars and shows
 * the "sign" page; on failure or an exception it hides the dialog and reports through the warning
 * label or a message box. _initialize must run before any other member, because it builds ba and
 * the wrappers that every handler uses.
 */
package com.evveno.mco;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

import njdude.fontawesome.lib.fontawesome;

public class forgot extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so one table is shared by every instance: the first instance fills it through
     * loadHtSubs and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public fontawesome _icons = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public LabelWrapper _lblwarning = null;
    public EditTextWrapper _txtaccountno = null;
    public EditTextWrapper _txtconfirm = null;
    public EditTextWrapper _txtpassword = null;
    public EditTextWrapper _txtusername = null;
    public LabelWrapper _lblnext = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public vars _vars = null;
    public code128 _code128 = null;
    public gmap _gmap = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Builds ba only when it is still null, then runs class_globals, by reflection in shell mode
     * and as an event otherwise, which replaces every wrapper field with a new object.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.evveno.mco.forgot");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", forgot.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Only B4XPAGE_CREATED is dispatched here by name; any other sub name returns the SubNotFound
     * marker.
     */
    @Override public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

/**
 * Each time the page appears, next is re-enabled and the shared vars._nextallowed flag is set back
 * to true.
 */
public String  _b4xpage_appear() throws Exception{
_lblnext.setEnabled(anywheresoftware.b4a.keywords.Common.True);
vars._nextallowed = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * The icon helper is initialized here, so it is ready before any click handler reads its typeface
 * or icons.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root1.LoadLayout("forgot",ba);
_icons._initialize(ba);
return "";
}
public String  _class_globals() throws Exception{
_icons = new njdude.fontawesome.lib.fontawesome();
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_lblwarning = new anywheresoftware.b4a.objects.LabelWrapper();
_txtaccountno = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtconfirm = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtpassword = new anywheresoftware.b4a.objects.EditTextWrapper();
_txtusername = new anywheresoftware.b4a.objects.EditTextWrapper();
_lblnext = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
    return this;
}
public String  _lblback_click() throws Exception{
b4xpages._closepage(ba,this);
return "";
}

/**
 * Each click builds a new state object, and resuming it with a null result starts it at state 0.
 */
public void _lblnext_click() throws Exception{
ResumableSub_lblNext_Click rsub = new ResumableSub_lblNext_Click(this);
rsub.resume(ba, null);
}

/**
 * The request result reaches the resumable sub through WaitFor on this same event name, not
 * through this body.
 */
public void _jobdone(httpjob job) throws Exception {
}

/**
 * Each case stores the next state before it breaks or returns; a return pauses the sub, and a
 * later resume re-enters the loop at the stored state.
 */
public static class ResumableSub_lblNext_Click extends BA.ResumableSub {
public ResumableSub_lblNext_Click(forgot parent) {
this.parent = parent;
}
forgot parent;
String _endpointurl = "";
Map _m = null;
JSONParser.JSONGenerator _json = null;
String _data = "";
httpjob _ok = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
break;

case 1:
// account number must be exactly 8 characters
this.state = 4;
// Only length is tested, so any 8 characters pass, e.g. "1234567" (length 7) goes to state 3.
if (vars.stringHelper._len(parent._txtaccountno.getText())<8 || vars.stringHelper._len(parent._txtaccountno.getText())>8) {
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._lblwarning.setTypeface(parent._icons._fontawesometypeface().getObject());
parent._lblwarning.setText(BA.ObjectToCharSequence(BA.ObjectToString(parent._icons._getfontawesomeiconbynumber((int) (0xf05c)))+" Enter the 8-digit Account Number"));
parent._txtaccountno.RequestFocus();
// Returning without a Sleep or WaitFor leaves nothing to resume this object, so checking stops at
// the first failing field until the next click.
return;

case 4:
this.state = 7;
// Accepted lengths are 4 to 15 inclusive; a 3- or 16-character username both lead to state 6.
if (vars.stringHelper._len(parent._txtusername.getText())<4 || vars.stringHelper._len(parent._txtusername.getText())>15) {
this.state = 6;
}
break;

case 6:
this.state = 7;
parent._lblwarning.setTypeface(parent._icons._fontawesometypeface().getObject());
parent._lblwarning.setText(BA.ObjectToCharSequence(BA.ObjectToString(parent._icons._getfontawesomeiconbynumber((int) (0xf05c)))+" Username should atleast 4 characters."));
parent._txtusername.RequestFocus();
return;

case 7:
this.state = 10;
if (vars.stringHelper._len(parent._txtpassword.getText())<4 || vars.stringHelper._len(parent._txtpassword.getText())>15) {
this.state = 9;
}
break;

case 9:
this.state = 10;
parent._lblwarning.setTypeface(parent._icons._fontawesometypeface().getObject());
parent._lblwarning.setText(BA.ObjectToCharSequence(BA.ObjectToString(parent._icons._getfontawesomeiconbynumber((int) (0xf05c)))+" Password should atleast 4 characters."));
parent._txtpassword.RequestFocus();
return;

case 10:
this.state = 13;
// A case-sensitive exact comparison, so "Abcd" and "abcd" do not match.
if ((parent._txtpassword.getText()).equals(parent._txtconfirm.getText()) == false) {
this.state = 12;
}
break;

case 12:
this.state = 13;
parent._lblwarning.setTypeface(parent._icons._fontawesometypeface().getObject());
parent._lblwarning.setText(BA.ObjectToCharSequence(BA.ObjectToString(parent._icons._getfontawesomeiconbynumber((int) (0xf05c)))+" Password does not match."));
parent._txtconfirm.RequestFocus();
return;

case 13:
this.state = 14;
parent.__c.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Checking account..."),parent.__c.False);
// Pauses the sub for 10000 ms; the runtime resumes it at state 26, which continues into the try
// block at 14.
parent.__c.Sleep(ba,this,(int) (10000));
this.state = 26;
return;

case 26:
this.state = 14;
break;

case 14:
//try
this.state = 25;
// From here until case 25 clears it, catchState 24 sends any exception thrown in states 16 to 22
// to the catch case.
this.catchState = 24;
this.state = 16;
break;

case 16:
this.state = 17;
this.catchState = 24;
_endpointurl = vars.apiUrl+"/Forgot";
(_m = new Map()).Initialize();
_m.Put((Object)("accountNumber"),(Object)(parent._txtaccountno.getText()));
_m.Put((Object)("username"),(Object)(parent._txtusername.getText()));
_m.Put((Object)("password"),(Object)(parent._txtpassword.getText()));
(_json = new JSONParser.JSONGenerator()).Initialize(_m);
_data = _json.ToString();
(_ok = new httpjob())._initialize(ba,"",parent);
_ok._poststring(_endpointurl,_data);
_ok._getrequest().SetHeader("ApiKey",vars.apiKey);
_ok._getrequest().SetContentType("application/json");
parent.__c.WaitFor("jobdone", ba, this, (Object)(_ok));
this.state = 27;
return;

case 27:
this.state = 17;
// result[0] holds the finished job delivered by WaitFor.
_ok = (httpjob) result[0];
break;

case 17:
this.state = 22;
if (_ok._success) {
this.state = 19;
}
else {
this.state = 21;
}
break;

case 19:
this.state = 22;
parent.__c.ProgressDialogHide();
// The entered credentials are kept in static fields of vars, where other code can read them after
// the page change.
vars.savedUsername = parent._txtusername.getText();
vars.savedPassword = parent._txtpassword.getText();
parent._lblnext.setEnabled(parent.__c.True);
vars._nextallowed = parent.__c.True;
parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("The password has been reset. You will be redirected to the login page."),BA.ObjectToCharSequence("Success"));
// MsgboxAsync does not wait for the message box, so the page switch happens while it is shown.
b4xpages._showpage(ba,"sign");
break;

case 21:
this.state = 22;
parent.__c.ProgressDialogHide();
parent._lblwarning.setText(BA.ObjectToCharSequence(BA.ObjectToString(parent._icons._getfontawesomeiconbynumber((int) (0xf05c)))+" Username or Account Number does not exist."));
break;

case 22:
this.state = 25;
// Both the success and failure branches pass through here, so the job is released either way; the
// catch path at 24 skips this step.
_ok._release();
break;

case 24:
//catch
this.state = 25;
// Clearing catchState means a further exception is rethrown out of resume instead of coming back
// to this case.
this.catchState = 0;
parent.__c.ProgressDialogHide();
parent.__c.LogImpl("011010117",BA.ObjectToString(parent.__c.LastException(ba)),0);
parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Server is unreacheable. Please check your internet connection."),BA.ObjectToCharSequence("Failed"));
break;

case 25:
// State -1 makes the next loop pass return, which ends the sub.
this.state = -1;
this.catchState = 0;
break;

default:
break;
            }
        }
        catch (Exception e) {
			// With no catch region active the exception leaves resume; otherwise control moves to
			// the catch state and the exception is recorded for LastException.
			if (catchState == 0) throw e;
			state = catchState;
			ba.setLastException(e);
        }
    }
}
}
}
