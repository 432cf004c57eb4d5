/*
 * Shows the payment history of the current account as a pull-to-refresh list page. A page appear
 * with a changed account, or a swipe refresh, starts _loadpayments. That call runs a resumable
 * loader which posts to the API's GetPayments endpoint, waits for jobdone, parses a JSON array and
 * adds one row panel per payment. The shared _refreshing flag tells the loader whether to show a
 * progress dialog. After the request ends, whether it succeeded, failed or threw, the loader ends
 * the swipe refresh and hides the dialog. Tapping a row copies that row's values to the ORDetail
 * page, but only for user group 1.
 */
package com.evveno.mco;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class payhistory extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance fills it from the class and
     * later BA objects receive it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created only once per instance, so a repeat initialize reuses it but still
        // reruns the globals setup below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.evveno.mco.payhistory");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode class_globals is called by reflection, otherwise it is raised as an event;
        // either way the fields are reset to fresh wrappers.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.evveno.mco.payhistory.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _rootview = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public njdude.fontawesome.lib.fontawesome _fontawesome = null;
public b4a.example3.customlistview _xclv = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _lblpagetitle = null;
public com.evveno.mco.clvswipe _swipe = null;
/**
 * True only while a load started by the swipe gesture is running; only the swipe handler sets it
 * True and only a changed-account appear sets it back to False.
 */
public boolean _refreshing = false;
/**
 * The four row label fields are rebound by each row's layout load, so they always point at the
 * most recently added row.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lblpayhistoryamount = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpayhistorydate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpayhistoryrefno = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpayhistoryteller = null;
public b4a.example.dateutils _dateutils = null;
public com.evveno.mco.main _main = null;
public com.evveno.mco.vars _vars = null;
public com.evveno.mco.code128 _code128 = null;
public com.evveno.mco.gmap _gmap = null;
public com.evveno.mco.starter _starter = null;
public com.evveno.mco.b4xpages _b4xpages = null;
public com.evveno.mco.b4xcollections _b4xcollections = null;
public com.evveno.mco.httputils2service _httputils2service = null;
public com.evveno.mco.xuiviewsutils _xuiviewsutils = null;
public String  _b4xpage_appear() throws Exception{
// paymentsAccount is the account whose payments are on screen. The list reloads only when the
// current account has changed, and copying it across stops a repeat appear from fetching again.
if ((_vars.accountNumber).equals(_vars.paymentsAccount) == false) { 
_vars.paymentsAccount = _vars.accountNumber;
// A previous swipe leaves the flag True, and without this reset the appear-triggered load would
// show no progress dialog.
_refreshing = anywheresoftware.b4a.keywords.Common.False;
_loadpayments();
 };
return "";
}
/**
 * Switches to the dash page, then completes with true.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(com.evveno.mco.payhistory parent) {
this.parent = parent;
}
com.evveno.mco.payhistory parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // State 0 does the work and sets -1, the finished state; resuming at -1 completes with no
        // value.
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;
case 0:
this.state = -1;
parent._b4xpages._showpage(ba,"dash");
Common.ReturnFromResumableSub(this,true);
return;
            }
        }
    }
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _empty = null;
anywheresoftware.b4a.objects.ProgressBarWrapper _pb = null;
_rootview = _root1;
_rootview.LoadLayout("xCLVfull",ba);
_fontawesome._initialize(ba);
// The "swipe" event prefix routes the helper's refresh request to _swipe_refreshrequested.
_swipe._initialize(ba,_xclv,this,"swipe");
_empty = new anywheresoftware.b4a.objects.B4XViewWrapper();
_empty = _xui.CreatePanel(ba,"");
_empty.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (65)));
_pb = new anywheresoftware.b4a.objects.ProgressBarWrapper();
_pb.Initialize(ba,"");
_pb.setIndeterminate(anywheresoftware.b4a.keywords.Common.True);
// The spinner is 60dip square with its left edge at 50%x minus 30dip, so it is centred: on a
// 360dip-wide screen it spans 150 to 210 around 180.
_empty.AddView((android.view.View)(_pb.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
// panel with a centered spinner shown by the swipe helper while loading
_swipe._setpulltorefreshpanel(_empty);
return "";
}
/**
 * Same navigation as the close request, without returning a value.
 */
public String  _btnquit_click() throws Exception{
_b4xpages._showpage(ba,"dash");
return "";
}
/**
 * Runs from innerInitialize before any page event, giving LoadLayout fresh wrappers to fill.
 */
public String  _class_globals() throws Exception{
_rootview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_fontawesome = new njdude.fontawesome.lib.fontawesome();
_xclv = new b4a.example3.customlistview();
_lblpagetitle = new anywheresoftware.b4a.objects.B4XViewWrapper();
_swipe = new com.evveno.mco.clvswipe();
_refreshing = false;
_lblpayhistoryamount = new anywheresoftware.b4a.objects.LabelWrapper();
_lblpayhistorydate = new anywheresoftware.b4a.objects.LabelWrapper();
_lblpayhistoryrefno = new anywheresoftware.b4a.objects.LabelWrapper();
_lblpayhistoryteller = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public Object  _initialize(BA _ba) throws Exception{
 innerInitialize(_ba);
return this;}
public void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Starts the loader and returns at its first pause, so callers never wait for the data.
 */
public void  _loadpayments() throws Exception{
ResumableSub_LoadQueriesAPI rsub = new ResumableSub_LoadQueriesAPI(this);
rsub.resume(ba, null);
}
/**
 * Each case is one step; after Sleep or WaitFor the routine returns and later resumes at the
 * stored state.
 */
public static class ResumableSub_LoadQueriesAPI extends BA.ResumableSub {
public ResumableSub_LoadQueriesAPI(com.evveno.mco.payhistory parent) {
this.parent = parent;
}
com.evveno.mco.payhistory parent;
BA.IterableList group;
int groupLen;
int index;
String _endpointurl = "";
httpjob _ok = null;
String _data = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _ordate = "";
String _ornumber = "";
String _teller = "";
double _netamount = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
String _d = "";
String _t = "";
long _ft = 0L;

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
//if
this.state = 4;
// the progress dialog is only shown when the load was not started by a swipe refresh
if (parent._refreshing==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The dialog cannot be cancelled by the user.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Loading data..."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 4:
this.state = 5;
;
// Sleep(0) yields to the message queue once so the dialog can appear; on resume, state 19 clears
// the list.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 19;
return;
case 19:
this.state = 5;
;
parent._xclv._clear();
parent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
if (true) break;

case 5:
//try
this.state = 18;
// catchState 17 opens the try region, so exceptions from here on jump to state 17; before this
// point catchState is 0 and errors in the dialog or clear steps leave resume.
this.catchState = 17;
this.state = 7;
if (true) break;

case 7:
this.state = 8;
this.catchState = 17;
// The POST body is empty; the API key and the account number travel only as headers.
_endpointurl = parent._vars.apiUrl+"/GetPayments";
_data = "";
_ok = new httpjob();
_ok._initialize(ba,"",parent);
_ok._poststring(_endpointurl,"");
_ok._getrequest().SetHeader("ApiKey",parent._vars.apiKey);
_ok._getrequest().SetHeader("searchString",parent._vars.accountNumber);
// Suspends until a jobdone event whose sender is _ok; result[0] then carries the finished job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _ok);
this.state = 20;
return;
case 20:
this.state = 8;
_ok = (httpjob) result[0];
;
if (true) break;

case 8:
//if
this.state = 15;
// A failed job goes through state 15 to 18, leaving the list cleared and empty with nothing
// logged.
if (_ok._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_data = _ok._getstring();
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_data);
_jroot = new anywheresoftware.b4a.objects.collections.List();
// The body must be a top-level JSON array; any other text throws and is caught by state 17, and an
// empty array adds no rows.
_jroot = _parser.NextArray();
if (true) break;

case 11:
//for
this.state = 14;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
group = _jroot;
index = 0;
// State 21 checks index against groupLen, 13 builds a row and 22 increments; each element is
// converted to a Map, so a non-object element throws.
groupLen = group.getSize();
this.state = 21;
if (true) break;

case 13:
this.state = 22;
_ordate = BA.ObjectToString(_coljroot.Get((Object)("ORDate")));
_ornumber = BA.ObjectToString(_coljroot.Get((Object)("ORNumber")));
_teller = BA.ObjectToString(_coljroot.Get((Object)("Teller")));
_netamount = BA.ObjectToNumber(_coljroot.Get((Object)("NetAmount")));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"pay_history_list");
_p.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
// Loading the layout into the row rebinds the four label fields to this row's labels, which is why
// the setText calls below fill the new row.
_p.LoadLayout("pay_history_list",ba);
_d = "";
// ORDate is split by position: for a value shaped like yyyy-MM-ddTHH:mm:ss, the left 10 characters
// are the date and the right 8 the time.
_d = parent._vars.stringHelper._left(_ordate,(long) (10));
_t = "";
_t = parent._vars.stringHelper._right(_ordate,(long) (8));
// DateTime.DateFormat is process-wide, so these changes reach any other date formatting; the loop
// leaves it at yyyy-MM-dd.
DateTime.setDateFormat("yyyy-MM-dd");
_ft = DateTime.DateTimeParse(_d,_t);
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setDateFormat("MMM d, yyyy");
// The label shows the "MMM d, yyyy" form, while its tag keeps yyyy-MM-dd for the detail page.
parent._lblpayhistorydate.setText(BA.ObjectToCharSequence("Date: "+DateTime.Date(_ft)));
DateTime.setDateFormat("yyyy-MM-dd");
parent._lblpayhistorydate.setTag(DateTime.Date(_ft));
parent._lblpayhistoryrefno.setText(BA.ObjectToCharSequence("OR# "+_ornumber));
// The plain OR number goes into the tag, which the item click reads instead of the prefixed text.
parent._lblpayhistoryrefno.setTag(_ornumber);
parent._lblpayhistoryamount.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(_netamount,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)));
parent._lblpayhistoryteller.setText(BA.ObjectToCharSequence(_teller+" "));
// Every row gets the same value "phist", so rows are told apart only by index.
parent._xclv._add(_p,"phist");
// Yielding after each row lets rows appear as they are added rather than after the whole array.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 23;
return;
case 23:
this.state = 22;
;
if (true) break;

case 22:
this.state = 21;
index++;
if (true) break;

case 21:
this.state = 14;
if (index < groupLen) {
this.state = 13;
_coljroot = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group.Get(index)));}
if (true) break;

case 14:
this.state = 15;
;
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
// Resetting catchState to 0 first means an error here leaves resume; the logged text is the caught
// exception.
anywheresoftware.b4a.keywords.Common.LogImpl("07471161",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),(int) (0));
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
;
// Reached after success, failed job or caught exception; the dialog is hidden even when a swipe
// load never showed it.
parent._swipe._refreshcompleted();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;
            }
        }
        catch (Exception e) {
			// catchState 0 means outside the try region, so the exception is rethrown; otherwise
			// it is stored as LastException and control jumps to the handler state.
			if (catchState == 0) { 
                if (true) throw e;}
            else {
            state = catchState;
            ba.setLastException(e);
            continue;
            }
        }
    }
}
}
public String  _swipe_refreshrequested() throws Exception{
// Set before starting the load so the loader skips the dialog.
_refreshing = anywheresoftware.b4a.keywords.Common.True;
_loadpayments();
return "";
}
public String  _xclv_itemclick(int _index,Object _value) throws Exception{
b4a.example3.customlistview._clvitem _cli = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _lblornumber = null;
anywheresoftware.b4a.objects.LabelWrapper _lbldatepaid = null;
anywheresoftware.b4a.objects.LabelWrapper _lblmerchant = null;
com.evveno.mco.ordetails _ordetailspage = null;
// Row details open only for group 1 users.
if (_vars.userGroup==1) { 
// The raw item's panel holds the row panel as child 0, and children 0, 1 and 4 of the row are
// read, so reordering pay_history_list changes what is copied.
_cli = _xclv._getrawlistitem(_index);
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_cli.Panel.GetView((int) (0)).getObject()));
_lblornumber = new anywheresoftware.b4a.objects.LabelWrapper();
_lblornumber = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_p.GetView((int) (0)).getObject()));
_lbldatepaid = new anywheresoftware.b4a.objects.LabelWrapper();
_lbldatepaid = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_p.GetView((int) (1)).getObject()));
_lblmerchant = new anywheresoftware.b4a.objects.LabelWrapper();
_lblmerchant = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_p.GetView((int) (4)).getObject()));
// The detail page is shown first, then fetched by name and its labels filled with the tagged OR
// number, the yyyy-MM-dd date and child 4's text.
_b4xpages._showpage(ba,"ORDetail");
_ordetailspage = (com.evveno.mco.ordetails)(_b4xpages._getpage(ba,"ORDetail"));
_ordetailspage._lblornumber.setText(BA.ObjectToCharSequence(_lblornumber.getTag()));
_ordetailspage._lbldatepaid.setText(BA.ObjectToCharSequence(_lbldatepaid.getTag()));
_ordetailspage._lblmerchant.setText(BA.ObjectToCharSequence(_lblmerchant.getText()));
 };
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
