/*
 * Shows the current account's bill history as a scrollable list of bill cards on a B4XPages page.
 * When the page appears with a different account from the one last loaded, or when the user pulls
 * the list down, LoadQueriesAPI posts to the GetBills endpoint with the API key and account number
 * as headers. It then parses the JSON array and builds one card per bill from a layout. The label
 * and progress-bar fields are shared state: each LoadLayout call rebinds them to the newest card's
 * views, so they are filled right after loading. Tapping a card reads that card's period tag and
 * opens the web page with a statement address.
 */
package com.evveno.mco;

import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example3.customlistview;

/**
 * The B4A runtime drives this page. callSub routes only the created event directly, and other
 * event subs are found by name through the reflected method table that innerInitialize builds.
 */
public class billhistory extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * The close request finishes on its first resume. State 0 sets state -1, navigates to the dash
     * page and completes with false, all in one call.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        public ResumableSub_B4XPage_CloseRequest(com.evveno.mco.billhistory parent) {
            this.parent = parent;
        }
        com.evveno.mco.billhistory parent;
        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        this.state = -1;
                        // Leaving this page goes back to the dashboard and keeps the page alive
                        b4xpages._showpageandremovepreviouspages(ba, "dash");
                        Common.ReturnFromResumableSub(this, false);
                        return;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Each case is one step of the bill loader. Setting state and breaking loops to that step.
     * Returning after Sleep or WaitFor suspends until the runtime calls resume again. catchState
     * names the step that a thrown exception jumps to.
     */
    public static class ResumableSub_LoadQueriesAPI extends BA.ResumableSub {

        public ResumableSub_LoadQueriesAPI(com.evveno.mco.billhistory parent) {
            this.parent = parent;
        }

        com.evveno.mco.billhistory parent;
        String _period = "";
        String _endpointurl = "";
        String _data = "";
        com.evveno.mco.httpjob _ok = null;
        anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
        anywheresoftware.b4a.objects.collections.List _jroot = null;
        anywheresoftware.b4a.objects.collections.Map _coljroot = null;
        double _topkwh = 0;
        double _powerkwh = 0;
        String _serviceperiodend = "";
        double _netamount = 0;
        String _duedate = "";
        double _demandkw = 0;
        double _powerpresentreading = 0;
        double _powerpreviousreading = 0;
        anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
        String _d = "";
        String _t = "";
        long _ft = 0L;
        int _usagepercent = 0;
        /**
         * Loop position over the bill array is kept in fields so the loop survives the suspension
         * that follows each card.
         */
        anywheresoftware.b4a.BA.IterableList group10;
        int index10;
        int groupLen10;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            // "if (true) break" leaves the switch, so the while loop re-enters at
                            // the newly set state.
                            if (true) break;

                        case 1:
                            this.state = 4;
                            // The loading dialog is only shown when not pulled to refresh
                            if (parent.refreshing==parent.__c.False) {
                                this.state = 3;
                            }if (true) break;

                        case 3:
                            this.state = 4;
                            parent.__c.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Loading data..."),parent.__c.False);
                            if (true) break;

                        case 4:
                            this.state = 5;
                            // Sleep(0) yields to the message loop so the dialog can draw before
                            // the list is cleared; resume continues at step 19.
                            parent.__c.Sleep(ba,this,(int) (0));
                            this.state = 19;
                            return;
                        case 19:
                            this.state = 5;
                            // Clearing here on every load, first or refresh, makes a reload
                            // replace the existing cards instead of appending to them.
                            parent._xclv._clear();
                            parent.xui = new B4XViewWrapper.XUI();
                            _period = "";
                            if (true) break;

                        case 5:
                            this.state = 18;
                            // Steps 7 through 15 run with catchState 17, so an exception in the
                            // request, the parsing or the card building jumps to the logging step.
                            this.catchState = 17;
                            this.state = 7;
                            if (true) break;

                        case 7:
                            this.state = 8;
                            this.catchState = 17;
                            _endpointurl = parent.appVars.apiUrl+"/GetBills";
                            _data = "";
                            _ok = new com.evveno.mco.httpjob();
                            _ok._initialize(ba,"",parent);
                            // The body is empty and the headers are set after PostString, because
                            // that call creates the request object that GetRequest returns.
                            _ok._poststring(_endpointurl,"");
                            _ok._getrequest().SetHeader("ApiKey",parent.appVars.apiKey);
                            _ok._getrequest().SetHeader("searchString",parent.appVars.accountNumber);
                            // Waits for the jobdone event raised with this job as sender; the
                            // finished job comes back in result[0] at step 20.
                            parent.__c.WaitFor("jobdone", ba, this, (Object)(_ok));
                            this.state = 20;
                            return;
                        case 20:
                            this.state = 8;
                            _ok = (com.evveno.mco.httpjob) result[0];
                            if (true) break;

                        case 8:
                            this.state = 15;
                            // A failed job goes straight to step 15 and then to cleanup, leaving
                            // the just-cleared list empty.
                            if (_ok._success) {
                                this.state = 10;
                            }if (true) break;

                        case 10:
                            this.state = 11;
                            _data = _ok._getstring();
                            _parser = new anywheresoftware.b4a.objects.collections.JSONParser();
                            _parser.Initialize(_data);
                            _jroot = new anywheresoftware.b4a.objects.collections.List();
                            // The response must be a top-level JSON array; anything else makes
                            // NextArray throw, which lands in step 17.
                            _jroot = _parser.NextArray();
                            if (true) break;

                        case 11:
                            this.state = 14;
                            _coljroot = new anywheresoftware.b4a.objects.collections.Map();
                            group10 = _jroot;
                            index10 = 0;
                            groupLen10 = group10.getSize();
                            this.state = 21;
                            if (true) break;

                        case 21:
                            this.state = 14;
                            // Once the index reaches the array size, step 14 leads on to cleanup,
                            // so an empty array adds no cards. Each element is cast to a Map, so a
                            // non-object element throws.
                            if (index10 < groupLen10) {
                                this.state = 13;
                                _coljroot = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group10.Get(index10))));
                            }
                            if (true) break;

                        case 22:
                            this.state = 21;
                            index10++;
                            if (true) break;

                        case 13:
                            this.state = 22;
                            _topkwh = BA.ObjectToNumber(_coljroot.Get((Object)("TopKwh")));
                            _powerkwh = BA.ObjectToNumber(_coljroot.Get((Object)("PowerKWH")));
                            _serviceperiodend = BA.ObjectToString(_coljroot.Get((Object)("ServicePeriodEnd")));
                            _netamount = BA.ObjectToNumber(_coljroot.Get((Object)("NetAmount")));
                            _duedate = BA.ObjectToString(_coljroot.Get((Object)("DueDate")));
                            _demandkw = BA.ObjectToNumber(_coljroot.Get((Object)("DemandKW")));
                            _powerpresentreading = BA.ObjectToNumber(_coljroot.Get((Object)("PowerPresentReading")));
                            _powerpreviousreading = BA.ObjectToNumber(_coljroot.Get((Object)("PowerPreviousReading")));
                            _period = _serviceperiodend;
                            _p = new anywheresoftware.b4a.objects.B4XViewWrapper();
                            // Loading the layout into the new panel rebinds the page's label and
                            // progress-bar fields to this card's views, which is why the lines
                            // below can fill them.
                            _p = parent.xui.CreatePanel(ba,"bill_history_list");
                            // Each card spans the full width (100%x) and is 90dip tall.
                            _p.SetLayoutAnimated((int) (100),parent.__c.DipToCurrent((int) (0)),(int) (0),(int) (parent.__c.PerXToCurrent((float) (100),ba)),parent.__c.DipToCurrent((int) (90)));
                            _p.LoadLayout("bill_history_list",ba);
                            // Period end: date part and time part of the returned timestamp
                            _d = "";
                            // The first 10 characters are parsed as a yyyy-MM-dd date and the last
                            // 8 as an HH:mm:ss time, so the value must be shaped like
                            // yyyy-MM-ddTHH:mm:ss.
                            _d = parent.appVars.stringHelper._left(_period,(long) (10));
                            _t = "";
                            _t = parent.appVars.stringHelper._right(_period,(long) (8));
                            // DateTime's date format is a global setting, so it is set again
                            // before each parse and before each displayed or stored date.
                            DateTime.setDateFormat("yyyy-MM-dd");
                            _ft = DateTime.DateTimeParse(_d,_t);
                            DateTime.setDateFormat("dd/MM/yyyy");
                            DateTime.setDateFormat("MMMM yyyy");
                            // The period label shows the full month name and year of the period
                            // end.
                            parent._lblbillhistoryperiod.setText(BA.ObjectToCharSequence(DateTime.Date(_ft)));
                            DateTime.setDateFormat("yyyy-MM-dd");
                            // The tag keeps the period end as yyyy-MM-dd; the item click later
                            // sends this value to the statement page.
                            parent._lblbillhistoryperiod.setTag(DateTime.Date(_ft));
                            _d = parent.appVars.stringHelper._left(_duedate,(long) (10));
                            _t = parent.appVars.stringHelper._right(_duedate,(long) (8));
                            DateTime.setDateFormat("yyyy-MM-dd");
                            _ft = DateTime.DateTimeParse(_d,_t);
                            DateTime.setDateFormat("dd/MM/yyyy");
                            DateTime.setDateFormat("MM/dd/yyyy");
                            // The due date is displayed as MM/dd/yyyy after the same parse steps
                            // as the period.
                            parent._lblbillhistorydetails.setText(BA.ObjectToCharSequence("Due Date: "+DateTime.Date(_ft)));
                            // NumberFormat2 here uses at least 1 integer digit, exactly 2 decimals
                            // and grouping, so 1234.5 becomes "1,234.50".
                            parent._lblbillhistoryamount.setText(BA.ObjectToCharSequence(parent.__c.NumberFormat2(_netamount,(int) (1),(int) (2),(int) (2),parent.__c.True)));
                            // With 0 to 2 decimals, 350 shows as "350" and 350.456 as "350.46".
                            parent._lblbillhistorykwh.setText(BA.ObjectToCharSequence("kWh used: "+parent.__c.NumberFormat2(_powerkwh,(int) (1),(int) (2),(int) (0),parent.__c.True)+" "));
                            // The condition handed to stringHelper's iif is the text of demandkw >
                            // 0. It picks between the demand text and an empty string.
                            parent._lblbillhistorydem.setText(BA.ObjectToCharSequence(parent.appVars.stringHelper._iif(BA.ObjectToString((_demandkw>0)),"  Demand: "+parent.__c.NumberFormat2(_demandkw,(int) (1),(int) (2),(int) (0),parent.__c.True)+" ","")));
                            // The readings are shown as previous then present, each through
                            // NumberToString.
                            parent._lblreadings.setText(BA.ObjectToCharSequence("Reading: "+BA.NumberToString(_powerpreviousreading)+" - "+BA.NumberToString(_powerpresentreading)));
                            // Usage as a percentage of the highest consumption
                            _usagepercent = (int) ((_powerkwh/(double)_topkwh)*100);
                            // Every card has a fresh progress bar from its layout, so the shared
                            // gradient is wrapped and applied to each card's bar.
                            parent._setprogressdrawable(parent._pbkwhusage,parent.progressGradient.getObject());
                            parent._pbkwhusage.setProgress(_usagepercent);
                            // The card is added with the value "hist"; the item click locates the
                            // bill by index instead.
                            parent._xclv._add(_p,(Object)("hist"));
                            // Yielding after each card lets the list draw as cards arrive. Resume
                            // lands at step 23, which returns to the index increment at step 22.
                            parent.__c.Sleep(ba,this,(int) (0));
                            this.state = 23;
                            return;
                        case 23:
                            this.state = 22;
                            if (true) break;

                        case 14:
                            this.state = 15;
                            if (true) break;

                        case 15:
                            this.state = 18;
                            if (true) break;

                        case 17:
                            this.state = 18;
                            // Resetting catchState to 0 here means an exception thrown during
                            // logging or cleanup is no longer caught and leaves resume.
                            this.catchState = 0;
                            parent.__c.LogImpl("0917587",BA.ObjectToString(parent.__c.LastException(ba)),(int) (0));
                            if (true) break;

                        case 18:
                            // Cleanup runs after success, a failed job and a caught exception
                            // alike, so the job, the swipe indicator and the dialog are always
                            // released even when the dialog was never shown.
                            this.state = -1;
                            this.catchState = 0;
                            _ok._release();
                            parent.swipeRefresh._refreshcompleted();
                            parent.__c.ProgressDialogHide();
                            if (true) break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    // With catchState 0 no handler applies, and the exception is rethrown out of
                    // resume. Otherwise the loop continues at the handler step, with the exception
                    // stored for LastException.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }
    public Common __c = null;
    public B4XViewWrapper pageRoot = null;
    public B4XViewWrapper.XUI xui = null;
    public njdude.fontawesome.lib.fontawesome icons = null;
    public customlistview _xclv = null;
    public B4XViewWrapper _lblpagetitle = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblbillhistoryamount = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblbillhistorydetails = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblbillhistorykwh = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblbillhistoryperiod = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblreadings = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblbillhistorydem = null;
    public com.evveno.mco.clvswipe swipeRefresh = null;
    /**
     * Set true by a swipe refresh and false by appear before loading. LoadQueriesAPI reads it to
     * decide whether to show the modal dialog.
     */
    public boolean refreshing = false;
    public anywheresoftware.b4a.objects.ProgressBarWrapper _pbkwhusage = null;
    /**
     * Initialized once in B4XPage_Created; setprogressdrawable wraps it for every card's bar.
     */
    public anywheresoftware.b4a.objects.drawable.GradientDrawable progressGradient = null;
    public b4a.example.dateutils dateUtils = null;
    public com.evveno.mco.main appMain = null;
    public com.evveno.mco.vars appVars = null;
    public com.evveno.mco.code128 barcodeEncoder = null;
    public com.evveno.mco.gmap mapHelper = null;
    public com.evveno.mco.starter starter = null;
    public com.evveno.mco.b4xpages pages = null;
    public com.evveno.mco.b4xcollections collectionUtils = null;
    public com.evveno.mco.httputils2service httpService = null;
    public com.evveno.mco.xuiviewsutils viewUtils = null;

  /**
   * The sub table is shared by all instances and loaded from the class only on the first
   * initialization.
   */
  private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context once per instance. It then runs class_globals by reflection in shell
     * mode, or otherwise as a raised event.
     */
    private void innerInitialize(BA _ba) throws Exception {
          if (ba == null) {
              ba = new BA(_ba, this, htSubs, "com.evveno.mco.billhistory");
              if (htSubs == null) {
                  ba.loadHtSubs(this.getClass());
                  htSubs = ba.htSubs;
              }
              
          }
          if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.evveno.mco.billhistory.class).invoke(this, new Object[] {null});
          else
              ba.raiseEvent2(null, true, "class_globals", false);
    }

 @Override
 public java.lang.Object callSub(String sub, java.lang.Object sender, java.lang.Object[] args) throws java.lang.Exception {
		// The sender is stored first so code run by the sub can query which object raised the
		// event.
		BA.senderHolder.set(sender);
		// Any name other than B4XPAGE_CREATED returns SubNotFound, so the runtime falls back to
		// the reflected sub table.
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}

public String  _b4xpage_appear() throws Exception{
// Reload the bills only when another account was selected since the last load
if ((appVars.accountNumber).equals(appVars.billsAccount) == false) { 
// The account is recorded before loading, so a failed load is not repeated on later appears for
// the same account; a pull refresh reloads it.
appVars.billsAccount = appVars.accountNumber;
refreshing = __c.False;
_loadqueriesapi();
 };
return "";
}
/**
 * Runs the close state machine at once and returns it wrapped so the caller can wait for its false
 * result.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * This must run before any load. It loads the xCLVfull layout, which binds _xclv, and then gives
 * the list to the swipe helper with this page as target of the swipe events.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _emptypanel = null;
anywheresoftware.b4a.objects.ProgressBarWrapper _progress = null;
pageRoot = _root1;
pageRoot.LoadLayout("xCLVfull",ba);
icons._initialize(ba);
swipeRefresh._initialize(ba,_xclv,(Object)(this),"swipe");
// Panel with a spinner shown while a refresh is running
_emptypanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_emptypanel = B4XViewWrapper.XUI.CreatePanel(ba,"");
_emptypanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (__c.PerXToCurrent((float) (100),ba)),__c.DipToCurrent((int) (65)));
_progress = new anywheresoftware.b4a.objects.ProgressBarWrapper();
_progress.Initialize(ba,"");
_progress.setIndeterminate(__c.True);
// The spinner is 60dip square and centred horizontally: its left edge is at 50%x minus 30dip, half
// its width.
_emptypanel.AddView((android.view.View)(_progress.getObject()),(int) (__c.PerXToCurrent((float) (50),ba)-__c.DipToCurrent((int) (30))),(int) (0),__c.DipToCurrent((int) (60)),__c.DipToCurrent((int) (60)));
swipeRefresh._setpulltorefreshpanel(_emptypanel);
// Both gradient stops use the same color, so the bar fill is solid, with 3dip rounded corners.
progressGradient.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),new int[]{0xFF76BBF1,0xFF76BBF1});
progressGradient.setCornerRadius((float) (__c.DipToCurrent((int) (3))));
return "";
}
/**
 * Same navigation as the close request: shows dash and removes the earlier pages from the stack.
 */
public String  _btnquit_click() throws Exception{
b4xpages._showpageandremovepreviouspages(ba,"dash");
return "";
}
/**
 * Creates empty wrappers for the view fields; LoadLayout later binds them to real views.
 */
public String  _class_globals() throws Exception{
pageRoot = new anywheresoftware.b4a.objects.B4XViewWrapper();
xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
icons = new njdude.fontawesome.lib.fontawesome();
_xclv = new b4a.example3.customlistview();
_lblpagetitle = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblbillhistoryamount = new anywheresoftware.b4a.objects.LabelWrapper();
_lblbillhistorydetails = new anywheresoftware.b4a.objects.LabelWrapper();
_lblbillhistorykwh = new anywheresoftware.b4a.objects.LabelWrapper();
_lblbillhistoryperiod = new anywheresoftware.b4a.objects.LabelWrapper();
_lblreadings = new anywheresoftware.b4a.objects.LabelWrapper();
_lblbillhistorydem = new anywheresoftware.b4a.objects.LabelWrapper();
swipeRefresh = new com.evveno.mco.clvswipe();
refreshing = false;
_pbkwhusage = new anywheresoftware.b4a.objects.ProgressBarWrapper();
progressGradient = new anywheresoftware.b4a.objects.drawable.GradientDrawable();
return "";
}
/**
 * Returns this page after innerInitialize has created the context and run class_globals.
 */
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return this;}
public void  _jobdone(com.evveno.mco.httpjob _job) throws Exception{
}
/**
 * The loader runs up to its first suspension inside this call and continues on later resumes, so
 * this method returns before the bills arrive.
 */
public void  _loadqueriesapi() throws Exception{
ResumableSub_LoadQueriesAPI rsub = new ResumableSub_LoadQueriesAPI(this);
rsub.resume(ba, null);
}
public String  _setprogressdrawable(anywheresoftware.b4a.objects.ProgressBarWrapper _pb,Object _drawable) throws Exception{
Object _clipdrawable = null;
anywheresoftware.b4a.agraham.reflection.Reflection _rd = null;
// Replaces the progress layer of the bar with a left-clipped copy of the given drawable
_rd = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Clipped horizontally from the left, so the bar's progress level reveals the drawable from the left
// in proportion to the progress.
_clipdrawable = _rd.CreateObject2("android.graphics.drawable.ClipDrawable",new Object[]{_drawable,__c.Gravity.LEFT,android.graphics.drawable.ClipDrawable.HORIZONTAL},new String[]{"android.graphics.drawable.Drawable","java.lang.int","java.lang.int"});
// The reflection target moves from the progress bar to its progress drawable, on which
// setDrawableByLayerId is then called.
_rd.Target = (Object)(_pb.getObject());
_rd.Target = _rd.RunMethod("getProgressDrawable");
// Only the layer with id android.R.id.progress is replaced, so the bar's other layers stay as they
// were.
_rd.RunMethod4("setDrawableByLayerId",new Object[]{_rd.GetStaticField("android.R$id","progress"),_clipdrawable},new String[]{"java.lang.int","android.graphics.drawable.Drawable"});
return "";
}
public String  _swipe_refreshrequested() throws Exception{
// Marking the load as a refresh hides the modal dialog; the swipe helper's own spinner panel shows
// progress instead.
refreshing = __c.True;
_loadqueriesapi();
return "";
}
/**
 * Walks the tapped item's views: the item panel's first child is taken as the card's outer panel,
 * and its first child as the period label. This depends on the view order in bill_history_list.
 */
public String  _xclv_itemclick(int _index,Object _value) throws Exception{
b4a.example3.customlistview._clvitem _itm = null;
anywheresoftware.b4a.objects.PanelWrapper _outer = null;
anywheresoftware.b4a.objects.LabelWrapper _lblperiod = null;
com.evveno.mco.web _pg = null;
_itm = _xclv._getrawlistitem(_index);
_outer = new anywheresoftware.b4a.objects.PanelWrapper();
_outer = (anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup) _itm.Panel.GetView((int) (0)).getObject());
_lblperiod = new anywheresoftware.b4a.objects.LabelWrapper();
_lblperiod = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView) _outer.GetView((int) (0)).getObject());
// Opens the statement of the tapped bill; the label tag holds the billing month
_pg = (com.evveno.mco.web)(b4xpages._getpage(ba,"www"));
// The title shown on the web page is the same yyyy-MM-dd period tag.
_pg._surltitle = BA.ObjectToString(_lblperiod.getTag());
// The address carries a fresh UUID as session id, the period tag as bm, and the account number
// joined to a second fresh UUID as acn.
_pg._surl = "https://billing.example/soa.aspx?session_id="+appVars._generateuuid(ba)+"&bm="+BA.ObjectToString(_lblperiod.getTag())+"&acn="+appVars.accountNumber+"-"+appVars._generateuuid(ba);
b4xpages._showpage(ba,"www");
return "";
}
}
