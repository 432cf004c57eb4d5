/*
 * Builds an account menu page: when the page is created it loads the menu layout and fills a
 * custom list view with four entries, each tagged with a short string (deac, set, help, out). Item
 * clicks go to _xclv_itemclick, which starts a resumable state machine that branches on that tag,
 * waits for dialogs and an HTTP job, and carries on from the state it saved. Both resumable
 * classes reach the views and helpers through their parent reference, so _initialize and
 * _b4xpage_created must run before items are loaded or clicked.
 */
package com.evveno.mco;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

import njdude.fontawesome.lib.fontawesome;

@SuppressWarnings("ALL")
public class menu extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Sub lookup table shared by every instance; the first instance to initialize fills it, and
	 * later instances reuse it.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _rootview = null;
	public B4XViewWrapper.XUI _xuihelper = null;
	public LabelWrapper _lblname = null;
	public LabelWrapper _lbluserid = null;
	public customlistview _xclv = null;
	public ButtonWrapper _btnmenu = null;
	public ButtonWrapper _btnmenuicon = null;
	public LabelWrapper _lblmenutitle = null;
	public fontawesome _fontawesome = null;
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

	private void innerInitialize(BA ba) throws Exception {
		// The BA is created only once per instance, so calling _initialize again keeps the same BA
		// and does not rebuild the sub table.
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "com.evveno.mco.menu");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		// Either path runs _class_globals; in shell mode it is invoked by reflection, otherwise it
		// is raised as the class_globals event.
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", menu.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	/**
	 * Layout loading comes first so the label, button and list fields refer to the views in the
	 * menu layout, and the icon helper is initialized before _loadmenu asks it for icon text.
	 */
	public String  _b4xpage_created(B4XViewWrapper _root) throws Exception{
		_rootview = _root;
		_root.LoadLayout("menu",ba);
		_fontawesome._initialize(ba);
		_loadmenu();
		return "";
	}
	public String  _btneditprofile_click() throws Exception{
		Common.ToastMessageShow(BA.ObjectToCharSequence("This feature will be added soon..."),true);
		return "";
	}
	public String  _btnmenu_click() throws Exception{
		return "";
	}
	/**
	 * Only the view wrappers and the icon helper get fresh objects here; the module reference
	 * fields keep their null defaults.
	 */
	public String  _class_globals() throws Exception{
		_rootview = new B4XViewWrapper();
		_xuihelper = new B4XViewWrapper.XUI();
		_lblname = new LabelWrapper();
		_lbluserid = new LabelWrapper();
		_xclv = new customlistview();
		_btnmenu = new ButtonWrapper();
		_btnmenuicon = new ButtonWrapper();
		_lblmenutitle = new LabelWrapper();
		_fontawesome = new fontawesome();
		return "";
	}
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// Only B4XPAGE_CREATED is dispatched directly; any other name returns SubNotFound.
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((B4XViewWrapper) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}
	/**
	 * Its name matches the dialog_result event that the click state machine passes to WaitFor,
	 * which receives the result value from there.
	 */
	public void  _dialog_result(int _result) throws Exception{
	}
	public Object  _initialize(BA ba) throws Exception{
		innerInitialize(ba);
		return this;
	}
	/**
	 * Its name matches the jobdone event awaited in the deactivation step, where the finished
	 * httpjob is handed back.
	 */
	public void  _jobdone(httpjob _j) throws Exception{
	}
	public void  _loadmenu() throws Exception{
		// Starts the state machine at state 0; it returns after queuing the first Sleep, so the
		// remaining entries are added on later resumes.
		ResumableSub_LoadMenu rsub = new ResumableSub_LoadMenu(this);
		rsub.resume(ba, null);
	}

	// Adds one menu entry per state, yielding with Sleep(0) between entries.
	public static class ResumableSub_LoadMenu extends BA.ResumableSub {
		/**
		 * Holds the page so each state can write the shared title and icon fields and add to its
		 * list view.
		 */
		public ResumableSub_LoadMenu(menu parent) {
			this.parent = parent;
		}
		menu parent;
		B4XViewWrapper _panel = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				// Each case sets state to -1 before it starts work, so an exception or a missing
				// transition ends the sub instead of repeating a step.
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = -1;
						_panel = new B4XViewWrapper();
						_panel = B4XViewWrapper.XUI.CreatePanel(ba,"menu_item");
						// Each entry spans the full width (100 percent of the screen) and is 50
						// dip high, animated over 100 ms from a left edge of 0.
						_panel.SetLayoutAnimated(100,Common.DipToCurrent(0),0,Common.PerXToCurrent(100.0F,ba),Common.DipToCurrent(50));
						_panel.LoadLayout("menu_item",ba);
						parent._lblmenutitle.setText(BA.ObjectToCharSequence("Deactivate Account"));
						// The title and icon are set after LoadLayout, so they are written to the
						// views of the panel that was just loaded, before it is added with its
						// tag.
						parent._btnmenuicon.setText(BA.ObjectToCharSequence(parent._fontawesome._getfontawesomeiconbynumber(62164)));
						parent._xclv._add(_panel,"deac");
						// Sleep(0) yields to the message queue; setting state to 1 before
						// returning makes the next resume add the Settings entry.
						Common.Sleep(ba,this,0);
						this.state = 1;
						return;

					case 1:
						this.state = -1;
						_panel = new B4XViewWrapper();
						_panel = B4XViewWrapper.XUI.CreatePanel(ba,"menu_item");
						_panel.SetLayoutAnimated(100,Common.DipToCurrent(0),0,Common.PerXToCurrent(100.0F,ba),Common.DipToCurrent(50));
						_panel.LoadLayout("menu_item",ba);
						parent._lblmenutitle.setText(BA.ObjectToCharSequence("Settings"));
						parent._btnmenuicon.setText(BA.ObjectToCharSequence(parent._fontawesome._getfontawesomeiconbynumber(61459)));
						// Settings and Help are added disabled; Deactivate and Log Out stay
						// enabled.
						_panel.setEnabled(false);
						parent._xclv._add(_panel,"set");
						Common.Sleep(ba,this,0);
						this.state = 2;
						return;

					case 2:
						this.state = -1;
						_panel = new B4XViewWrapper();
						_panel = B4XViewWrapper.XUI.CreatePanel(ba,"menu_item");
						_panel.SetLayoutAnimated(100,Common.DipToCurrent(0),0,Common.PerXToCurrent(100.0F,ba),Common.DipToCurrent(50));
						_panel.LoadLayout("menu_item",ba);
						parent._lblmenutitle.setText(BA.ObjectToCharSequence("Help"));
						parent._btnmenuicon.setText(BA.ObjectToCharSequence(parent._fontawesome._getfontawesomeiconbynumber(62108)));
						_panel.setEnabled(false);
						parent._xclv._add(_panel,"help");
						Common.Sleep(ba,this,0);
						this.state = 3;
						return;

					case 3:
						this.state = -1;
						_panel = new B4XViewWrapper();
						_panel = B4XViewWrapper.XUI.CreatePanel(ba,"menu_item");
						_panel.SetLayoutAnimated(100,Common.DipToCurrent(0),0,Common.PerXToCurrent(100.0F,ba),Common.DipToCurrent(50));
						_panel.LoadLayout("menu_item",ba);
						parent._lblmenutitle.setText(BA.ObjectToCharSequence("Log Out"));
						parent._btnmenuicon.setText(BA.ObjectToCharSequence(parent._fontawesome._getfontawesomeiconbynumber(61584)));
						parent._xclv._add(_panel,"out");
						Common.Sleep(ba,this,0);
						this.state = 4;
						return;

					// After the fourth entry the state becomes -1, and the loop then returns from
					// case -1.
					case 4:
						this.state = -1;
						break;

					default:
						break;
				}
			}
		}
	}
	public void  _msgbox_result(int _result) throws Exception{
	}
	/**
	 * Value is the tag given to _add in the load sequence; the index is stored but the branches
	 * test only the tag.
	 */
	public void  _xclv_itemclick(int _index,Object _value) throws Exception{
		ResumableSub_xCLV_ItemClick rsub = new ResumableSub_xCLV_ItemClick(this,_index,_value);
		rsub.resume(ba, null);
	}

	// Handles the menu entries by the tags given in _loadmenu.
	public static class ResumableSub_xCLV_ItemClick extends BA.ResumableSub {
		public ResumableSub_xCLV_ItemClick(menu parent,int _index,Object _value) {
			this.parent = parent;
			this._index = _index;
			this._value = _value;
		}
		menu parent;
		int _index;
		Object _value;
		/**
		 * Holds the latest dialog result and is overwritten by each box in turn, so each test
		 * reads the answer to the dialog just shown.
		 */
		int _result = 0;
		InputDialog _dialog = null;
		Object _sf = null;
		boolean _deactivated = false;
		String _endpointurl = "";
		Map _m = null;
		JSONParser.JSONGenerator _json = null;
		String _data = "";
		httpjob _ok = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
				try {
					while (true) {
						switch (state) {
							// The tag is tested in a chain of states (1 out, 8 set, 11 help, 14
							// deac, else 44); for example help runs 1, 8, 11, 13, 14, 44 and ends.
							// A null tag would throw at the first equals and, with catchState 0,
							// the exception reaches the caller.
							case -1:
								return;

							case 0:
								this.state = 1;
								break;

							case 1:
								this.state = 8;
								if (_value.equals("out")) {
									this.state = 3;
								}
								break;

							case 3:
								this.state = 4;
								Common.Msgbox2Async(BA.ObjectToCharSequence("Do you really want to quit Utility Connect?"),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) Common.Null),ba,false);
								// Saving state 45 and returning suspends the sub; the
								// msgbox_result event later resumes it at 45 with the pressed
								// button in result[0].
								Common.WaitFor("msgbox_result", ba, this, null);
								this.state = 45;
								return;

							case 45:
								this.state = 4;
								_result = (Integer) result[0];
								break;

							case 4:
								this.state = 7;
								// Only the positive button exits; No or any other response falls
								// through to the later tag checks, which all fail for out.
								if (_result==DialogResponse.POSITIVE) {
									this.state = 6;
								}
								break;

							case 6:
								this.state = 7;
								Common.ExitApplication();
								break;

							case 7:
								this.state = 8;
								break;

							case 8:
								this.state = 11;
								if (_value.equals("set")) {
									this.state = 10;
								}
								break;

							case 10:
								this.state = 11;
								Common.ToastMessageShow(BA.ObjectToCharSequence("This feature will be added soon..."),true);
								break;

							case 11:
								this.state = 14;
								if (_value.equals("help")) {
									this.state = 13;
								}
								break;

							case 13:
								this.state = 14;
								Common.ToastMessageShow(BA.ObjectToCharSequence("This feature will be added soon..."),true);
								break;

							case 14:
								this.state = 44;
								if (_value.equals("deac")) {
									this.state = 16;
								}
								break;

							case 16:
								this.state = 17;
								Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure you want to deactivate your account? "+Common.CRLF+Common.CRLF+"Please note that If you proceed with deactivation, your account data, preferences, and settings, will be permanently deleted."+Common.CRLF+Common.CRLF+"To Continue using Utility Connect app, you will need To register again."+Common.CRLF+Common.CRLF+"To proceed with deactivation, please press the DEACTIVATE button below."+Common.CRLF+Common.CRLF+"If you Do Not wish To deactivate your account, please press the CANCEL button."),BA.ObjectToCharSequence("Deactivation"),"Deactivate","","Cancel",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) Common.Null),ba,false);
								Common.WaitFor("msgbox_result", ba, this, null);
								this.state = 46;
								return;

							case 46:
								this.state = 17;
								_result = (Integer) result[0];
								break;

							case 17:
								this.state = 43;
								// Cancel or any non-positive response skips to state 43 and ends
								// without contacting the server.
								if (_result==DialogResponse.POSITIVE) {
									this.state = 19;
								}
								break;

							case 19:
								this.state = 20;
								_dialog = new InputDialog();
								_dialog.setPasswordMode(true);
								_sf = _dialog.ShowAsync("","Enter password","Ok","","Cancel",ba,(Bitmap) Common.Null,false);
								// The sender object returned by ShowAsync is passed to WaitFor so
								// only this dialog's result resumes the sub.
								Common.WaitFor("dialog_result", ba, this, _sf);
								this.state = 47;
								return;

							case 47:
								this.state = 20;
								_result = (Integer) result[0];
								break;

							case 20:
								this.state = 42;
								if (_result==DialogResponse.POSITIVE) {
									this.state = 22;
								}
								break;

							case 22:
								this.state = 23;
								break;

							case 23:
								// try
								this.state = 41;
								// Setting catchState to 40 marks the start of the protected block:
								// until state 41 clears it, any exception thrown in these states
								// is caught below and execution jumps to state 40.
								this.catchState = 40;
								this.state = 25;
								break;

							case 25:
								this.state = 26;
								this.catchState = 40;
								_deactivated = false;
								// The request body is a JSON object with username from saved
								// settings and the password just typed into the dialog, posted to
								// apiUrl followed by /Deactivate with an ApiKey header.
								_endpointurl = vars.apiUrl +"/Deactivate";
								_m = new Map();
								_m.Initialize();
								_m.Put("username",vars.savedUsername);
								_m.Put("password",_dialog.getInput());
								_json = new JSONParser.JSONGenerator();
								_json.Initialize(_m);
								_data = _json.ToString();
								_ok = new httpjob();
								_ok._initialize(ba,"",parent);
								_ok._poststring(_endpointurl,_data);
								_ok._getrequest().SetHeader("ApiKey",vars.apiKey);
								_ok._getrequest().SetContentType("application/json");
								// Execution resumes at 48 with the finished job in result[0] once
								// the jobdone event for this job is raised.
								Common.WaitFor("jobdone", ba, this, _ok);
								this.state = 48;
								return;

							case 48:
								this.state = 26;
								_ok = (httpjob) result[0];
								break;

							case 26:
								this.state = 31;
								// Any unsuccessful job is reported as an invalid password,
								// whatever the server's reason was.
								if (_ok._success) {
									this.state = 28;
								} else {
									this.state = 30;
								}
								break;

							case 28:
								this.state = 31;
								_deactivated = true;
								// On success the remembered username and password are replaced by
								// empty strings.
								vars._setrememberme(ba,"","");
								break;

							case 30:
								this.state = 31;
								_deactivated = false;
								Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid Password!"),BA.ObjectToCharSequence("Deactivation Failed"),ba);
								break;

							case 31:
								this.state = 38;
								// The job is released on both the success and failure paths before
								// the goodbye box decides whether to run.
								_ok._release();
								if (_deactivated) {
									this.state = 33;
								}
								break;

							case 33:
								this.state = 34;
								// The box offers only OK and cannot be cancelled, so the positive
								// branch that exits the app is the expected result.
								Common.Msgbox2Async(BA.ObjectToCharSequence("Your account has been deactivated successfully. You may now uninstall Utility Connect app from your device."),BA.ObjectToCharSequence("Goodbye"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) Common.Null),ba,false);
								Common.WaitFor("msgbox_result", ba, this, null);
								this.state = 49;
								return;

							case 49:
								this.state = 34;
								_result = (Integer) result[0];
								break;

							case 34:
								this.state = 37;
								if (_result==DialogResponse.POSITIVE) {
									this.state = 36;
								}
								break;

							case 36:
								this.state = 37;
								Common.ExitApplication();
								break;

							case 37:
								this.state = 38;
								break;

							case 38:
								this.state = 41;
								break;

							// Reached only through the outer catch while catchState is 40, for
							// example when the request cannot be sent; catchState is cleared so a
							// second error is rethrown.
							case 40:
								// catch
								this.state = 41;
								this.catchState = 0;
								Common.MsgboxAsync(BA.ObjectToCharSequence("Server is unreacheable. Please check your internet connection."),BA.ObjectToCharSequence("No Internet"),ba);
								break;

							case 41:
								this.state = 42;
								this.catchState = 0;
								break;

							case 42:
								this.state = 43;
								break;

							case 43:
								this.state = 44;
								break;

							case 44:
								this.state = -1;
								break;

							default:
								break;
						}
					}
				} catch (Exception e) {
					// With catchState 0 no try block is active and the exception leaves resume;
					// otherwise the loop continues at the catch state and the exception is stored
					// as the last exception.
					if (this.catchState == 0) {
						throw e;
					}
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}
	}
}
