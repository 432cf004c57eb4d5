/*
 * Shows the payment lines of one receipt on a page. When the page is created it loads the
 * or_details layout and a custom font. Each time the page appears it starts a resumable routine
 * that posts the account number and the date and number read from the page's labels, as JSON, to
 * the GetORDetails endpoint. The reply is parsed as an array of maps, and each map becomes a
 * bill_summary row in the custom list view, styled by its Particulars value. A final row shows the
 * summed NetAmount. The routine keeps its place in a state field, so it can be resumed after the
 * HTTP job completes, and it shares the label fields and the global DateTime format with the rest
 * of the class.
 */
package com.evveno.mco;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ordetails  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Table from sub name to method, static so the first instance fills it and every later
     * instance reuses it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA context only on the first call, then runs class_globals so every view field
     * gets a fresh wrapper; in shell mode it calls that method by reflection instead of raising it
     * as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.evveno.mco.ordetails");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", ordetails.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
 public b4a.example.dateutils _dateutils = null;
 public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
 public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
 public anywheresoftware.b4a.objects.LabelWrapper _lbldatepaid = null;
 public anywheresoftware.b4a.objects.LabelWrapper _lblmerchant = null;
 public anywheresoftware.b4a.objects.LabelWrapper _lblornumber = null;
 public b4a.example3.customlistview _xclv = null;
 public anywheresoftware.b4a.objects.LabelWrapper _lblbillsummaryamount = null;
 public anywheresoftware.b4a.objects.LabelWrapper _lblbillsummarydescription = null;
 public anywheresoftware.b4a.keywords.constants.TypefaceWrapper _customfont = null;
 public com.evveno.mco.main _main = null;
 public com.evveno.mco.vars _vars = null;
 public com.evveno.mco.code128 _code128 = null;
 public com.evveno.mco.gmap _gmap = null;
 public com.evveno.mco.starter _starter = null;
 public com.evveno.mco.b4xpages _b4xpages = null;
 public com.evveno.mco.b4xcollections _b4xcollections = null;
 public com.evveno.mco.httputils2service _httputils2service = null;
 public com.evveno.mco.xuiviewsutils _xuiviewsutils = null;
/**
 * Runs on every appearance, so the list is cleared and fetched again each time rather than
 * appended to.
 */
public String  _b4xpage_appear() throws Exception{
_loadordetails();
return "";
}
/**
 * Loads the page layout; the date, number and list fields read later by the fetch are expected to
 * be bound by it.
 */
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("or_details",ba);
// This regular face is the base that each row restyles as bold, italic or bold italic.
_customfont = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("NeuzeitGroteskRegular.ttf"));
return "";
}
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_lbldatepaid = new anywheresoftware.b4a.objects.LabelWrapper();
_lblmerchant = new anywheresoftware.b4a.objects.LabelWrapper();
_lblornumber = new anywheresoftware.b4a.objects.LabelWrapper();
_xclv = new b4a.example3.customlistview();
_lblbillsummaryamount = new anywheresoftware.b4a.objects.LabelWrapper();
_lblbillsummarydescription = new anywheresoftware.b4a.objects.LabelWrapper();
_customfont = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
return "";
}
/**
 * Dispatches only B4XPAGE_CREATED by name; every other name returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

public void  _jobdone(com.evveno.mco.httpjob _j) throws Exception{
}
// Posts the OR lookup request and fills the list with one row per payment line plus a total row.
public void  _loadordetails() throws Exception{
ResumableSub_LoadORDetails rsub = new ResumableSub_LoadORDetails(this);
rsub.resume(ba, null);
}
/**
 * Keeps the routine's locals as fields so they survive between the suspension at WaitFor and the
 * later resume.
 */
public static class ResumableSub_LoadORDetails extends BA.ResumableSub {
public ResumableSub_LoadORDetails(com.evveno.mco.ordetails parent) {
this.parent = parent;
}
com.evveno.mco.ordetails parent;
String _endpointurl = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
String _data = "";
com.evveno.mco.httpjob _ok = null;
double _paidamount = 0;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _jroot = null;
anywheresoftware.b4a.objects.collections.Map _coljroot = null;
String _particulars = "";
String _ordate = "";
double _netamount = 0;
String _period = "";
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
String _d = "";
String _t = "";
/**
 * _ft holds the parsed date-time as ticks, while group14, index14 and groupLen14 carry the loop
 * over the reply array across states.
 */
long _ft = 0L;
anywheresoftware.b4a.BA.IterableList group14;
int index14;
int groupLen14;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The outer loop re-enters the switch after an exception has moved state to catchState; the
    // inner loop steps through states until a case returns.
    while (true) {
        try {
    while (true) {
        switch (state) {
            case -1:
return;

// Clearing first keeps rows from an earlier appearance from mixing with the new reply.
case 0:
this.state = 1;
parent._xclv._clear();
parent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
if (true) break;

case 1:
//try
this.state = 22;
this.catchState = 21;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 21;
// The body is a JSON object with accountNumber, ORDate and ORNumber; the last two are read from
// the labels as they stand now, before the loop below rewrites the date label.
_endpointurl = parent._vars.apiUrl /*String*/ +"/GetORDetails";
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("accountNumber"),(Object)(parent._vars.accountNumber /*String*/ ));
_m.Put((Object)("ORDate"),(Object)(parent._lbldatepaid.getText()));
_m.Put((Object)("ORNumber"),(Object)(parent._lblornumber.getText()));
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_json.Initialize(_m);
_data = _json.ToString();
_ok = new com.evveno.mco.httpjob();
_ok._initialize(ba,"",parent);
_ok._poststring(_endpointurl,_data);
// The API key header and the JSON content type go on the request object that the job returns after
// PostString.
_ok._getrequest().SetHeader("ApiKey",parent._vars.apiKey /*String*/ );
_ok._getrequest().SetContentType("application/json");
// WaitFor suspends here and returns; when the job raises jobdone, resume is called again with the
// job in result[0] and continues at state 23.
parent.__c.WaitFor("jobdone", ba, this, (Object)(_ok));
this.state = 23;
return;
case 23:
this.state = 4;
_ok = (com.evveno.mco.httpjob) result[0];
;
if (true) break;

case 4:
//if
this.state = 19;
// A failed job leaves state at 19, so the routine ends with no rows added and nothing logged.
if (_ok._success /*boolean*/ ) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_data = _ok._getstring();
// NextArray reads the reply as a top-level array whose items are used as maps; parser errors reach
// case 21 because the try is still active.
_paidamount = 0;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_data);
_jroot = new anywheresoftware.b4a.objects.collections.List();
_jroot = _parser.NextArray();
if (true) break;

case 7:
//for
this.state = 18;
_coljroot = new anywheresoftware.b4a.objects.collections.Map();
group14 = _jroot;
index14 = 0;
// Size is read once, so the loop runs groupLen14 times; an empty array goes straight to state 18
// and the total row shows 0.00.
groupLen14 = group14.getSize();
this.state = 24;
if (true) break;

case 9:
this.state = 10;
// Each item is read for Particulars, ORDate, NetAmount and Period, and a missing key passes null
// into these conversions.
_particulars = BA.ObjectToString(_coljroot.Get((Object)("Particulars")));
_ordate = BA.ObjectToString(_coljroot.Get((Object)("ORDate")));
_netamount = BA.ObjectToNumber(_coljroot.Get((Object)("NetAmount")));
_period = BA.ObjectToString(_coljroot.Get((Object)("Period")));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Creates a fresh full-width panel, 25 dip high, per item; loading bill_summary into it points the
// description and amount label fields at this panel's labels, so the styling below must come after
// the load.
_p = parent._xui.CreatePanel(ba,"payments");
_p.SetLayoutAnimated((int) (100),parent.__c.DipToCurrent((int) (0)),(int) (0),parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (25)));
_p.LoadLayout("bill_summary",ba);
_d = "";
// ORDate is cut into a 10-character date part and an 8-character time part; DateTimeParse reads
// the date part with yyyy-MM-dd and the time part with the current time format.
_d = parent._vars.stringHelper._left(_ordate,(long) (10));
_t = "";
_t = parent._vars.stringHelper._right(_ordate,(long) (8));
parent.__c.DateTime.setDateFormat("yyyy-MM-dd");
_ft = parent.__c.DateTime.DateTimeParse(_d,_t);
// DateFormat is global, so this setting and the later MMMM yyyy one stay in effect for other
// DateTime calls after the routine ends.
parent.__c.DateTime.setDateFormat("dd/MM/yyyy hh:mm a");
// The page's date label is overwritten on every item, so it ends up showing the last item's date
// in day/month/year and 12-hour form.
parent._lbldatepaid.setText(BA.ObjectToCharSequence(parent.__c.DateTime.Date(_ft)));
// Running total of NetAmount: items of 1200.5 and 45 give 1245.5, and the total row then shows
// 1,245.50.
_paidamount = _paidamount+_netamount;
if (true) break;

case 10:
//if
this.state = 17;
// Exact, case-sensitive matches pick the style: Power Bill in bold, while Surcharge and any other
// value get red italic.
if ((_particulars).equals("Power Bill")) { 
this.state = 12;
}else if((_particulars).equals("Surcharge")) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 12:
this.state = 17;
// Period is split and parsed like ORDate, then shown in the description as the full month name and
// four-digit year.
_d = parent._vars.stringHelper._left(_period,(long) (10));
_t = parent._vars.stringHelper._right(_period,(long) (8));
parent.__c.DateTime.setDateFormat("yyyy-MM-dd");
_ft = parent.__c.DateTime.DateTimeParse(_d,_t);
parent.__c.DateTime.setDateFormat("dd/MM/yyyy");
parent.__c.DateTime.setDateFormat("MMMM yyyy");
parent._lblbillsummarydescription.setText(BA.ObjectToCharSequence(" Power Bill ("+parent.__c.DateTime.Date(_ft)+")"));
// NumberFormat2 with 1, 2, 2 and grouping gives at least one integer digit and exactly two
// decimals, so 1234.5 shows as 1,234.50.
parent._lblbillsummaryamount.setText(BA.ObjectToCharSequence(parent.__c.NumberFormat2(_netamount,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)));
parent._lblbillsummaryamount.setTextSize((float) (16));
parent._lblbillsummarydescription.setTypeface((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew((android.graphics.Typeface)(parent._customfont.getObject()),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD)));
parent._lblbillsummarydescription.setTextSize((float) (16));
 if (true) break;

case 14:
this.state = 17;
_d = parent._vars.stringHelper._left(_period,(long) (10));
_t = parent._vars.stringHelper._right(_period,(long) (8));
parent.__c.DateTime.setDateFormat("yyyy-MM-dd");
_ft = parent.__c.DateTime.DateTimeParse(_d,_t);
parent.__c.DateTime.setDateFormat("dd/MM/yyyy");
parent.__c.DateTime.setDateFormat("MMMM yyyy");
parent._lblbillsummarydescription.setText(BA.ObjectToCharSequence(" Surcharge ("+parent.__c.DateTime.Date(_ft)+")"));
parent._lblbillsummarydescription.setTypeface((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew((android.graphics.Typeface)(parent._customfont.getObject()),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_ITALIC)));
parent._lblbillsummarydescription.setTextSize((float) (15));
parent._lblbillsummarydescription.setTextColor(parent.__c.Colors.Red);
parent._lblbillsummaryamount.setText(BA.ObjectToCharSequence(parent.__c.NumberFormat2(_netamount,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)));
parent._lblbillsummaryamount.setTextSize((float) (16));
 if (true) break;

case 16:
this.state = 17;
// Any other particulars value is shown as received, with no period.
parent._lblbillsummarydescription.setText(BA.ObjectToCharSequence(" "+_particulars));
parent._lblbillsummarydescription.setTypeface((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew((android.graphics.Typeface)(parent._customfont.getObject()),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_ITALIC)));
parent._lblbillsummarydescription.setTextSize((float) (15));
parent._lblbillsummarydescription.setTextColor(parent.__c.Colors.Red);
parent._lblbillsummaryamount.setText(BA.ObjectToCharSequence(parent.__c.NumberFormat2(_netamount,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)));
parent._lblbillsummaryamount.setTextSize((float) (16));
 if (true) break;

case 17:
this.state = 25;
;
// The row is added only after its labels are styled; case 25 then advances the index and case 24
// tests it again.
parent._xclv._add(_p,"");
 if (true) break;

case 18:
this.state = 19;
;
// After the loop a total row 26 dip high is built the same way, so the label fields now point at
// this last panel.
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"toPay");
_p.SetLayoutAnimated((int) (100),parent.__c.DipToCurrent((int) (0)),(int) (0),parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (26)));
_p.LoadLayout("bill_summary",ba);
parent._lblbillsummarydescription.setText(BA.ObjectToCharSequence(" TOTAL AMOUNT PAID :"));
parent._lblbillsummarydescription.setTypeface((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew((android.graphics.Typeface)(parent._customfont.getObject()),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD_ITALIC)));
parent._lblbillsummarydescription.setTextSize((float) (16));
// The summed amount is formatted like the rows and prefixed with the peso sign.
parent._lblbillsummaryamount.setText(BA.ObjectToCharSequence((Object)("₱ "+parent.__c.NumberFormat2(_paidamount,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)+"")));
parent._lblbillsummaryamount.setTypeface((android.graphics.Typeface)(anywheresoftware.b4a.keywords.Common.Typeface.CreateNew((android.graphics.Typeface)(parent._customfont.getObject()),anywheresoftware.b4a.keywords.Common.Typeface.STYLE_BOLD)));
parent._lblbillsummaryamount.setTextColor((int) (-16692480));
parent._lblbillsummaryamount.setTextSize((float) (18));
parent._xclv._add(_p,"");
 if (true) break;

case 19:
this.state = 22;
;
 if (true) break;

case 21:
this.state = 22;
this.catchState = 0;
// Exceptions from the request, parsing or row building end here: the last exception is logged and
// the routine finishes with whatever rows were already added.
parent.__c.LogImpl("07995496",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

// State -1 makes the next pass return, and catchState 0 makes any later exception reach the
// caller.
case 22:
this.state = -1;
this.catchState = 0;
if (true) break;

case 24:
//for
this.state = 18;
// Loop test: while items remain it wraps the current element as a Map and goes to case 9,
// otherwise it goes to the total row.
if (index14 < groupLen14) {
this.state = 9;
_coljroot = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group14.Get(index14)));}
if (true) break;

case 25:
this.state = 24;
index14++;
if (true) break;
}
}
        }
        catch (Exception e) {
            // A catchState of 0 means no try is active, so the exception is rethrown; otherwise
            // the routine resumes at the catch case with the last exception recorded.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
}
