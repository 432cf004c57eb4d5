/*
 * Builds a page that lists payment partners in a scrolling custom list view and opens a map
 * activity for partners that carry a location. On creation the page loads the list layout, fills
 * the list with fixed entries in _loadpartners, then walks the whole view tree to cancel the
 * system font scale. Each entry is a panel loaded from the "partners_list" layout, and loading it
 * rebinds this class's label and image fields to that panel's views, so the fields always point at
 * the entry just created; section headers use the "notif_label" layout instead. Tapping an entry
 * copies coordinates, stored as strings in view tags, into shared fields on vars and starts gmap.
 * The quit handler and the close request both show the "dash" page.
 */
package com.evveno.mco;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the runtime can hand named events to callSub, and keeps its BA
 * context in the inherited ba field, which innerInitialize sets up.
 */
public class partners extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Static map from sub names to reflected methods. The first instance to initialize fills it,
	 * and every later instance reuses it.
	 */
	private static HashMap<String, Method> htSubs;

	/**
	 * Creates the BA context only on the first call, because ba stays non-null afterwards.
	 * class_globals, however, runs on every call, so calling _initialize again resets every view
	 * field to a fresh, unbound wrapper.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "com.evveno.mco.partners");
			// The class is scanned with loadHtSubs only once; later instances pass the cached map
			// into the BA constructor above.
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		// In shell-mode runtime the globals sub is invoked by reflection with a null argument;
		// otherwise it is raised as the class_globals event. Either way it must finish before any
		// view field is used.
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", com.evveno.mco.partners.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	public Common __c = null;

	/**
	 * Resumable form of B4XPage_CloseRequest. It starts in state 0, shows the dash page, moves to
	 * state -1 and returns false, all in one pass. The page framework reads that result through
	 * the ResumableSubWrapper.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(com.evveno.mco.partners parent) {
			this.parent = parent;
		}
		com.evveno.mco.partners parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			// The loop drives the state machine, but every case here returns, so each resume call
			// runs exactly one case.
			while (true) {
				switch (state) {
				// Reached only if resume is called again after the sub has completed; it reports a
				// null result.
				case -1:
					anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
					return;

				case 0:
					// Moving to state -1 before returning means a second resume cannot show the
					// page again.
					this.state = -1;
					b4xpages._showpage(ba,"dash");
					// Returning false keeps the page from closing.
					anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, false);
					return;
				}
			}
		}
	}

	/**
	 * Root view received in B4XPage_Created, and the starting point of the font-scale pass.
	 */
	public anywheresoftware.b4a.objects.B4XViewWrapper _rootpanel = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
	public anywheresoftware.b4a.objects.Accessibility.Accessibility2 _accessibility = null;
	/**
	 * List view bound when "xCLVfull" is loaded. _loadpartners adds items to it, and the
	 * item-click handler reads them back by index.
	 */
	public customlistview _xclv = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _lblpagetitle = null;
	/**
	 * The image, name, branch and direction fields are rebound on every LoadLayout of
	 * "partners_list". Each write in _loadpartners therefore lands on the entry whose layout was
	 * loaded most recently.
	 */
	public anywheresoftware.b4a.objects.ImageViewWrapper _imgpartnerslogo = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _lblpartnersname = null;
	/**
	 * Image helpers that scale each logo bitmap and round its corners before it is shown.
	 */
	public com.rootsoft.imageprocessing.RSImageProcessing _imageprocessing = null;
	public com.rootsoft.imageprocessing.RSImageEffects _imageeffects = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _lblpartnersbranch = null;
	public njdude.fontawesome.lib.fontawesome _fontawesome = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _lbldirection = null;
	/**
	 * Header title label, rebound each time the "notif_label" layout is loaded.
	 */
	public anywheresoftware.b4a.objects.LabelWrapper _lblnotiftitle = null;
	public b4a.example.dateutils _dateutils = null;
	/**
	 * References to other modules, left null here; this class calls those modules through their
	 * static members instead, as with b4xpages._showpage and vars._gps_lat.
	 */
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
	 * Creates the resumable sub and resumes it at once. Since it never waits, it has already
	 * finished, holding false, when the wrapper is returned.
	 */
	public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
	/**
	 * The order matters. The layout must be loaded so _xclv exists, and the icon font must be
	 * initialized, before _loadpartners adds entries that ask it for an icon. The font-scale pass
	 * comes last so it also reaches the labels inside the new entries.
	 */
	public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root) throws Exception{
_rootpanel = _root;
_root.LoadLayout("xCLVfull",ba);
_fontawesome._initialize(ba);
_loadpartners();
// The root's native ViewGroup is wrapped as a panel so the recursive pass can count and index its
// children.
_applyfontscale((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_rootpanel.getObject())));
return "";
}
/**
 * Does the same navigation as the close request, but as a plain event handler with no result for
 * the page framework to read.
 */
public String  _btnquit_click() throws Exception{
b4xpages._showpage(ba,"dash");
return "";
}
/**
 * Replaces every view and helper field with a new, uninitialized wrapper. LoadLayout later binds
 * real views into the view fields, which is why nothing should touch them before a layout is
 * loaded.
 */
public String  _class_globals() throws Exception{
_rootpanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_accessibility = new anywheresoftware.b4a.objects.Accessibility.Accessibility2();
_xclv = new customlistview();
_lblpagetitle = new anywheresoftware.b4a.objects.B4XViewWrapper();
_imgpartnerslogo = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lblpartnersname = new anywheresoftware.b4a.objects.B4XViewWrapper();
_imageprocessing = new com.rootsoft.imageprocessing.RSImageProcessing();
_imageeffects = new com.rootsoft.imageprocessing.RSImageEffects();
_lblpartnersbranch = new anywheresoftware.b4a.objects.B4XViewWrapper();
_fontawesome = new njdude.fontawesome.lib.fontawesome();
_lbldirection = new anywheresoftware.b4a.objects.B4XViewWrapper();
_lblnotiftitle = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Must run before any other sub of this class, because it creates the BA context they all use. It
 * returns this so the caller can keep the instance.
 */
public Object _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return this;
}
/**
 * Adds every entry and both section headers in display order by repeating one block: create a
 * panel, size it, load its layout, then fill the freshly bound fields and tags, and add the panel.
 * The value passed to _add is a short key; the click handler does not read it and works from the
 * item index instead.
 */
public String  _loadpartners() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _pn = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_pn = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Each block starts a new panel. Once _add has run, _pn is free to point at the next one.
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
// The panel is sized before LoadLayout so the layout is built against its final size: the full
// width and 120 dip high, set with a 100 ms animation. On a screen with density 2, for example,
// 120 dip is 240 pixels.
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
// LoadLayout creates this entry's views and points the label and image fields at them. Every field
// write below must come after it and before the next block's LoadLayout.
_pn.LoadLayout("partners_list",ba);
// The logo is read from the assets folder. It is scaled to 150 by 150 pixels and passed to
// RoundCorner with DipToCurrent(5), which is 10 pixels at density 2.
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"s1.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Example Power Main Office"));
// CRLF splits the address, the office hours and the note about when payment is reflected onto
// separate lines of the branch label.
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("100 Example Street, Sample City"+anywheresoftware.b4a.keywords.Common.CRLF+"Office Hours: Mon-Fri 8AM-5PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected in real time.")));
// latitude goes on the item panel, longitude on the name label
_pn.setTag((Object)("8.224608150118211"));
// Both tags are strings that the click handler turns into numbers with ObjectToNumber. A tag must
// therefore be a plain decimal number, or empty to mean no map location.
_lblpartnersname.setTag((Object)("126.30057466393016"));
// The direction label shows a glyph looked up by number in the icon font that _b4xpage_created
// initialized before this sub runs.
_lbldirection.setText(BA.ObjectToCharSequence(_fontawesome._getfontawesomeiconbynumber((int) (0xf041))));
// These explicit sizes are later divided by the user font scale. For example, 19 with a scale of
// 1.25 ends up as 15.2.
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
// Appends the finished panel to the list; list indexes follow this call order.
_xclv._add(_pn,(Object)("main"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
// This entry is 140 dip high rather than 120, and its name label is set to size 15 instead of 19.
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"s1.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Mangagoy Area Services Department"));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("200 Example Avenue, Sample City"+anywheresoftware.b4a.keywords.Common.CRLF+"Office Hours: Mon-Fri 8AM-5PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected in real time.")));
_pn.setTag((Object)("8.184904081525913"));
_lblpartnersname.setTag((Object)("126.35807886686165"));
_lbldirection.setText(BA.ObjectToCharSequence(_fontawesome._getfontawesomeiconbynumber((int) (0xf041))));
_lblpartnersname.setTextSize((float) (15));
_lblpartnersbranch.setTextSize((float) (18));
_xclv._add(_pn,(Object)("masd"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"s1.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Barobo Area Services Department"));
_pn.setTag((Object)("8.52997512759704"));
_lblpartnersname.setTag((Object)("126.12079842270401"));
_lbldirection.setText(BA.ObjectToCharSequence(_fontawesome._getfontawesomeiconbynumber((int) (0xf041))));
_lblpartnersname.setTextSize((float) (15));
_lblpartnersbranch.setTextSize((float) (18));
// Here the branch text is set after the tags. Order within a block does not matter, as long as
// every write comes before the next LoadLayout rebinds the fields.
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("300 Example Road, Sample Town"+anywheresoftware.b4a.keywords.Common.CRLF+"Office Hours: Mon-Fri 8AM-5PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected in real time.")));
_xclv._add(_pn,(Object)("basd"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"s1.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Hinatuan Sub-Office"));
_pn.setTag((Object)("8.366601876348723"));
_lblpartnersname.setTag((Object)("126.33884458808771"));
_lbldirection.setText(BA.ObjectToCharSequence(_fontawesome._getfontawesomeiconbynumber((int) (0xf041))));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("400 Example Lane, Sample Town"+anywheresoftware.b4a.keywords.Common.CRLF+"Office Hours: Mon-Fri 8AM-5PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected in real time.")));
_xclv._add(_pn,(Object)("hasd"));
// Section header: a 45 dip panel from the "notif_label" layout, with a yellow title on a fixed
// ARGB background colour. It sets no tags.
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"notif_label");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
_pn.LoadLayout("notif_label",ba);
_lblnotiftitle.setText(BA.ObjectToCharSequence("WITHOUT CONVENIENCE FEE"));
_lblnotiftitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_pn.setColor((int) (0xff014b00));
// The key "notif_label" is used twice and "cbi" three times. Duplicate keys do not change click
// handling, which selects items by index.
_xclv._add(_pn,(Object)("notif_label"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cbi.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Cantilan Bank, Inc."));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Tagbina, Surigao del Sur"+anywheresoftware.b4a.keywords.Common.CRLF+"Office Hours: Mon-Fri 9AM-3PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected in real time.")));
_pn.setTag((Object)("8.452286216711013"));
_lblpartnersname.setTag((Object)("126.16704440401479"));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lbldirection.setText(BA.ObjectToCharSequence(_fontawesome._getfontawesomeiconbynumber((int) (0xf041))));
_xclv._add(_pn,(Object)("cbi"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cbi.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Cantilan Bank, Inc."));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Hinatuan, Surigao del Sur"+anywheresoftware.b4a.keywords.Common.CRLF+"Office Hours: Mon-Fri 9AM-3PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected in real time.")));
_pn.setTag((Object)("8.366609890985426"));
_lblpartnersname.setTag((Object)("126.33700421437281"));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lbldirection.setText(BA.ObjectToCharSequence(_fontawesome._getfontawesomeiconbynumber((int) (0xf041))));
// This entry repeats the previous entry's name and logo and differs only in its address text and
// its coordinate tags.
_xclv._add(_pn,(Object)("cbi"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cbi.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Cantilan Bank, Inc."));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Lingig, Surigao del Sur"+anywheresoftware.b4a.keywords.Common.CRLF+"Office Hours: Mon-Fri 9AM-3PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected in real time.")));
_pn.setTag((Object)("8.038267016510094"));
_lblpartnersname.setTag((Object)("126.4120149982694"));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lbldirection.setText(BA.ObjectToCharSequence(_fontawesome._getfontawesomeiconbynumber((int) (0xf041))));
_xclv._add(_pn,(Object)("cbi"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
// This entry is 140 dip high, which leaves room for its four-line branch text.
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ccb.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Consolidated Cooperative Bank"));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Lauron Street, Mangagoy, "+anywheresoftware.b4a.keywords.Common.CRLF+"Bislig City, Surigao del Sur"+anywheresoftware.b4a.keywords.Common.CRLF+"Office Hours: Mon-Fri 9AM-3PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected in real time.")));
_pn.setTag((Object)("8.184499363290529"));
_lblpartnersname.setTag((Object)("126.35856475874216"));
_lbldirection.setText(BA.ObjectToCharSequence(_fontawesome._getfontawesomeiconbynumber((int) (0xf041))));
_lblpartnersname.setTextSize((float) (15));
_lblpartnersbranch.setTextSize((float) (18));
_xclv._add(_pn,(Object)("ccb"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pnb.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Philippine National Bank"));
_lblpartnersname.setTextSize((float) (18));
_lblpartnersbranch.setTextSize((float) (18));
// Empty tags mark an entry without a map location, so tapping it does nothing. This block also
// leaves the direction label as the layout defines it.
_pn.setTag((Object)(""));
_lblpartnersname.setTag((Object)(""));
// The branch label is widened to 300 dip for this entry only, because the next LoadLayout creates
// a new label.
_lblpartnersbranch.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Over-the-counter: Mon-Fri 9AM-3PM"+anywheresoftware.b4a.keywords.Common.CRLF+"Also available in ATM and Online"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected within 24 hours.")));
_xclv._add(_pn,(Object)("pnb"));
// Second section header, built the same way as the first but with a different title.
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"notif_label");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45)));
_pn.LoadLayout("notif_label",ba);
_lblnotiftitle.setText(BA.ObjectToCharSequence("WITH MINIMAL CONVENIENCE FEE"));
_lblnotiftitle.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
_pn.setColor((int) (0xff014b00));
_xclv._add(_pn,(Object)("notif_label"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bdo.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("BDO Network Bank"));
_pn.setTag((Object)("8.187528428532108"));
_lblpartnersname.setTag((Object)("126.3546209448719"));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lbldirection.setText(BA.ObjectToCharSequence(_fontawesome._getfontawesomeiconbynumber((int) (0xf041))));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Mangagoy, Bislig City, SDS"+anywheresoftware.b4a.keywords.Common.CRLF+"Office Hours: Mon-Fri 9AM-3PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected within 24 hours.")));
_xclv._add(_pn,(Object)("bdo"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
// Entries from here through the next several blocks use 100 dip panels, with two lines of branch
// text and empty tags.
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ecp.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("ECPAY Bayad Center"));
_pn.setTag((Object)(""));
_lblpartnersname.setTag((Object)(""));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Available Nationwide"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected within 24 hours.")));
_xclv._add(_pn,(Object)("ecp"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"xp.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Express Pay"));
_pn.setTag((Object)(""));
_lblpartnersname.setTag((Object)(""));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Available Nationwide"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected within 24 hours.")));
_xclv._add(_pn,(Object)("xp"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"gcash.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("GCash"));
_pn.setTag((Object)(""));
_lblpartnersname.setTag((Object)(""));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Available Nationwide"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected within 24 hours.")));
_xclv._add(_pn,(Object)("gcash"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"maya.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Maya"));
_pn.setTag((Object)(""));
_lblpartnersname.setTag((Object)(""));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Available Nationwide"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected within 24 hours.")));
_xclv._add(_pn,(Object)("pmaya"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"truemoney.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("True Money"));
_pn.setTag((Object)(""));
_lblpartnersname.setTag((Object)(""));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Available Nationwide"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected within 24 hours.")));
_xclv._add(_pn,(Object)("tmoney"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"711.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("7-Eleven CLIQQ"));
_pn.setTag((Object)(""));
_lblpartnersname.setTag((Object)(""));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Available Nationwide"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected within 24 hours.")));
_xclv._add(_pn,(Object)("711"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
// The remaining entries go back to 120 dip panels and also carry empty tags, so none of them opens
// the map.
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ml.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("M Lhuillier"));
_pn.setTag((Object)(""));
_lblpartnersname.setTag((Object)(""));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Office Hours: Mon-Sun 8AM-5PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected within 24 hours.")));
_xclv._add(_pn,(Object)("ml"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cl.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Cebuana Lhuillier"));
_pn.setTag((Object)(""));
_lblpartnersname.setTag((Object)(""));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Office Hours: Mon-Sun 8AM-5PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected within 24 hours.")));
_xclv._add(_pn,(Object)("cl"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"hl.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Henry Lhuillier"));
_pn.setTag((Object)(""));
_lblpartnersname.setTag((Object)(""));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Office Hours: Mon-Sun 8AM-5PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected within 24 hours.")));
_xclv._add(_pn,(Object)("hl"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"rd.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("RD Pawnshop"));
_pn.setTag((Object)(""));
_lblpartnersname.setTag((Object)(""));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Office Hours: Mon-Sun 8AM-5PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected within 24 hours.")));
_xclv._add(_pn,(Object)("rd"));
_pn = anywheresoftware.b4a.objects.B4XViewWrapper.XUI.CreatePanel(ba,"partners_list");
_pn.SetLayoutAnimated((int) (100),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
_pn.LoadLayout("partners_list",ba);
_bmp = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"plw.png");
_imgpartnerslogo.setBitmap(_imageeffects.RoundCorner((android.graphics.Bitmap)(_imageprocessing.createScaledBitmap((android.graphics.Bitmap)(_bmp.getObject()),(int) (150),(int) (150),anywheresoftware.b4a.keywords.Common.False)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
_lblpartnersname.setText(BA.ObjectToCharSequence("Palawan Pawnshop"));
_pn.setTag((Object)(""));
_lblpartnersname.setTag((Object)(""));
_lblpartnersname.setTextSize((float) (19));
_lblpartnersbranch.setTextSize((float) (18));
_lblpartnersbranch.setText(BA.ObjectToCharSequence(("Office Hours: Mon-Sun 8AM-5PM"+anywheresoftware.b4a.keywords.Common.CRLF+"The payment will be reflected within 24 hours.")));
// Last entry. After this sub returns, _b4xpage_created runs the font-scale pass over everything
// added here.
_xclv._add(_pn,(Object)("plw"));
return "";
}
/**
 * Walks the children of _p by index and recurses into nested view groups. It divides the text size
 * of each text view by the user's font scale, so text keeps the size the code or layout set
 * whatever the system font setting. For example, a label at 18 with a scale of 1.5 becomes 12, and
 * a scale of 1 leaves sizes unchanged. Each call divides again, so running it twice on the same
 * tree shrinks the text twice.
 */
public String  _applyfontscale(anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.SpinnerWrapper _sp = null;
int _i = 0;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final int step3 = 1;
// The limit is size minus one, inclusive. For an empty panel the limit is -1 and the body never
// runs.
final int limit3 = (int) (_p.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_v = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_p.Get(_i)));
// undo the user's system font scale, descending into nested panels
if (_v.getObjectOrNull() instanceof android.view.ViewGroup) { 
// Recursion handles containers at any depth, including those inside the list view, which is how
// the entry labels are reached from the root.
_applyfontscale((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_v.getObject())));
 }else if(_v.getObjectOrNull() instanceof android.widget.TextView) { 
// Any TextView subclass also matches this branch, so buttons and edit fields are rescaled too.
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_lbl, (android.widget.TextView)(_v.getObject()));
// For example, a name label set to 19 under a user scale of 1.3 is set to about 14.6.
_lbl.setTextSize((float) (_lbl.getTextSize()/(double)anywheresoftware.b4a.objects.Accessibility.Accessibility2.GetUserFontScale()));
 }else if(_v.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_sp = new anywheresoftware.b4a.objects.SpinnerWrapper();
_sp = (anywheresoftware.b4a.objects.SpinnerWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_sp, (anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_v.getObject()));
_sp.setTextSize((float) (_sp.getTextSize()/(double)anywheresoftware.b4a.objects.Accessibility.Accessibility2.GetUserFontScale()));
 };
 }
};
return "";
}
/**
 * Fired with the tapped index; _value is not read. Child 0 of the raw item panel is the entry
 * panel. Inside the entry panel, child 0 is taken as the name label and child 2 as the branch
 * label, so the "partners_list" layout must keep its views in that order.
 */
public String  _xclv_itemclick(int _index,Object _value) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pn = null;
anywheresoftware.b4a.objects.LabelWrapper _ownerlb = null;
anywheresoftware.b4a.objects.LabelWrapper _addresslb = null;
try {
_pn = new anywheresoftware.b4a.objects.PanelWrapper();
// Goes through the raw list item because the entry panel sits as the first child of the item panel
// that the list creates.
_pn.setObject((android.view.ViewGroup)(_xclv._getrawlistitem(_index).Panel.GetView((int) (0)).getObject()));
_ownerlb = new anywheresoftware.b4a.objects.LabelWrapper();
_ownerlb.setObject((android.widget.TextView)(_pn.GetView((int) (0)).getObject()));
_addresslb = new anywheresoftware.b4a.objects.LabelWrapper();
_addresslb.setObject((android.widget.TextView)(_pn.GetView((int) (2)).getObject()));
// entries without a location carry an empty tag
if ((_pn.getTag()).equals((Object)("")) == false) { 
// The latitude comes from the entry panel's tag and the longitude from the name label's tag.
// Together with the visible name and branch text, they are all written to vars before
// StartActivity is called.
vars._gps_lat = BA.ObjectToNumber(_pn.getTag());
vars._gps_lng = BA.ObjectToNumber(_ownerlb.getTag());
vars._gps_owner = _ownerlb.getText();
vars._gps_address = _addresslb.getText();
// The map activity is started only for entries with a non-empty panel tag.
anywheresoftware.b4a.keywords.Common.StartActivity(ba,(Object)(gmap.getObject()));
 };
 } 
       catch (Exception e20) {
			// Any failure in the lookup is caught here, for example an item whose layout lacks the
			// expected children or a tag that is not a number. The exception is recorded on ba,
			// its text is logged, and the tap is ignored.
			ba.setLastException(e20);
anywheresoftware.b4a.keywords.Common.LogImpl("06357008",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
	/**
	 * Stores the sender so handlers can read it, then dispatches B4XPAGE_CREATED directly, casting
	 * args[0] to the root view. Every other sub name gets the SubNotFound marker.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
			return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
		}
		return BA.SubDelegator.SubNotFound;
	}
}
