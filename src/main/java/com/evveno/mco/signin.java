/*
 * Runs a sign-in page. When the page is created it loads the "login" layout and fades in. The
 * appear handler refills the username and password fields from remembered values held in vars.
 * Tapping sign-in with both fields filled starts an asynchronous request that waits for the HTTP
 * job and copies the returned account details into vars. It then saves or clears the remembered
 * password according to the checkbox and moves to the "dash" page. A second request variant sends
 * the password as a header and reads an array of account rows instead of one object.
 */
package com.evveno.mco;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

import njdude.fontawesome.lib.fontawesome;

public class signin extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances; the first instance to initialize fills it by
     * reflection and later ones reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call builds the BA context; later calls go straight to resetting the
        // globals.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.evveno.mco.signin");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked through reflection, otherwise it is raised as
        // the class_globals event; either way the view wrappers are recreated.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", signin.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
	}

public Common __c = null;
public B4XViewWrapper pageView = null;
public B4XViewWrapper.XUI xui = null;
public EditTextWrapper _txtpassword = null;
public EditTextWrapper _txtusername = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkrememberpass = null;
public ButtonWrapper _btnsignin = null;
public LabelWrapper _lblshowpass = null;
public fontawesome iconFont = null;
/**
 * Starts false, meaning the password is masked; _lblshowpass_click flips it.
 */
public boolean passwordVisible = false;
public LabelWrapper _lblforgot = null;
public LabelWrapper _lblregister = null;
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
public String  _showanimated() throws Exception{
// Hiding first lets the next call fade the page in from invisible over 1000 ms.
pageView.setVisible(__c.False);
pageView.SetVisibleAnimated((int) (1000),__c.True);
return "";
}
public String  _b4xpage_appear() throws Exception{
// Loads the remembered credentials into vars before they are decoded and shown.
_vars._getrememberme(ba);
_txtusername.setText(BA.ObjectToCharSequence(_vars.stringHelper._decodestring(_vars.savedUsername)));
_txtpassword.setText(BA.ObjectToCharSequence(_vars.stringHelper._decodestring(_vars.savedPassword)));
// The box is ticked only when a non-empty password was remembered; signing in unticked saves an
// empty password, so the box stays unticked next time.
if ((_vars.stringHelper._decodestring(_vars.savedPassword)).equals("") == false) { 
_chkrememberpass.setChecked(__c.True);};
return "";
}
public String  _b4xpage_created(B4XViewWrapper _root) throws Exception{
pageView = _root;
// The layout is loaded before the field wrappers are touched, since loading it binds them to
// views.
pageView.LoadLayout("login",ba);
iconFont._initialize(ba);
_txtusername.setColor(__c.Colors.Transparent);
_txtpassword.setColor(__c.Colors.Transparent);
_showanimated();
return "";
}
public String  _btnsignin_click() throws Exception{
// Either field empty ends the handler with no request and no message.
if ((_txtusername.getText()).equals("")) { 
if (true) return "";
 };
if ((_txtpassword.getText()).equals("")) { 
if (true) return "";
 };
// _signin returns as soon as the request is waiting; the rest runs when the job completes.
_signin();
return "";
}
/**
 * Replaces each view wrapper with a new uninitialized one and resets passwordVisible; it runs from
 * innerInitialize on each _initialize call.
 */
public String  _class_globals() throws Exception{
pageView = new B4XViewWrapper();
xui = new B4XViewWrapper.XUI();
_txtpassword = new EditTextWrapper();
_txtusername = new EditTextWrapper();
_chkrememberpass = new CompoundButtonWrapper.CheckBoxWrapper();
_btnsignin = new ButtonWrapper();
_lblshowpass = new LabelWrapper();
iconFont = new fontawesome();
passwordVisible = false;
_lblforgot = new LabelWrapper();
_lblregister = new LabelWrapper();
return "";
}
public Object  _initialize(BA ba) throws Exception{
 innerInitialize(ba);
return this;
}
public void  _jobdone(httpjob _job) throws Exception{
}
public String  _lblforgot_click() throws Exception{
_b4xpages._showpage(ba,"forg");
_b4xpages._closepage(ba,this);
return "";
}
public String  _lblregister_click() throws Exception{
_b4xpages._showpage(ba,"reg");
_b4xpages._closepage(ba,this);
return "";
}
public String  _lblshowpass_click() throws Exception{
// Each branch sets the label to the icon-font typeface and a different icon number, so the icon
// follows the new state.
if (passwordVisible==__c.False) { 
passwordVisible = __c.True;
_txtpassword.setPasswordMode(__c.False);
_lblshowpass.setTypeface(iconFont._fontawesometypeface().getObject());
_lblshowpass.setText(BA.ObjectToCharSequence(iconFont._getfontawesomeiconbynumber((int) (61550))));
// keep the cursor at the end of the text
_txtpassword.setSelectionStart((int) (_vars.stringHelper._len(_txtpassword.getText())));
 }else {
// Back to masked text, with the cursor moved to the end as in the other branch.
passwordVisible = __c.False;
_txtpassword.setPasswordMode(__c.True);
_lblshowpass.setTypeface(iconFont._fontawesometypeface().getObject());
_lblshowpass.setText(BA.ObjectToCharSequence(iconFont._getfontawesomeiconbynumber((int) (61552))));
_txtpassword.setSelectionStart((int) (_vars.stringHelper._len(_txtpassword.getText())));
 };
return "";
}
public void  _signin() throws Exception{
// Each call creates a new state object, so repeated taps start separate requests.
ResumableSub_signIN rsub = new ResumableSub_signIN(this);
rsub.resume(ba, null);
}
/**
 * Runs the JSON-post sign-in as a state machine: state picks the next block, break loops back to
 * the switch, and return suspends until resume is called again. catchState names the block that
 * handles an exception, and 0 means rethrow.
 */
public static class ResumableSub_signIN extends BA.ResumableSub {
public ResumableSub_signIN(signin parent) {
this.parent = parent;
}
signin parent;
String _endpointurl = "";
Map _m = null;
JSONParser.JSONGenerator _json = null;
String _data = "";
httpjob _ok = null;
JSONParser _parser = null;
Map _jroot = null;
String _uid = "";
String _password = "";
int _group_id = 0;
String _account_name = "";
String _server_date = "";
String _display_name = "";
String _account_no = "";
String _username = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 22;
// From here on any exception jumps to state 21.
this.catchState = 21;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 21;
// The dialog cannot be cancelled by the user; the success, failure and exception blocks each hide
// it.
parent.__c.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Validating account..."),parent.__c.False);
_endpointurl = parent._vars.apiUrl+"/Auth";
_m = new Map();
_m.Initialize();
// The body is a JSON object with username and password keys holding the raw field text.
_m.Put((Object)("username"),(Object)(parent._txtusername.getText()));
_m.Put((Object)("password"),(Object)(parent._txtpassword.getText()));
_json = new JSONParser.JSONGenerator();
_json.Initialize(_m);
_data = _json.ToString();
_ok = new httpjob();
_ok._initialize(ba,"",parent);
_ok._poststring(_endpointurl,_data);
_ok._getrequest().SetHeader("ApiKey",parent._vars.apiKey);
_ok._getrequest().SetContentType("application/json");
// Suspends here; because state is set to 23, the next resume continues with the finished job in
// result[0].
parent.__c.WaitFor("jobdone", ba, this, _ok);
this.state = 23;
return;
case 23:
// resumed by JobDone
this.state = 4;
_ok = (httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 19;
// A false _success, such as an HTTP error status, goes to state 18 and is reported as a login
// failure rather than a network error.
if (_ok._success) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
_parser = new JSONParser();
_parser.Initialize(_ok._getstring());
_jroot = new Map();
// The body must be a single JSON object; an array or invalid text throws and lands in state 21.
_jroot = _parser.NextObject();
_uid = BA.ObjectToString(_jroot.Get((Object)("uid")));
_password = BA.ObjectToString(_jroot.Get((Object)("password")));
// group_id is read as a number and truncated to int, so 2.0 becomes 2.
_group_id = (int) (BA.ObjectToNumber(_jroot.Get((Object)("group_id"))));
_account_name = BA.ObjectToString(_jroot.Get((Object)("account_name")));
_server_date = BA.ObjectToString(_jroot.Get((Object)("server_date")));
_display_name = BA.ObjectToString(_jroot.Get((Object)("display_name")));
_account_no = BA.ObjectToString(_jroot.Get((Object)("accountNumber")));
_username = BA.ObjectToString(_jroot.Get((Object)("username")));
parent._vars._fullname = _display_name;
parent._vars.uid = _uid;
parent._vars.savedUsername = _username;
parent._vars.savedPassword = _password;
parent._vars.accountNumber = _account_no;
parent._vars.accountName = _account_name;
parent._vars._serverdate = _server_date;
parent._vars.userGroup = _group_id;
// isReady is set here, so the check in state 7 passes whenever this block completes.
parent._vars.isReady = parent.__c.True;
if (true) break;

case 7:
//if
this.state = 16;
if (parent._vars.isReady) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._vars._isloggedin = parent.__c.True;
// The username and password just stored from the server are replaced by what the user typed.
parent._vars.savedUsername = parent._txtusername.getText();
parent._vars.savedPassword = parent._txtpassword.getText();
if (true) break;

case 10:
//if
this.state = 15;
// Ticked saves both values; unticked saves the username with an empty password.
if (parent._chkrememberpass.getChecked()) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
parent._vars._setrememberme(ba,parent._txtusername.getText(),parent._txtpassword.getText());
 if (true) break;

case 14:
this.state = 15;
parent._vars._setrememberme(ba,parent._txtusername.getText(),"");
 if (true) break;

case 15:
this.state = 16;
// Shows "dash" and removes the earlier pages, then hides the progress dialog.
parent._b4xpages._showpageandremovepreviouspages(ba,"dash");
parent.__c.ProgressDialogHide();
 if (true) break;

case 16:
this.state = 19;
;
 if (true) break;

case 18:
this.state = 19;
parent.__c.ProgressDialogHide();
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Invalid Username or Password!"),BA.ObjectToCharSequence("Login Failed"),ba);
 if (true) break;

case 19:
this.state = 22;
;
 if (true) break;

case 21:
this.state = 22;
this.catchState = 0;
// Reached from any exception after state 3, including a parse error on the response; it logs the
// exception text and reports a connection problem.
parent.__c.ProgressDialogHide();
parent.__c.LogImpl("06815811",BA.ObjectToString(parent.__c.LastException(ba)),0);
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Server is unreacheable. Please check your internet connection."),BA.ObjectToCharSequence("No Internet"),ba);
 if (true) break;

case 22:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
}
catch (Exception e0) {
// With catchState 0 no handler is active and the exception leaves resume; otherwise the handler
// state runs on the next loop pass with LastException set.
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
ba.setLastException(e0);}
            }
        }
    }
}
public void  _signin_api() throws Exception{
ResumableSub_signIn_API rsub = new ResumableSub_signIn_API(this);
rsub.resume(ba, null);
}
/**
 * Same state machine pattern, but a GET to /Auth with the password in a header; no username is
 * sent.
 */
public static class ResumableSub_signIn_API extends BA.ResumableSub {
public ResumableSub_signIn_API(signin parent) {
this.parent = parent;
}
signin parent;
String _endpointurl = "";
String _data = "";
httpjob _ok = null;
StringBuilderWrapper _sb = null;
JSONParser _parser = null;
List _jroot = null;
Map _coljroot = null;
String _uid = "";
int _group_id = 0;
String _user_id = "";
String _account_name = "";
String _display_name = "";
String _account_no = "";
String _user_pass = "";
String _server_date = "";
BA.IterableList group26;
int index26;
int groupLen26;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 31;
this.catchState = 30;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 30;
parent.__c.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Validating account..."),parent.__c.False);
_endpointurl = parent._vars.apiUrl+"/Auth";
_data = "";
_ok = new httpjob();
_ok._initialize(ba,"",parent);
_ok._download(_endpointurl);
_ok._getrequest().SetHeader("ApiKey",parent._vars.apiKey);
_ok._getrequest().SetHeader("Password",parent._txtpassword.getText());
parent.__c.WaitFor("jobdone", ba, this, _ok);
this.state = 32;
return;
case 32:
// resumed by JobDone
this.state = 4;
_ok = (httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 28;
if (_ok._success) { 
this.state = 6;
}else {
this.state = 27;
}if (true) break;

case 6:
this.state = 7;
// strip escape backslashes and the surrounding quotes
_data = _ok._getstring();
// For a body of "[{\"uid\":\"5\"}]" the replace gives "[{"uid":"5"}]". The first Remove drops the
// leading quote and the second drops the trailing one, leaving [{"uid":"5"}]. Backslashes inside
// values are removed too.
_data = _data.replace("\\","");
_sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append(_data);
_data = BA.ObjectToString(_sb.Remove((int) (0),(int) (1)));
// Remove(length-1, length) deletes only the final character; a body shorter than two characters
// throws and goes to state 30.
_data = BA.ObjectToString(_sb.Remove((int) (_sb.getLength()-1),_sb.getLength()));
if (true) break;

case 7:
//if
this.state = 25;
// A body of "Null" becomes Null after unwrapping and is reported as invalid credentials.
if ((_data).equals("Null")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 25;
parent.__c.ProgressDialogHide();
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Invalid Username or Password!"),BA.ObjectToCharSequence("Login Failed"),ba);
 if (true) break;

case 11:
this.state = 12;
_parser = new JSONParser();
_parser.Initialize(_data);
_jroot = new List();
// Expects a JSON array of account objects. With an empty array the loop body never runs, and state
// 15 sees whatever isReady already held.
_jroot = _parser.NextArray();
if (true) break;

case 12:
//for
this.state = 15;
// The loop is split into states 33 (test), 14 (body) and 34 (increment), with its position kept in
// fields.
_coljroot = new Map();
group26 = _jroot;
index26 = 0;
groupLen26 = group26.getSize();
this.state = 33;
if (true) break;

case 14:
this.state = 34;
// Each row overwrites the vars values, so with several rows the last one wins.
_uid = BA.ObjectToString(_coljroot.Get((Object)("uid")));
_group_id = (int) (BA.ObjectToNumber(_coljroot.Get((Object)("group_id"))));
_user_id = BA.ObjectToString(_coljroot.Get((Object)("user_id")));
_account_name = BA.ObjectToString(_coljroot.Get((Object)("account_name")));
_display_name = BA.ObjectToString(_coljroot.Get((Object)("display_name")));
_account_no = BA.ObjectToString(_coljroot.Get((Object)("account_no")));
_user_pass = BA.ObjectToString(_coljroot.Get((Object)("user_pass")));
_server_date = BA.ObjectToString(_coljroot.Get((Object)("server_date")));
parent._vars._fullname = _display_name;
parent._vars.uid = _uid;
parent._vars.savedUsername = _user_id;
parent._vars.savedPassword = _user_pass;
parent._vars.accountNumber = _account_no;
parent._vars.accountName = _account_name;
parent._vars._serverdate = _server_date;
parent._vars.userGroup = _group_id;
parent._vars.isReady = parent.__c.True;
if (true) break;

case 15:
//if
this.state = 24;
if (parent._vars.isReady) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
parent._vars._isloggedin = parent.__c.True;
parent._vars.savedUsername = parent._txtusername.getText();
parent._vars.savedPassword = parent._txtpassword.getText();
if (true) break;

case 18:
//if
this.state = 23;
if (parent._chkrememberpass.getChecked()) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
parent._vars._setrememberme(ba,parent._txtusername.getText(),parent._txtpassword.getText());
 if (true) break;

case 22:
this.state = 23;
parent._vars._setrememberme(ba,parent._txtusername.getText(),"");
 if (true) break;

case 23:
this.state = 24;
parent._b4xpages._showpageandremovepreviouspages(ba,"dash");
parent.__c.ProgressDialogHide();
 if (true) break;

case 24:
this.state = 25;
;
 if (true) break;

case 25:
this.state = 28;
;
 if (true) break;

case 27:
this.state = 28;
parent.__c.ProgressDialogHide();
// Here a failed job shows a network message, while the JSON-post variant shows a login failure for
// the same case.
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Server is unreacheable. Please check your internet connection."),BA.ObjectToCharSequence("No Network"),ba);
 if (true) break;

case 28:
this.state = 31;
;
 if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
parent.__c.ProgressDialogHide();
parent.__c.LogImpl("06881355",BA.ObjectToString(parent.__c.LastException(ba)),0);
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Server is unreacheable. Please check your internet connection."),BA.ObjectToCharSequence("No Network"),ba);
 if (true) break;

case 31:
this.state = -1;
this.catchState = 0;
;
if (true) break;

case 33:
// loop condition over the returned rows
this.state = 15;
// Once index26 reaches groupLen26 the state stays 15 and the loop ends; otherwise the current row
// is wrapped as a Map for state 14.
if (index26 < groupLen26) {
this.state = 14;
_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group26.Get(index26));
}
if (true) break;

case 34:
this.state = 33;
index26++;
if (true) break;

            }
}
catch (Exception e0) {
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
ba.setLastException(e0);}
            }
        }
    }
}
}
