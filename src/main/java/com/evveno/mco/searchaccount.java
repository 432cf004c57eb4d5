/*
 * Implements an account search page: the search button or the Enter key sends the typed text to a
 * SearchConsumer endpoint, and each record in the JSON array it returns becomes one row in a
 * custom list view. Rows start as empty panels whose tag packs number~name~address~status. The
 * visible-range handler loads the item layout only into rows on screen and fills it from that tag.
 * A click on a row copies the account into the shared vars module, opens the "dash" page, tells it
 * to reload its queries, and closes this page.
 */
package com.evveno.mco;

import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class searchaccount extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	/**
	 * Static, so every instance shares it: the first initialize fills it from this class's methods
	 * and each later BA reuses that map instead of scanning again.
	 */
	private static HashMap<String, Method> htSubs;

	public Common __c = null;
	public B4XViewWrapper pageView = null;
	public B4XViewWrapper.XUI xui = null;
	
	public EditTextWrapper _txtsearch = null;
	public LabelWrapper _lblpagetitle = null;
	public customlistview _xclvsearch = null;
	public LabelWrapper _lblalaccountname = null;
	public LabelWrapper _lblalaccountno = null;
	
	// other modules
	public dateutils dateUtils = null;
	public main mainModule = null;
	public vars varsModule = null;
	public code128 code128Module = null;
	public gmap gmapModule = null;
	public starter starterModule = null;
	public b4xpages pagesModule = null;
	public b4xcollections collectionsModule = null;
	public httputils2service httpUtilsService = null;
	public xuiviewsutils xuiViewsUtils = null;

	/**
	 * Runs from innerInitialize, so all these wrappers exist before any page event or search
	 * reaches them.
	 */
	public String _class_globals () throws Exception {
		pageView = new B4XViewWrapper();
		xui = new B4XViewWrapper.XUI();
		_txtsearch = new EditTextWrapper();
		_lblpagetitle = new LabelWrapper();
		_xclvsearch = new customlistview();
		_lblalaccountname = new LabelWrapper();
		_lblalaccountno = new LabelWrapper();
		return "";
	}

	public Object  _initialize(BA _ba) throws Exception{
		innerInitialize(_ba);
		return this;
	}

	private void innerInitialize(BA _ba) throws Exception {
		// The BA is built only on the first call, which makes a repeated initialize keep the
		// existing one.
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.evveno.mco.searchaccount");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		// In shell mode class globals run through reflection with a single null argument;
		// otherwise they are raised as the "class_globals" event.
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", searchaccount.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(com.evveno.mco.searchaccount parent) {
			this.parent = parent;
		}
		com.evveno.mco.searchaccount parent;
		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						parent.__c.ReturnFromResumableSub(this, null);
						return;
					
					// Closes the page itself through the pages module, then returns False so the
					// framework does not run its own close as well.
					case 0:
						this.state = -1;
						parent.pagesModule._closepage(ba,parent);
						parent.__c.ReturnFromResumableSub(this, parent.__c.False);
						return;
				}
			}
		}
	}
	
	/**
	 * Holds the clicked row's index and value, plus the locals it uses across the Sleep in state
	 * 0.
	 */
	public static class ResumableSub_xCLVSearch_ItemClick extends BA.ResumableSub {
		public ResumableSub_xCLVSearch_ItemClick(com.evveno.mco.searchaccount parent,int _index,Object _value) {
			this.parent = parent;
			this._index = _index;
			this._value = _value;
		}
		com.evveno.mco.searchaccount parent;
		int _index;
		Object _value;
		customlistview._clvitem _item = null;
		PanelWrapper _p = null;
		LabelWrapper _lbl = null;
		dashboard _dash = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				switch (state) {
					case -1:
						return;
					
					case 0:
						this.state = -1;
						parent.__c.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Loading data..."),true);
						// Sleep(0) yields once so the progress dialog can draw before the work,
						// and processing resumes at state 1.
						parent.__c.Sleep(ba,this,0);
						this.state = 1;
						return;
					case 1:
						this.state = -1;
						_item = parent._xclvsearch._getrawlistitem(_index);
						_p = new PanelWrapper();
						// Takes the first child of the raw item panel, which holds the row's
						// loaded layout. View index 1 is the name label, whose tag the
						// visible-range handler sets to the account number.
						_p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_item.Panel.GetView((int) (0)).getObject()));
						_lbl = new LabelWrapper();
						_lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_p.GetView((int) (1)).getObject()));
						// The selected account goes into the shared vars module before the dash
						// page is shown, so the page reads the new values.
						parent.varsModule.accountNumber = BA.ObjectToString(_lbl.getTag());
						parent.varsModule.accountName = _lbl.getText();
						parent.pagesModule._showpage(ba,"dash");
						_dash = (dashboard) parent.pagesModule._getpage(ba,"dash");
						_dash._lbldefaccountname.setText(BA.ObjectToCharSequence(parent.varsModule.accountName));
						_dash._lbldefaccountno.setText(BA.ObjectToCharSequence(parent.varsModule.accountNumber));
						// Clears the dash page's refreshing flag before _loadqueries, then closes
						// this page so the dashboard is left on top.
						_dash._refreshing = parent.__c.False;
						_dash._loadqueries();
						parent.pagesModule._closepage(ba,parent);
						if (true) break;
				}
			}
		}
	}
	/**
	 * The search runs as a state machine. State 0 shows the dialog, 1 and 3 open the try region
	 * and send the request, 15 receives the job, and 4 branches on success. States 6 and 7 parse
	 * the response, 16/9/17 loop over records, 10 hides the keyboard, 11 releases the job, 13 is
	 * the catch, and 14 is the common exit.
	 */
	public static class ResumableSub_SearchAccountAPI extends BA.ResumableSub {
		public ResumableSub_SearchAccountAPI(com.evveno.mco.searchaccount parent) {
			this.parent = parent;
		}
		com.evveno.mco.searchaccount parent;
		String _endpointurl = "";
		httpjob _ok = null;
		JSONParser _parser = null;
		List _jroot = null;
		Map _coljroot = null;
		String _accountstatus = "";
		String _address = "";
		String _consumername = "";
		String _accountnumber = "";
		B4XViewWrapper _p = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
			try {

			while (true) {
				switch (state) {
					case -1:
						return;
					
					case 0:
						// The dialog cannot be cancelled. The list is cleared first so new results
						// replace the old rows instead of being appended.
						this.state = 1;
						parent.__c.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Searching..."),false);
						parent._xclvsearch._clear();
						if (true) break;

					case 1:
						this.state = 14;
						// Setting catchState to 13 opens the try region: an exception in later
						// states is routed to state 13 by the catch below.
						this.catchState = 13;
						this.state = 3;
						if (true) break;

					case 3:
						this.state = 4;
						this.catchState = 13;
						_endpointurl = parent.varsModule.apiUrl+"/SearchConsumer";
						_ok = new httpjob();
						_ok._initialize(ba,"",parent);
						// The body is empty. The search text travels in the "searchString" header,
						// next to the API key.
						_ok._poststring(_endpointurl,"");
						_ok._getrequest().SetHeader("ApiKey",parent.varsModule.apiKey);
						_ok._getrequest().SetHeader("searchString",parent._txtsearch.getText());
						// WaitFor suspends here until the job's jobdone event, and resume then
						// enters state 15 with the finished job in result[0].
						parent.__c.WaitFor("jobdone", ba, this, _ok);
						this.state = 15;
						return;
					case 15:
						this.state = 4;
						_ok = (httpjob) result[0];
						if (true) break;

					case 4:
						// A failed job skips parsing and goes straight to state 11, where it is
						// released.
						this.state = 11;
						if (_ok._success) { 
						this.state = 6;
						}
						if (true) break;

					case 6:
						this.state = 7;
						_parser = new JSONParser();
						_parser.Initialize(_ok._getstring());
						_jroot = new List();
						// The response must be a top-level JSON array. Anything else throws and
						// lands in state 13.
						_jroot = _parser.NextArray();
						if (true) break;

					case 7:
						this.state = 10;
						_coljroot = new Map();
						group = _jroot;
						index = 0;
						// Loop setup: state 16 tests index against groupLen, state 9 handles the
						// current record, and state 17 increments. An empty array goes directly to
						// state 10.
						groupLen = group.getSize();
						this.state = 16;
						if (true) break;

					case 9:
						this.state = 17;
						_accountstatus = BA.ObjectToString(_coljroot.Get((Object)("AccountStatus")));
						_address = BA.ObjectToString(_coljroot.Get((Object)("Address")));
						_consumername = BA.ObjectToString(_coljroot.Get((Object)("ConsumerName")));
						_accountnumber = BA.ObjectToString(_coljroot.Get((Object)("AccountNumber")));
						_p = new B4XViewWrapper();
						// The panel holds no views yet, only the tag. It is 100dip high and as
						// wide as the screen, and its layout is loaded later by the visible-range
						// handler.
						_p = parent.xui.CreatePanel(ba,"search_item");
						_p.SetLayoutAnimated((int) (100),parent.__c.DipToCurrent((int) (0)),(int) (0),parent.__c.PerXToCurrent((float) (100),ba),parent.__c.DipToCurrent((int) (100)));
						_p.setTag(_accountnumber+"~"+_consumername+"~"+_address+"~"+_accountstatus);
						parent._xclvsearch._add(_p,"");
						// Sleep(0) after each row yields to the UI between records, then resumes
						// at state 18, which moves on to the increment.
						parent.__c.Sleep(ba,this,0);
						this.state = 18;
						return;
					case 18:
						this.state = 17;
						if (true) break;

					case 10:
						this.state = 11;
						// Reached after the loop, even when the array was empty. It hides the
						// keyboard through the root view stored in _b4xpage_created.
						Phone.HideKeyboard((ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout)(parent.pageView.getObject())));
						if (true) break;

					case 11:
						this.state = 14;
						_ok._release();
						if (true) break;

					case 13:
						this.state = 14;
						this.catchState = 0;
						// The catch handler logs the exception and falls through to state 14.
						parent.__c.LogImpl("014483490",BA.ObjectToString(parent.__c.LastException(ba)),0);
						if (true) break;

					case 14:
						this.state = -1;
						this.catchState = 0;
						// The success, failure and catch paths all end here, so the dialog opened
						// in state 0 is hidden.
						parent.__c.ProgressDialogHide();
						if (true) break;
					case 17:
						this.state = 16;
						index++;
					case 16:
						this.state = 10;
						if (index < groupLen) {
							this.state = 9;
							_coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(group.Get(index)));}
					if (true) break;
				}
			}
		} 
		catch (Exception e) {
			// catchState 0 means the error happened outside the try region, so it is rethrown.
			// Otherwise the state jumps to the handler, and the exception is stored for
			// LastException.
			if (this.catchState == 0)
				throw e;
			else {
				this.state = this.catchState;
				ba.setLastException(e);
			}
		}
			}
		}
		BA.IterableList group;
		int index;
		int groupLen;
		
	}
	
	/**
	 * Shows the keyboard on the search field each time the page appears.
	 */
	public String  _b4xpage_appear() throws Exception{
		IME _ime = new IME();
		_ime.ShowKeyboard(_txtsearch.getObject());
		return "";
	}
	public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
		ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	/**
	 * Keeps the root view so the search can later hide the keyboard through it.
	 */
	public String  _b4xpage_created(B4XViewWrapper _mbase) throws Exception{
		pageView = _mbase;
		_mbase.LoadLayout("search_view",ba);
		_txtsearch.setColor(Colors.Transparent);
		return "";
	}
	public String  _btnquit_click() throws Exception{
		pagesModule._closepage(ba,this);
		return "";
	}
	public String  _btnsearch_click() throws Exception{
		// Only a completely empty field is ignored; text made of spaces is still sent.
		if ((_txtsearch.getText()).equals("")) {
			return "";
		}
		runSearchAccountApi();
		return "";
	}
	
	public void  _jobdone(httpjob _j) throws Exception{
	}

	/**
	 * Each call starts a fresh search, and resume(ba, null) runs it until its first wait.
	 */
	public void  runSearchAccountApi() throws Exception{
		ResumableSub_SearchAccountAPI rsub = new ResumableSub_SearchAccountAPI(this);
		rsub.resume(ba, null);
	}
	public String  _txtsearch_enterpressed() throws Exception{
		if ((_txtsearch.getText()).equals("")) {
			return "";
		}
		runSearchAccountApi();
		return "";
	}
	
	public  void   _xclvsearch_itemclick(int _index,Object _value) throws Exception {
		ResumableSub_xCLVSearch_ItemClick rsub = new ResumableSub_xCLVSearch_ItemClick(this,_index,_value);
		rsub.resume(ba, null);
	}
	/**
	 * Keeps views only in the rows that are on screen. For example, with first=3, last=7 and 20
	 * rows, the loop covers rows 1 to 9. Rows 3 to 7 get the layout if empty, while rows 1, 2, 8
	 * and 9 lose their views. With no rows the limit is -1 and the loop never runs.
	 */
	public String  _xclvsearch_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
		int _i = 0;
		PanelWrapper _wrapper = null;
		LabelWrapper _lblaccountnumbers = null;
		LabelWrapper _lblaccountnames = null;
		LabelWrapper _lblaccountaddress = null;
		LabelWrapper _lblaccountstatus = null;
		String[] _dsplits = null;
		final int _limit = (int) Common.Min(_lastindex+2,_xclvsearch._getsize()-1);
		for (_i = (int) Common.Max(0,_firstindex-2); _i <= _limit ;_i = _i + 1) {
			_wrapper = new PanelWrapper();
			_wrapper = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_xclvsearch._getpanel(_i).getObject()));
			// The test is equivalent to firstindex <= i <= lastindex, so the two extra rows on
			// each side are only cleared and never filled.
			if (_i>_firstindex-1 && _i<_lastindex+1) {
				if (_wrapper.getNumberOfViews()==0) {
					_wrapper.LoadLayout("search_item",ba);
					_lblaccountnumbers = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_wrapper.GetView((int) (0)).getObject()));
					_lblaccountnames = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_wrapper.GetView((int) (1)).getObject()));
					_lblaccountaddress = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_wrapper.GetView((int) (2)).getObject()));
					_lblaccountstatus = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_wrapper.GetView((int) (3)).getObject()));
					// the tag holds number~name~address~status
					_dsplits = Regex.Split("~",BA.ObjectToString(_wrapper.getTag()));
					_lblaccountnumbers.setText(BA.ObjectToCharSequence(_dsplits[0]));
					_lblaccountnames.setText(BA.ObjectToCharSequence(_dsplits[1]));
					// The name label's tag holds the account number, which the item-click handler
					// reads back into vars.
					_lblaccountnames.setTag(_dsplits[0]);
					_lblaccountaddress.setText(BA.ObjectToCharSequence(_dsplits[2]));
					_lblaccountstatus.setText(BA.ObjectToCharSequence(_dsplits[3]));
				}
			}else {
				if (_wrapper.getNumberOfViews()>0) {
					_wrapper.RemoveAllViews();
				}
			}
		}
		return "";
	}

	@Override
		public Object callSub(String sub, Object sender, Object[] args) throws Exception {
			BA.senderHolder.set(sender);
			if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
				return _b4xpage_created((B4XViewWrapper) args[0]);
			return BA.SubDelegator.SubNotFound;
		}
}
