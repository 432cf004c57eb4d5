/*
 * Builds a contact page for a B4XPages app. When the page is created, it loads a full-screen list
 * layout and appends eight rows: three office rows with phone numbers and five rows for online
 * channels, yielding to the message loop between rows. Tapping a row reads that row's labels back
 * out of the list item, dials the number in the name label's tag if one is set, then opens a link
 * or mail intent chosen by the row's value string. Closing the page, or pressing the quit button,
 * shows the "dash" page instead. An instance must pass through _initialize, which builds its BA
 * context and creates the fields, before page events arrive.
 */
package com.evveno.mco;

import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

import njdude.fontawesome.lib.fontawesome;

/**
 * Page class driven by the B4X runtime; events such as B4XPage_Created and xCLV_ItemClick reach
 * the underscore-named methods below.
 */
public class contactus extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	/**
	 * Static, so the sub table is loaded by reflection once, on the first instance's initialize,
	 * and reused by every later instance.
	 */
	private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // A second _initialize call on the same instance keeps the existing BA context instead of
        // building another.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.evveno.mco.contactus");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Either branch ends by running _class_globals, so the wrapper fields exist before any
        // layout is loaded into them.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.evveno.mco.contactus.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public Common __c = null;
public fontawesome _f = null;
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
 * Holds the page root passed to B4XPage_Created; it stays empty until that event runs.
 */
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * This field and the two label/button fields below are written right after each LoadLayout, so
 * they address the views of the row just loaded; earlier rows keep the text they were given.
 */
public B4XViewWrapper _lblcontactname = null;
public B4XViewWrapper _lblcontactdetails = null;
/**
 * Filled row by row in B4XPage_Created and read back by index in the item click handler.
 */
public customlistview _xclv = null;
public B4XViewWrapper _lblpagetitle = null;
public ButtonWrapper _btncontacticon = null;
 

// Shows the dashboard page and cancels the close request.
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
    public ResumableSub_B4XPage_CloseRequest(com.evveno.mco.contactus parent) {
        this.parent = parent;

    }
    com.evveno.mco.contactus parent;

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

        // Only state 0 does work; it sets the state to -1 before showing the dashboard, so a
        // second resume cannot repeat it.
        while (true) {
            int current = this.state;
            if (current == -1) {
                break;
            }
            if (current != 0) {
                continue;
            }
            this.state = -1;
            b4xpages._showpage(ba,"dash");
            // Hands false back to B4XPages as the sub's result, which keeps this page from
            // closing.
            Common.ReturnFromResumableSub(this, false);
            return;
        }
        // Reached only if the sub is resumed after it has already finished.
        Common.ReturnFromResumableSub(this, null);
    }
}
// Fills the list one entry per step, yielding with Sleep(0) between entries.
public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
    public ResumableSub_B4XPage_Created(com.evveno.mco.contactus parent,B4XViewWrapper _root1) {
        this.parent = parent;
        this._root1 = _root1;
    }
    com.evveno.mco.contactus parent;
    /**
     * These are fields rather than locals so their values survive each Sleep between resume calls.
     */
    String _dispcontacts = "";
    B4XViewWrapper _vload = null;
    ColorDrawable _cd = null;
    B4XViewWrapper _root1;

    @Override
    public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    break;

                case 0:
// Each case sets the state to -1 first, so the sub ends unless the case picks a next state before
// yielding.
this.state = -1;
parent._root = _root1;
parent._root.LoadLayout("xCLVfull",ba);
// Must run before states 3 to 7 look up icon glyphs through _f.
parent._f._initialize(ba);
_dispcontacts = "";
_vload = new B4XViewWrapper();
_vload = parent._xui.CreatePanel(ba,"contact_list");
// The row panel sits at left 0, top 0, full screen width and 90 dip tall, sized over 100 ms; on a
// screen with density 2.0, DipToCurrent(90) gives 180 px.
_vload.SetLayoutAnimated((int) (100),parent.__c.DipToCurrent((int) (0)),(int) (0),parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (90)));
_vload.LoadLayout("contact_list",ba);
_dispcontacts = "Main Street, Example City";
// Produces a two-line detail text: the street line, CRLF, then the phone line.
_dispcontacts = _dispcontacts+Common.CRLF+"Cell Nos. 0900-000-0001 | 0900-000-0002";
parent._lblcontactname.setText(BA.ObjectToCharSequence(("Consumer Welfare Officer "+Common.CRLF+"Main Office")));
// The tag carries the number that the click handler prefixes with "tel:".
parent._lblcontactname.setTag((Object)("09000000001"));
// Moves the details below the two-line name text.
parent._lblcontactdetails.setTop(parent.__c.DipToCurrent((int) (50)));
parent._lblcontactdetails.setText(BA.ObjectToCharSequence(_dispcontacts));
// The value "main" has no branch of its own in the click handler, so tapping an office row only
// dials the tagged number.
parent._xclv._add(_vload,(Object)("main"));
// Sleep(0) yields to the message loop; the runtime later calls resume again, and the state set
// next selects case 1.
parent.__c.Sleep(ba,this,(int) (0));
this.state = 1;
// Leaving the switch reaches the return after it, so this yield ends the resume call just as the
// later cases do with return.
break;
case 1:
this.state = -1;
_vload = new B4XViewWrapper();
_vload = parent._xui.CreatePanel(ba,"contact_list");
_vload.SetLayoutAnimated((int) (100),parent.__c.DipToCurrent((int) (0)),(int) (0),parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (90)));
_vload.LoadLayout("contact_list",ba);
_dispcontacts = "Second District, Example City";
_dispcontacts = _dispcontacts+Common.CRLF+"Cell Nos. 0900-000-0003 | 0900-000-0004";
parent._lblcontactname.setText(BA.ObjectToCharSequence(("Consumer Welfare Officer "+Common.CRLF+"District Office")));
parent._lblcontactname.setTag((Object)("09000000003"));
parent._lblcontactdetails.setText(BA.ObjectToCharSequence(_dispcontacts));
parent._lblcontactdetails.setTop(parent.__c.DipToCurrent((int) (50)));
parent._xclv._add(_vload,(Object)("masd"));
parent.__c.Sleep(ba,this,(int) (0));
this.state = 2;
return;
case 2:
this.state = -1;
_vload = new B4XViewWrapper();
_vload = parent._xui.CreatePanel(ba,"contact_list");
_vload.SetLayoutAnimated((int) (100),parent.__c.DipToCurrent((int) (0)),(int) (0),parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (90)));
_vload.LoadLayout("contact_list",ba);
_dispcontacts = "Third District, Example Province";
_dispcontacts = _dispcontacts+Common.CRLF+"Cell Nos. 0900-000-0005 | 0900-000-0005";
parent._lblcontactname.setText(BA.ObjectToCharSequence(("Consumer Welfare Officer "+Common.CRLF+"Provincial Office")));
parent._lblcontactname.setTag((Object)("09000000005"));
parent._lblcontactdetails.setText(BA.ObjectToCharSequence(_dispcontacts));
parent._lblcontactdetails.setTop(parent.__c.DipToCurrent((int) (50)));
parent._xclv._add(_vload,(Object)("basd"));
parent.__c.Sleep(ba,this,(int) (0));
this.state = 3;
return;
case 3:
this.state = -1;
_vload = new B4XViewWrapper();
_vload = parent._xui.CreatePanel(ba,"contact_list");
// Channel rows are shorter (65 dip) and hold a one-line name at 10 dip, with the details at 33
// dip.
_vload.SetLayoutAnimated((int) (100),parent.__c.DipToCurrent((int) (0)),(int) (0),parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (65)));
_vload.LoadLayout("contact_list",ba);
_dispcontacts = "http://facebook.com/examplecoop";
parent._lblcontactname.setText(BA.ObjectToCharSequence("Follow us on Facebook"));
parent._lblcontactname.setTop(parent.__c.DipToCurrent((int) (10)));
parent._lblcontactdetails.setText(BA.ObjectToCharSequence(_dispcontacts));
// The click handler reads this tag back to build the in-app link for the "fbpage" row.
parent._lblcontactdetails.setTag((Object)("http://facebook.com/examplecoop"));
parent._lblcontactdetails.setTop(parent.__c.DipToCurrent((int) (33)));
parent._xclv._add(_vload,(Object)("fbpage"));
_cd = new ColorDrawable();
// Initialize2 takes fill colour, corner radius, border width and border colour; a 100 dip radius
// rounds the button fully, and the border matches the fill.
_cd.Initialize2((int) (-15055477),parent.__c.DipToCurrent((int) (100)),parent.__c.DipToCurrent((int) (1)),(int) (-15055477));
parent._btncontacticon.setBackground(_cd.getObject());
// The glyph is looked up by its number in the icon font initialised at 117.
parent._btncontacticon.setText(BA.ObjectToCharSequence(parent._f._getfontawesomeiconbynumber((int) (62000))));
parent.__c.Sleep(ba,this,(int) (0));
this.state = 4;
return;
case 4:
this.state = -1;
_vload = new B4XViewWrapper();
_vload = parent._xui.CreatePanel(ba,"contact_list");
_vload.SetLayoutAnimated((int) (100),parent.__c.DipToCurrent((int) (0)),(int) (0),parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (65)));
_vload.LoadLayout("contact_list",ba);
_dispcontacts = "https://www.messenger.com/";
parent._lblcontactname.setText(BA.ObjectToCharSequence("Message us on Facebook"));
parent._lblcontactname.setTop(parent.__c.DipToCurrent((int) (10)));
parent._lblcontactdetails.setText(BA.ObjectToCharSequence(_dispcontacts));
parent._lblcontactdetails.setTop(parent.__c.DipToCurrent((int) (33)));
parent._xclv._add(_vload,(Object)("fbmsgr"));
_cd = new ColorDrawable();
_cd.Initialize2((int) (-11965441),parent.__c.DipToCurrent((int) (100)),parent.__c.DipToCurrent((int) (1)),(int) (-11965441));
parent._btncontacticon.setBackground(_cd.getObject());
parent._btncontacticon.setText(BA.ObjectToCharSequence(parent._f._getfontawesomeiconbynumber((int) (62075))));
parent.__c.Sleep(ba,this,(int) (0));
this.state = 5;
return;
case 5:
this.state = -1;
_vload = new B4XViewWrapper();
_vload = parent._xui.CreatePanel(ba,"contact_list");
_vload.SetLayoutAnimated((int) (100),parent.__c.DipToCurrent((int) (0)),(int) (0),parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (65)));
_vload.LoadLayout("contact_list",ba);
_dispcontacts = "Example Coop";
parent._lblcontactname.setText(BA.ObjectToCharSequence("Subscribe to our Channel"));
parent._lblcontactname.setTop(parent.__c.DipToCurrent((int) (10)));
parent._lblcontactdetails.setText(BA.ObjectToCharSequence(_dispcontacts));
parent._lblcontactdetails.setTop(parent.__c.DipToCurrent((int) (33)));
// Reuses the drawable object created in state 4, re-initialised with red.
_cd.Initialize2(Colors.Red,parent.__c.DipToCurrent((int) (100)),parent.__c.DipToCurrent((int) (1)),Colors.Red);
parent._btncontacticon.setBackground(_cd.getObject());
parent._btncontacticon.setText(BA.ObjectToCharSequence(parent._f._getfontawesomeiconbynumber((int) (61802))));
parent._xclv._add(_vload,(Object)("yt"));
parent.__c.Sleep(ba,this,(int) (0));
this.state = 6;
return;
case 6:
this.state = -1;
_vload = new B4XViewWrapper();
_vload = parent._xui.CreatePanel(ba,"contact_list");
_vload.SetLayoutAnimated((int) (100),parent.__c.DipToCurrent((int) (0)),(int) (0),parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (65)));
_vload.LoadLayout("contact_list",ba);
_dispcontacts = "contact@coop.example";
parent._lblcontactname.setText(BA.ObjectToCharSequence("Send us Email"));
parent._lblcontactname.setTop(parent.__c.DipToCurrent((int) (10)));
parent._lblcontactdetails.setText(BA.ObjectToCharSequence(_dispcontacts));
parent._lblcontactdetails.setTop(parent.__c.DipToCurrent((int) (33)));
parent._lblcontactdetails.setTag((Object)("https://www.messenger.com/t/000000000000000"));
_cd.Initialize2((int) (-10485294),parent.__c.DipToCurrent((int) (100)),parent.__c.DipToCurrent((int) (1)),(int) (-10485294));
parent._btncontacticon.setBackground(_cd.getObject());
parent._btncontacticon.setText(BA.ObjectToCharSequence(parent._f._getfontawesomeiconbynumber((int) (61802))));
parent._xclv._add(_vload,(Object)("yahoomail"));
// The typeface and character set here replace the icon glyph written at 236, and the text size is
// raised to 20.
parent._btncontacticon.setTypeface(TypefaceWrapper.getMATERIALICONS());
parent._btncontacticon.setText(BA.ObjectToCharSequence(parent.__c.Chr((int) (57688))));
parent._btncontacticon.setTextSize((float) (20));
parent.__c.Sleep(ba,this,(int) (0));
this.state = 7;
return;
case 7:
this.state = -1;
_vload = new B4XViewWrapper();
_vload = parent._xui.CreatePanel(ba,"contact_list");
_vload.SetLayoutAnimated((int) (100),parent.__c.DipToCurrent((int) (0)),(int) (0),parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (65)));
_vload.LoadLayout("contact_list",ba);
_dispcontacts = "https://www.coop.example";
parent._lblcontactname.setText(BA.ObjectToCharSequence("Visit our Website"));
parent._lblcontactname.setTop(parent.__c.DipToCurrent((int) (10)));
parent._lblcontactdetails.setText(BA.ObjectToCharSequence(_dispcontacts));
parent._lblcontactdetails.setTop(parent.__c.DipToCurrent((int) (33)));
_cd.Initialize2(Colors.White,parent.__c.DipToCurrent((int) (100)),parent.__c.DipToCurrent((int) (1)),Colors.White);
parent._btncontacticon.setBackground(_cd.getObject());
parent._btncontacticon.setText(BA.ObjectToCharSequence(parent._f._getfontawesomeiconbynumber((int) (62059))));
// A blue icon on the white fill set at 255.
parent._btncontacticon.setTextColor(Colors.Blue);
parent._xclv._add(_vload,(Object)("www"));
parent.__c.Sleep(ba,this,(int) (0));
this.state = 8;
return;
case 8:
// Final state: the continue re-enters the switch at case -1, which leaves the loop and ends the
// sub.
this.state = -1;
continue;
default:
continue;
            }
            return;
        }
    }
}
/**
 * Quit button handler; it returns to the dashboard page just as a close request does.
 */
public String  _btnquit_click() throws Exception{
b4xpages._showpage(ba,"dash");
return "";
}
/**
 * Creates empty wrappers only; the views behind them are attached later by LoadLayout in
 * B4XPage_Created.
 */
public String  _class_globals() throws Exception{
_f = new fontawesome();
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_lblcontactname = new B4XViewWrapper();
_lblcontactdetails = new B4XViewWrapper();
_xclv = new customlistview();
_lblpagetitle = new B4XViewWrapper();
_btncontacticon = new ButtonWrapper();
return "";
}
/**
 * Returns the instance itself so the runtime can keep the initialised object.
 */
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
public String  _xclv_itemclick(int _index,Object _value) throws Exception{
customlistview._clvitem _litem = null;
PanelWrapper _vl = null;
LabelWrapper _lbl = null;
// This local hides the field of the same name, so the handler reads the tapped row's label and not
// the last one loaded.
LabelWrapper _lblcontactdetails = null;
String _lnk = "";
IntentWrapper _in = null;
// The raw item's panel holds the contact_list panel as child 0; inside it, child 0 is the name
// label and child 1 is the details label, an order fixed by that layout.
_litem = _xclv._getrawlistitem(_index);
_vl = new PanelWrapper();
_vl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_litem.Panel.GetView((int) (0)).getObject()));
_lbl = new LabelWrapper();
_lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_vl.GetView((int) (0)).getObject()));
_lblcontactdetails = new LabelWrapper();
_lblcontactdetails = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_vl.GetView((int) (1)).getObject()));
try { 
// An empty tag skips dialing; the value checks below still run.
if (_lbl.getTag().equals("")) { 
 }else {
_in = new IntentWrapper();
// For a tag T, the intent data becomes "tel:" + T.
_in.Initialize(_in.ACTION_VIEW,"tel:"+BA.ObjectToString(_lbl.getTag()));
__c.StartActivity(ba,(Object)(_in.getObject()));
 };
// The value strings added in B4XPage_Created are all distinct, so at most one of these branches
// matches a given row.
if ((_value).equals((Object)("fbpage"))) { 
_lnk = "";
_lnk = BA.ObjectToString(_lblcontactdetails.getTag());
_in = new IntentWrapper();
// First tries an app-specific link with the page address from the details tag appended.
_in.Initialize("android.intent.action.VIEW","fb://facewebmodal/f?href="+_lnk);
try { 
__c.StartActivity(ba,(Object)(_in.getObject()));
 } 
       catch (Exception e) {
			// If starting the app link throws, the error is logged and the plain page link is
			// opened instead.
			ba.setLastException(e);
__c.LogImpl("010551316",BA.ObjectToString(__c.LastException(ba)),(int) (0));
// Fall back to opening the page link directly.
_in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW",_lnk);
__c.StartActivity(ba,(Object)(_in.getObject()));
 };
 };
if ((_value).equals((Object)("fbmsgr"))) { 
_in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW","https://www.messenger.com/t/000000000000000");
__c.StartActivity(ba,(Object)(_in.getObject()));
 };
if ((_value).equals((Object)("yt"))) { 
_in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW","https://www.youtube.com/channel/UC0000000000000000000000");
__c.StartActivity(ba,(Object)(_in.getObject()));
 };
if ((_value).equals((Object)("yahoomail"))) { 
_in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW","mailto:contact@coop.example");
__c.StartActivity(ba,(Object)(_in.getObject()));
 };
if ((_value).equals((Object)("www"))) { 
_in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW","https://coop.example");
__c.StartActivity(ba,(Object)(_in.getObject()));
 };
 } 
       catch (Exception e) {
			// Any other failure, such as no activity handling an intent, is logged and swallowed,
			// so the click returns normally.
			ba.setLastException(e);
__c.LogImpl("010551356",BA.ObjectToString(__c.LastException(ba)),(int) (0));
 };
return "";
}
/**
 * Runs the sub up to its first yield or its end and wraps it, so B4XPages can wait for the boolean
 * it returns.
 */
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest res = new ResumableSub_B4XPage_CloseRequest(this);
res.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), res);
}
/**
 * Starts the row-filling sub and returns at its first Sleep; the remaining rows are added on later
 * resume calls.
 */
public void _b4xpage_created(B4XViewWrapper _root1) throws Exception{
ResumableSub_B4XPage_Created res = new ResumableSub_B4XPage_Created(this,_root1);
res.resume(ba, null);
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception{
// Records the sender, then reports SubNotFound for every method name, so no sub is dispatched
// directly from here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
