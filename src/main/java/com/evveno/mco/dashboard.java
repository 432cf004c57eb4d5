/*
 * Drives the dashboard page of a B4XPages app. It builds the page and its slide-in overlay panels,
 * loads the current account's charges and advisory count from a JSON HTTP API into a list, and
 * routes button clicks to other pages, dialogs and outside links. Handlers that must wait for an
 * HTTP job, a sleep or a message box start a nested ResumableSub, a state machine whose resume
 * method the runtime re-enters after each wait, keeping its locals as fields. The instance fields
 * (overlay panels, _totaldue, _coveropen, _refreshing, _barcodebitmap) and static fields of vars
 * such as accountNumber, accountBalance, uid and userGroup are the state these pieces share.
 * _initialize must run first so _class_globals creates every wrapper, and _b4xpage_created must
 * run before any click handler, because it loads the layouts whose views the handlers use.
 */
package com.evveno.mco;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import com.rootsoft.imageprocessing.RSImageEffects;
import com.rootsoft.imageprocessing.RSImageProcessing;

import java.lang.reflect.Method;
import java.util.HashMap;

import njdude.fontawesome.lib.fontawesome;

public class dashboard extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Cache of this class's sub methods, shared by every instance. The first _initialize fills it
     * through loadHtSubs, and later instances pass the filled map straight to their new BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public Accessibility.Accessibility2 _accessibility = null;
    public fontawesome _fontawesome = null;
    public B4XViewWrapper _rootview = null;
    /**
     * List of charge rows on the dashboard; LoadQueries clears and refills it on every load and
     * refresh, and the swipe helper attaches pull-to-refresh to it.
     */
    public customlistview _xclv = null;
    /**
     * List of the user's accounts inside the white panel; _btnselect_click clears and refills it,
     * and the add dialog appends one row on success.
     */
    public customlistview _clvadd = null;
    /**
     * Sum of NetAmount over all charge rows of the last load, including rows that are not drawn.
     * LoadQueries resets it to 0 before each request, and the barcode panel and pay panel show it
     * with two decimals.
     */
    public double _totaldue = 0.0;
    public LabelWrapper _lbldefaccountname = null;
    public LabelWrapper _lbldefaccountno = null;
    public LabelWrapper _lbldefaccountstatus = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Swipe helper bound to _xclv in _b4xpage_created; its pull gesture reaches
     * _swipe_refreshrequested through the "swipe" prefix, and LoadQueries calls _refreshcompleted
     * on it when a load ends.
     */
    public clvswipe _swipehelper = null;
    /**
     * Set to true only by _swipe_refreshrequested. While true, LoadQueries skips its blocking
     * progress dialog because the pull-to-refresh indicator already shows progress; the first load
     * and account switches set it back to false.
     */
    public boolean _refreshing = false;

    // panels that slide in over the page
    public PanelWrapper _pnlcover = null;
    public PanelWrapper _pnlwhite = null;
    public PanelWrapper _pnlbarcode = null;
    public PanelWrapper _pnlacctinfo = null;
    public PanelWrapper _pnlads = null;

    // views of an account list item
    public LabelWrapper _lblalaccountname = null;
    public LabelWrapper _lblalaccountno = null;
    public B4XViewWrapper _chkalsetdefault = null;
    public B4XViewWrapper _btnaleditname = null;

    public b4xdialog _dialog = null;
    public B4XViewWrapper _txtdialogaddacctno = null;
    public B4XViewWrapper _txtdialogaddacctname = null;
    public B4XViewWrapper _lbldialogaddacctwarning = null;
    public B4XViewWrapper _btndialogaddaccountok = null;
    public B4XViewWrapper _btndialogaddaccountcancel = null;
    public B4XViewWrapper _btndialogeditaccountcancel = null;
    public B4XViewWrapper _btndialogeditaccountok = null;
    public B4XViewWrapper _chkdialogeditsetdefault = null;
    public B4XViewWrapper _txtdialogeditacctname = null;
    public B4XViewWrapper _txtdialogeditacctno = null;
    public B4XViewWrapper _chkdialogeditmarkdelete = null;

    // barcode views
    public ImageViewWrapper _imgbarcode = null;
    public ImageViewWrapper _imgqrcode = null;
    /**
     * Holds whichever bitmap was loaded last: the scaled barcode, then the scaled QR code in
     * _btnqbarcode_click, or a downloaded ad image in CheckAdds. Each flow reads it right after
     * writing it, so its value between those flows carries no meaning.
     */
    public CanvasWrapper.BitmapWrapper _barcodebitmap = null;
    public RSImageEffects _imageeffects = null;
    public RSImageProcessing _imageprocessing = null;
    public B4XViewWrapper _lblbarcodeamountdue = null;

    /**
     * True while an overlay panel is slid in. The barcode, account info and account list flows set
     * it, and only _pnlcover_click clears it; the close request and the quit button read it to
     * close the overlay instead of asking to quit.
     */
    public boolean _coveropen = false;
    public LabelWrapper _lblbillsummarydescription = null;
    public LabelWrapper _lblbillsummaryamount = null;
    public LabelWrapper _lblfulllable = null;
    /**
     * The plain bell image from the assets, assigned only in _b4xpage_created. _drawbadge draws it
     * onto _c and returns a new bitmap, so each badge is drawn over a clean bell.
     */
    public B4XViewWrapper.B4XBitmapWrapper _bell = null;
    /**
     * Canvas on a 32 by 32 dip panel that is never added to the page; its target rectangle fixes
     * the size of every badge bitmap.
     */
    public B4XCanvas _c = null;
    /**
     * Last count passed to _updatenotifbadge; the bell shows it as a red badge only when it is
     * above 0.
     */
    public int _notifcount = 0;
    public ImageViewWrapper _imgbell = null;
    public ButtonWrapper _btnshowsearch = null;
    public LabelWrapper _lblinfoaddress = null;
    public LabelWrapper _lblinfocustomerclass = null;
    public LabelWrapper _lblinfometerno = null;
    public LabelWrapper _lblinforoute = null;
    public TypefaceWrapper _fontregular = null;
    public TypefaceWrapper _fontbold = null;
    public WebViewWrapper _wvads = null;
    /**
     * Topic URL of the most recent ad shown by CheckAdds. The ad image, the ad panel and the more
     * button all open it in a VIEW intent, so with several ads it holds the last one's URL.
     */
    public String _adsurl = "";
    public ButtonWrapper _btncloseads = null;
    public ImageViewWrapper _imgads = null;
    public LabelWrapper _lbltopayamount = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public vars _vars = null;
    public code128 _code128 = null;
    public gmap _gmap = null;
    public starter _starter = null;
    public b4xpages _pages = null;
    public b4xcollections _b4xcollections = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates this instance's BA once, loads the method cache only for the first instance, then
     * runs _class_globals: through reflection in shell mode, otherwise as the class_globals event.
     * Every field wrapper is created there, so no other method may run before this.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.evveno.mco.dashboard");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", dashboard.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Starts the close-request state machine and hands back its wrapper so B4XPages can wait on
     * the boolean it finally returns: false when an overlay was open or the user answers No, true
     * after exiting on Yes.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    public String _b4xpage_created(B4XViewWrapper root) throws Exception {
        _rootview = root;
        // Loading "mainpage" binds its views to the view fields, so it must come before anything
        // that touches _xclv, the header labels, _imgbell or _btnshowsearch.
        root.LoadLayout("mainpage", ba);
        _fontawesome._initialize(ba);
        // The helper is tied to _xclv, which the layout just loaded; "swipe" is the event prefix
        // that reaches _swipe_refreshrequested.
        _swipehelper._initialize(ba, _xclv, this, "swipe");

        // pull-to-refresh indicator
        B4XViewWrapper loadingpanel = B4XViewWrapper.XUI.CreatePanel(ba, "");
        // The indicator panel spans the full width and is 65dip tall. The 60dip progress bar is
        // placed at half the width minus 30dip so its center sits on the middle line; on a 360dip
        // wide page its left edge is 180 - 30 = 150dip.
        loadingpanel.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(65));
        ProgressBarWrapper progress = new ProgressBarWrapper();
        progress.Initialize(ba, "");
        progress.setIndeterminate(true);
        loadingpanel.AddView(progress.getObject(), Common.PerXToCurrent(50.0F, ba) - Common.DipToCurrent(30), 0,
                Common.DipToCurrent(60), Common.DipToCurrent(60));
        _swipehelper._setpulltorefreshpanel(loadingpanel);

        // The cover dims the page with black at alpha 150 of 255, fills the whole root and starts
        // hidden. Its 3dip elevation keeps it below the overlay panels, which get 4dip, so they
        // draw on top of it.
        _pnlcover.Initialize(ba, "pnlCover");
        ColorDrawable background = new ColorDrawable();
        background.Initialize(Colors.ARGB(150, 0, 0, 0), 0);
        _pnlcover.setBackground(background.getObject());
        _rootview.AddView(_pnlcover.getObject(), 0, 0, _rootview.getWidth(), _rootview.getHeight());
        _pnlcover.setVisible(false);
        _pnlcover.SetElevationAnimated(0, Common.DipToCurrent(3));

        _pnlwhite.Initialize(ba, "pnlWhite");
        // One ColorDrawable is re-initialized for each panel and assigned with setBackground after
        // that panel's layout loads, so each panel takes the color set just before its own call.
        background.Initialize(Colors.White, 0);
        // The account list panel is half the page tall with its top at minus its own height, fully
        // above the screen. With a 1600px root it sits from -800 to 0 until _btnselect_click
        // slides it to 126dip.
        _rootview.AddView(_pnlwhite.getObject(), 0, (int) (_rootview.getHeight() * 0.5 * -1.0), _rootview.getWidth(),
                (int) (_rootview.getHeight() * 0.5));
        _pnlwhite.SetElevationAnimated(0, Common.DipToCurrent(4));
        _pnlwhite.LoadLayout("add_account", ba);
        _pnlwhite.setBackground(background.getObject());

        // RSImageProcessing must be initialized before _btnqbarcode_click and CheckAdds call
        // createScaledBitmap on it.
        _imageprocessing.Initialize();

        _pnlbarcode.Initialize(ba, "pnlBarcode");
        background.Initialize(Colors.White, 0);
        // The barcode, account info and ads panels are 85% of the page tall and start fully above
        // it, at minus that height.
        _rootview.AddView(_pnlbarcode.getObject(), 0, (int) (_rootview.getHeight() * 0.85 * -1.0), _rootview.getWidth(),
                (int) (_rootview.getHeight() * 0.85));
        _pnlbarcode.SetElevationAnimated(0, Common.DipToCurrent(4));
        _pnlbarcode.LoadLayout("barcode", ba);
        _pnlbarcode.setBackground(background.getObject());

        _pnlacctinfo.Initialize(ba, "pnlAcctInfo");
        background.Initialize(Colors.White, 0);
        _rootview.AddView(_pnlacctinfo.getObject(), 0, (int) (_rootview.getHeight() * 0.85 * -1.0), _rootview.getWidth(),
                (int) (_rootview.getHeight() * 0.85));
        _pnlacctinfo.SetElevationAnimated(0, Common.DipToCurrent(4));
        _pnlacctinfo.LoadLayout("acct_info", ba);
        _pnlacctinfo.setBackground(background.getObject());

        _pnlads.Initialize(ba, "pnlAds");
        background.Initialize(Colors.White, 0);
        _rootview.AddView(_pnlads.getObject(), 0, (int) (_rootview.getHeight() * 0.85 * -1.0), _rootview.getWidth(),
                (int) (_rootview.getHeight() * 0.85));
        // The first argument is the animation duration in milliseconds, so the ads panel reaches
        // its 4dip elevation over 999 ms rather than at once like the other panels.
        _pnlads.SetElevationAnimated(999, Common.DipToCurrent(4));
        _pnlads.LoadLayout("Ads", ba);
        _pnlads.setBackground(background.getObject());

        // The header shows the account held in vars; _clvadd_itemclick updates both vars and these
        // labels when another account is picked.
        _lbldefaccountname.setText(BA.ObjectToCharSequence(vars.accountName));
        _lbldefaccountno.setText(BA.ObjectToCharSequence(vars.accountNumber));

        // A false flag makes the first load show the blocking progress dialog instead of relying
        // on the pull indicator.
        _refreshing = false;
        // _loadqueries returns at its first Sleep, so the bell, canvas and fonts below are ready
        // before it builds rows that use _fontregular or draws the badge.
        _loadqueries();

        _bell = B4XViewWrapper.XUI.LoadBitmap(File.getDirAssets(), "bell.png");
        B4XViewWrapper p = B4XViewWrapper.XUI.CreatePanel(ba, "");
        p.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));
        // The badge bitmap takes the 32dip size of this panel, whatever size _imgbell has on
        // screen.
        _c.Initialize(p);
        // Until the advisory count arrives the bell shows with no badge.
        _imgbell.setBitmap(_bell.getObject());

        // Only group 1 users get the search button.
        if (vars.userGroup == 1) {
            _btnshowsearch.setVisible(true);
        }

        // Both typefaces come from the assets; LoadQueries derives its bold and italic variants
        // from _fontregular for each row it builds.
        _fontregular = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.LoadFromAssets("NeuzeitGroteskRegular.ttf"));
        _fontbold = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.LoadFromAssets("NeuzeitGroteskBlack.ttf"));

        // CheckAdds also runs up to its first WaitFor and returns, so the ads request runs
        // alongside the charges request.
        _checkads();

        // Runs last so the overlay panels' layouts loaded above are scaled too; layouts loaded
        // later, such as dialog content and list rows, do not pass through it.
        _scalefonts((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) _rootview.getObject()));
        return "";
    }

    /**
     * Builds the add-account dialog: the content is 90% of the page wide and 250dip tall, and
     * loading dialog_add_account binds the add dialog view fields. Its OK and Cancel buttons are
     * views of that layout with their own click handlers, and _showcustom gets empty button texts.
     * _dialog is re-initialized on the root each time; the same object also serves the edit and ad
     * dialogs.
     */
    public String _btnaddaccount_click() throws Exception {
        _dialog._initialize(ba, _rootview);
        B4XViewWrapper content = B4XViewWrapper.XUI.CreatePanel(ba, "");
        content.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(90.0F, ba), Common.DipToCurrent(250));
        content.LoadLayout("dialog_add_account", ba);
        _txtdialogaddacctno.setColor(Colors.Transparent);
        _txtdialogaddacctname.setColor(Colors.Transparent);
        _dialog._title = "ADD ACCOUNT";
        _dialog._titlebarcolor = -16692480;
        _dialog._titlebarheight = Common.DipToCurrent(50);
        _dialog._titlebartextcolor = Colors.White;
        _dialog._backgroundcolor = Colors.White;
        _dialog._bodytextcolor = Colors.Black;
        _dialog._buttonscolor = -16692480;
        _dialog._buttonstextcolor = Colors.White;
        _dialog._showcustom(content, "", "", "");
        return "";
    }

    public String _btnadsmore_click() throws Exception {
        IntentWrapper i = new IntentWrapper();
        // Opens _adsurl, the topic URL of the ad CheckAdds showed last, in an outside app.
        i.Initialize("android.intent.action.VIEW", _adsurl);
        Common.StartActivity(ba, i.getObject());
        return "";
    }

    /**
     * Runs a state machine that looks up the account held in the clicked edit button's tag and
     * opens the edit dialog filled from the reply.
     */
    public void _btnaleditname_click() throws Exception {
        new ResumableSub_btnALEditName_Click(this).resume(ba, null);
    }

    public String _btncloseads_click() throws Exception {
        // The ad dialog's close button shares _dialog with the account dialogs; closing with
        // result 0 ends whichever dialog it currently shows.
        _dialog._close(0);
        return "";
    }

    public String _btncontactus_click() throws Exception {
        b4xpages._showpage(ba, "contact");
        ((contactus) b4xpages._getpage(ba, "contact"))._lblpagetitle.setText(BA.ObjectToCharSequence("Contact Us"));
        return "";
    }

    public String _btndialogaddaccountcancel_click() throws Exception {
        _dialog._close(0);
        return "";
    }

    public void _btndialogaddaccountok_click() throws Exception {
        new ResumableSub_btnDialogAddAccountOK_Click(this).resume(ba, null);
    }

    public String _btndialogeditaccountcancel_click() throws Exception {
        _dialog._close(0);
        return "";
    }

    public void _btndialogeditaccountok_click() throws Exception {
        new ResumableSub_btnDialogEditAccountOK_Click(this).resume(ba, null);
    }

    /**
     * Opens a fixed web page in an outside app; any exception from StartActivity is caught and its
     * text shown in a message box with an empty title.
     */
    public String _btnhome_click() throws Exception {
        try {
            IntentWrapper i = new IntentWrapper();
            i.Initialize("android.intent.action.VIEW", "https://www.utility.example/ComAvPR.aspx");
            Common.StartActivity(ba, i.getObject());
        } catch (Exception e) {
            ba.setLastException(e);
            Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                    BA.ObjectToCharSequence(""), ba);
        }
        return "";
    }

    /**
     * Fills the menu page's name and user labels from vars each time it is shown, so changes to
     * vars appear on the next visit.
     */
    public String _btnmenu_click() throws Exception {
        b4xpages._showpage(ba, "menus");
        menu _page = (menu) b4xpages._getpage(ba, "menus");
        _page._lblname.setText(BA.ObjectToCharSequence(vars._fullname));
        _page._lbluserid.setText(BA.ObjectToCharSequence(vars.savedUsername));
        return "";
    }

    public String _btnpartners_click() throws Exception {
        b4xpages._showpage(ba, "Partner");
        ((partners) b4xpages._getpage(ba, "partner"))._lblpagetitle.setText(BA.ObjectToCharSequence("Payment Centers"));
        return "";
    }

    public void _btnqbarcode_click() throws Exception {
        new ResumableSub_btnQBarcode_Click(this).resume(ba, null);
    }

    public String _btnqbillhistory_click() throws Exception {
        b4xpages._showpage(ba, "bills");
        ((billhistory) b4xpages._getpage(ba, "bills"))._lblpagetitle.setText(BA.ObjectToCharSequence("Billing History"));
        return "";
    }

    public String _btnqpayment_click() throws Exception {
        b4xpages._showpage(ba, "payHist");
        ((payhistory) b4xpages._getpage(ba, "payHist"))._lblpagetitle
                .setText(BA.ObjectToCharSequence("Payment History"));
        return "";
    }

    public void _btnquit_click() throws Exception {
        new ResumableSub_btnQuit_Click(this).resume(ba, null);
    }

    public void _btnqviewbill_click() throws Exception {
        new ResumableSub_btnQViewBill_Click(this).resume(ba, null);
    }

    public void _btnselect_click() throws Exception {
        new ResumableSub_btnSelect_Click(this).resume(ba, null);
    }

    public String _btnshowsearch_click() throws Exception {
        // Closes any open overlay first, so the dashboard is back in its plain state when the user
        // returns from the search page.
        _pnlcover_click();
        b4xpages._showpage(ba, "findAccount");
        ((searchaccount) b4xpages._getpage(ba, "findAccount"))._lblpagetitle
                .setText(BA.ObjectToCharSequence("Search Account"));
        return "";
    }

    public String _btntopay_click() throws Exception {
        // A balance of 0 or less shows a toast and only a balance above 99 opens the payment
        // source page. vars.accountBalance is written by LoadQueries when it shows the pay panel
        // or finds nothing owed, so this reads the value from the last such load.
        if (vars.accountBalance > 0.0) {
            if (vars.accountBalance > 99.0) {
                b4xpages._showpage(ba, "paySrc");
                ((paysource) b4xpages._getpage(ba, "paySrc"))._lblpagetitle
                        .setText(BA.ObjectToCharSequence("Select Method"));
            }
        } else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("No Outstanding balance..."), true);
        }
        return "";
    }

    public void _checkads() throws Exception {
        new ResumableSub_CheckAdds(this).resume(ba, null);
    }

    /**
     * Marking an account for deletion disables the set-default box, and unmarking enables it
     * again. _btndialogeditaccountok_click tests the delete box first, so a checked delete wins
     * over the default setting.
     */
    public String _chkdialogeditmarkdelete_checkedchange(boolean checked) throws Exception {
        if (checked) {
            _chkdialogeditsetdefault.setEnabled(false);
        } else {
            _chkdialogeditsetdefault.setEnabled(true);
        }
        return "";
    }

    /**
     * Creates an empty wrapper for every field; view wrappers hold no view until a layout is
     * loaded, and _b4xpage_created calls _initialize on several of the others.
     */
    public String _class_globals() throws Exception {
        _accessibility = new Accessibility.Accessibility2();
        _fontawesome = new fontawesome();
        _rootview = new B4XViewWrapper();
        _xclv = new customlistview();
        _clvadd = new customlistview();
        _totaldue = 0.0;
        _lbldefaccountname = new LabelWrapper();
        _lbldefaccountno = new LabelWrapper();
        _lbldefaccountstatus = new LabelWrapper();
        _xui = new B4XViewWrapper.XUI();
        _swipehelper = new clvswipe();
        _refreshing = false;
        _pnlcover = new PanelWrapper();
        _pnlwhite = new PanelWrapper();
        _pnlbarcode = new PanelWrapper();
        _pnlacctinfo = new PanelWrapper();
        _pnlads = new PanelWrapper();
        _lblalaccountname = new LabelWrapper();
        _lblalaccountno = new LabelWrapper();
        _chkalsetdefault = new B4XViewWrapper();
        _btnaleditname = new B4XViewWrapper();
        _dialog = new b4xdialog();
        _txtdialogaddacctno = new B4XViewWrapper();
        _txtdialogaddacctname = new B4XViewWrapper();
        _lbldialogaddacctwarning = new B4XViewWrapper();
        _btndialogaddaccountok = new B4XViewWrapper();
        _btndialogaddaccountcancel = new B4XViewWrapper();
        _btndialogeditaccountcancel = new B4XViewWrapper();
        _btndialogeditaccountok = new B4XViewWrapper();
        _chkdialogeditsetdefault = new B4XViewWrapper();
        _txtdialogeditacctname = new B4XViewWrapper();
        _txtdialogeditacctno = new B4XViewWrapper();
        _chkdialogeditmarkdelete = new B4XViewWrapper();
        _imgbarcode = new ImageViewWrapper();
        _imgqrcode = new ImageViewWrapper();
        _barcodebitmap = new CanvasWrapper.BitmapWrapper();
        _imageeffects = new RSImageEffects();
        _imageprocessing = new RSImageProcessing();
        _lblbarcodeamountdue = new B4XViewWrapper();
        _coveropen = false;
        _lblbillsummarydescription = new LabelWrapper();
        _lblbillsummaryamount = new LabelWrapper();
        _lblfulllable = new LabelWrapper();
        _bell = new B4XViewWrapper.B4XBitmapWrapper();
        _c = new B4XCanvas();
        _notifcount = 0;
        _imgbell = new ImageViewWrapper();
        _btnshowsearch = new ButtonWrapper();
        _lblinfoaddress = new LabelWrapper();
        _lblinfocustomerclass = new LabelWrapper();
        _lblinfometerno = new LabelWrapper();
        _lblinforoute = new LabelWrapper();
        _fontregular = new TypefaceWrapper();
        _fontbold = new TypefaceWrapper();
        _wvads = new WebViewWrapper();
        _adsurl = "";
        _btncloseads = new ButtonWrapper();
        _imgads = new ImageViewWrapper();
        _lbltopayamount = new LabelWrapper();
        return "";
    }

    /**
     * Hands the clicked row index to a state machine; the row value is not used to find the
     * account, because rows added by the add dialog carry an empty value.
     */
    public void _clvadd_itemclick(int index, Object value) throws Exception {
        new ResumableSub_clvAdd_ItemClick(this, index, value).resume(ba, null);
    }

    // draws the bell bitmap with a red badge holding the notification count
    public B4XViewWrapper.B4XBitmapWrapper _drawbadge(B4XViewWrapper.B4XBitmapWrapper bell, int count)
            throws Exception {
        // Clearing the full target first removes the previous badge, since _c is reused on every
        // call.
        _c.ClearRect(_c.getTargetRect());
        _c.DrawBitmap(bell.getObject(), _c.getTargetRect());
        if (count > 0) {
            // The badge circle is centered 8dip in from the right and top edges with an 8dip
            // radius. On the 32dip canvas its center is at (24, 8)dip, so it touches the top and
            // right edges.
            int x = (int) (_c.getTargetRect().getWidth() - Common.DipToCurrent(8));
            int y = Common.DipToCurrent(8);
            _c.DrawCircle(x, y, y, Colors.Red, true, 0.0F);
            B4XViewWrapper.B4XFont f = B4XViewWrapper.XUI.CreateDefaultBoldFont(12.0F);
            // The count is measured to center it vertically on the circle: the baseline is y minus
            // half the text height minus the rectangle's top, which is negative above the
            // baseline. With y = 8, height 10 and top -9 the baseline is 8 - 5 + 9 = 12, so the
            // glyphs span 3 to 13 around the center 8.
            B4XCanvas.B4XRect textsize = _c.MeasureText(BA.NumberToString(count), f);
            _c.DrawText(ba, BA.NumberToString(count), x,
                    (int) (y - textsize.getHeight() / 2.0 - textsize.getTop()), f, Colors.White,
                    BA.getEnumFromString(Paint.Align.class, "CENTER"));
        }
        // CreateBitmap returns a new bitmap of the canvas, so the caller gets a fresh image on
        // each call and _bell stays as loaded.
        return _c.CreateBitmap();
    }

    public Object _executescript(WebViewWrapper webview, String script) throws Exception {
        return ((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), webview.getObject()))
                .RunMethodJO("getEngine", (Object[]) Common.Null).RunMethod("executeScript", new Object[]{script});
    }

    public String _imgads_click() throws Exception {
        IntentWrapper i = new IntentWrapper();
        i.Initialize("android.intent.action.VIEW", _adsurl);
        Common.StartActivity(ba, i.getObject());
        return "";
    }

    public String _imgbell_click() throws Exception {
        b4xpages._showpage(ba, "notifs");
        notif _page = (notif) b4xpages._getpage(ba, "notifs");
        _page._lblpagetitle.setTextSize(20.0F);
        _page._lblpagetitle.setText(BA.ObjectToCharSequence("Notifications"));
        return "";
    }

    /**
     * Returns the instance so the caller can keep its reference to the initialized page.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    /**
     * Every call makes a new state machine, so calls that overlap run side by side and both clear
     * and fill _xclv and _totaldue; the method returns as soon as that machine first waits.
     */
    public void _loadqueries() throws Exception {
        new ResumableSub_LoadQueriesAPI(this).resume(ba, null);
    }

    public String _pnlads_click() throws Exception {
        IntentWrapper i = new IntentWrapper();
        i.Initialize("android.intent.action.VIEW", _adsurl);
        Common.StartActivity(ba, i.getObject());
        return "";
    }

    /**
     * Hides the cover and slides the list, barcode and account info panels up to minus half the
     * page height, each now half the page tall; the flows that open a panel set its height again.
     * The ads panel is not moved here.
     */
    public String _pnlcover_click() throws Exception {
        _pnlcover.SetVisibleAnimated(300, false);
        _pnlwhite.SetLayoutAnimated(300, 0, (int) (_rootview.getHeight() * 0.5 * -1.0), _rootview.getWidth(),
                (int) (_rootview.getHeight() * 0.5));
        _pnlbarcode.SetLayoutAnimated(300, 0, (int) (_rootview.getHeight() * 0.5 * -1.0), _rootview.getWidth(),
                (int) (_rootview.getHeight() * 0.5));
        _pnlacctinfo.SetLayoutAnimated(300, 0, (int) (_rootview.getHeight() * 0.5 * -1.0), _rootview.getWidth(),
                (int) (_rootview.getHeight() * 0.5));
        // Cleared with the slide-out so the close request and quit handlers stop treating an
        // overlay as open.
        _coveropen = false;
        return "";
    }

    // undoes the user's font scale on every label and spinner inside the panel
    public String _scalefonts(PanelWrapper pnl) throws Exception {
        // Visits only the panel's direct children; nested groups are covered by the recursive call
        // below, so deep layouts are scaled too.
        int size = pnl.getSize();
        for (int i = 0; i < size; i++) {
            ConcreteViewWrapper v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) pnl.Get(i));
            // A spinner is a ViewGroup too, so groups other than spinners are recursed into.
            if (v.getObjectOrNull() instanceof ViewGroup && !(v.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner)) {
                _scalefonts((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                        (ViewGroup) v.getObject()));
            } else if (v.getObjectOrNull() instanceof TextView) {
                LabelWrapper lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) v.getObject());
                // Divides the current size by the user's font scale, undoing the system
                // enlargement; size 20 with a scale of 1.25 becomes 16. A second pass over the
                // same views would divide again, so each view tree must be scaled only once.
                lbl.setTextSize((float) ((double) lbl.getTextSize()
                        / (double) Accessibility.Accessibility2.GetUserFontScale()));
            } else if (v.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) {
                SpinnerWrapper spi = (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(),
                        (SpinnerWrapper.B4ASpinner) v.getObject());
                spi.setTextSize((float) ((double) spi.getTextSize()
                        / (double) Accessibility.Accessibility2.GetUserFontScale()));
            }
        }
        return "";
    }

    public String _sqlnotif_querycomplete(boolean success, SQL.CursorWrapper crsr) throws Exception {
        if (success) {
            // Each row's first column goes to _updatenotifbadge in turn, so the last row decides
            // the badge; a result with no rows leaves it unchanged.
            int last = crsr.getRowCount() - 1;
            for (int i = 0; i <= last; i++) {
                crsr.setPosition(i);
                _updatenotifbadge(crsr.GetInt2(0));
            }
        } else {
            // A failed query only logs the last exception, and the badge keeps its previous count.
            Common.LogImpl("03801095", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    public String _swipe_refreshrequested() throws Exception {
        // Marks the load as a refresh so it runs without the blocking progress dialog; LoadQueries
        // ends by calling _refreshcompleted, which stops the pull indicator.
        _refreshing = true;
        _loadqueries();
        return "";
    }

    public String _updatenotifbadge(int count) throws Exception {
        // The count is kept in _notifcount before drawing; a count of 0 draws the bell with no
        // badge.
        _notifcount = count;
        B4XViewWrapper.B4XBitmapWrapper newbmp = _drawbadge(_bell, _notifcount);
        _imgbell.setBitmap(newbmp.getObject());
        return "";
    }

    /**
     * Zoom(false) zooms out one step and returns whether it could, so the loop ends once the page
     * cannot zoom out any further, leaving the ad at its smallest scale.
     */
    public String _wvads_pagefinished(String url) throws Exception {
        // zoom all the way out
        while (_wvads.Zoom(false)) {}
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // The sender is stored before dispatch so Common.Sender can return it inside the handler.
        BA.senderHolder.set(sender);
        // Only the page-created event is dispatched directly; any other sub returns SubNotFound
        // and is left to the runtime's lookup by name.
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    public String _b4xpage_appear() throws Exception {
        return "";
    }

    public void _jobdone(httpjob job) throws Exception {}

    public void _msgbox_result(int result) throws Exception {}

    public String _tmr_tick() throws Exception {
        return "";
    }

    /**
     * Each ResumableSub keeps its current step in state and is re-entered after a wait: WaitFor or
     * Sleep registers this object and returns, and the runtime later calls resume with the event's
     * arguments in os. catchState names the step that handles an exception, 0 meaning none. This
     * one runs before the page closes: an open overlay is closed and false returned, otherwise a
     * Yes/No box decides between exiting with true and staying with false.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        int _result = 0;
        dashboard parent;

        public ResumableSub_B4XPage_CloseRequest(dashboard parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        // With an overlay open, the first back press only closes it and the page
                        // stays.
                        if (parent._coveropen) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        parent._pnlcover_click();
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 4:
                        state = 5;
                        // The final false makes the box not cancelable by touching outside it, so
                        // only a button press resumes the machine.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Do you really want to quit PowerBill Mobile?"),
                                BA.ObjectToCharSequence("Confirm"), "Yes", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), ba, false);
                        // WaitFor returns here; state 11 runs when msgbox_result arrives, takes
                        // the button code from os[0] and hands it to state 5.
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 11;
                        return;
                    case 5:
                        state = 10;
                        // Only a POSITIVE answer exits; No or any other response returns false and
                        // the page stays.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 7;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 7:
                        state = 10;
                        Common.ExitApplication();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 9:
                        state = 10;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 5;
                        _result = (Integer) os[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Opens the edit dialog for one account: the number comes from the tag of the clicked edit
     * button, set when the list row was built, and the AccountInfo reply fills the dialog. Each
     * row of the returned array re-initializes _dialog and shows it again, so with several rows
     * the last one fills the dialog fields.
     */
    public static class ResumableSub_btnALEditName_Click extends BA.ResumableSub {
        BA.IterableList group22;
        int groupLen22;
        int index22;
        ButtonWrapper _btn = null;
        String _endpointurl = "";
        Map _m = null;
        JSONParser.JSONGenerator _json = null;
        String _data = "";
        httpjob _ok = null;
        JSONParser _parser = null;
        List _jroot = null;
        Map _coljroot = null;
        String _account_name = "";
        String _is_default = "";
        String _account_no = "";
        B4XViewWrapper _v = null;
        dashboard parent;

        public ResumableSub_btnALEditName_Click(dashboard parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                // Sender is read in the first step, before any wait, because it
                                // only refers to the click while the event is still being handled.
                                _btn = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                                        (Button) Common.Sender(ba));
                                // The progress dialog stays up until state 11, 13 or 14 hides it.
                                Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Loading data..."));
                                continue;
                            case 1:
                                // catchState 13 makes any exception from state 3 onward jump to
                                // the connection message, and state 14 is the common exit that
                                // hides the progress dialog.
                                state = 14;
                                catchState = 13;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 13;
                                _endpointurl = vars.apiUrl + "/AccountInfo";
                                (_m = new Map()).Initialize();
                                // The request body is a JSON object holding only the account
                                // number, such as {"accountNumber":"12345678"}.
                                _m.Put("accountNumber", _btn.getTag());
                                (_json = new JSONParser.JSONGenerator()).Initialize(_m);
                                _data = _json.ToString();
                                (_ok = new httpjob())._initialize(ba, "", parent);
                                _ok._poststring(_endpointurl, _data);
                                _ok._getrequest().SetHeader("ApiKey", vars.apiKey);
                                _ok._getrequest().SetContentType("application/json");
                                // The job's completion resumes this machine at state 15, which
                                // stores the finished job from os[0] before state 4 tests it.
                                Common.WaitFor("jobdone", ba, this, _ok);
                                state = 15;
                                return;
                            case 4:
                                state = 11;
                                // A failed request skips the dialog and only hides the progress;
                                // no message is shown in that case.
                                if (_ok._success) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                _data = _ok._getstring();
                                (_parser = new JSONParser()).Initialize(_data);
                                // Any exception while reading or parsing the body lands in state
                                // 13 through catchState.
                                _jroot = _parser.NextArray();
                                continue;
                            case 7:
                                state = 10;
                                _coljroot = new Map();
                                // The loop over the array is spread over states: 16 checks the
                                // index and loads the row, 9 handles it, and 17 increments. An
                                // empty array goes straight to state 10 and opens no dialog.
                                group22 = _jroot;
                                index22 = 0;
                                groupLen22 = group22.getSize();
                                state = 16;
                                continue;
                            case 9:
                                state = 17;
                                _account_name = BA.ObjectToString(_coljroot.Get("account_name"));
                                _is_default = BA.ObjectToString(_coljroot.Get("is_default"));
                                _account_no = BA.ObjectToString(_coljroot.Get("account_no"));
                                parent._dialog._initialize(ba, parent._rootview);
                                _v = B4XViewWrapper.XUI.CreatePanel(ba, "");
                                // The content is 90% of the page wide and 250dip tall; loading
                                // dialog_edit_account binds the edit dialog view fields to its
                                // views, so they are set only after this line.
                                _v.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(90.0F, ba), Common.DipToCurrent(250));
                                _v.LoadLayout("dialog_edit_account", ba);
                                // The number field is disabled so it cannot be changed; the OK
                                // handler sends it back as the key of the account.
                                parent._txtdialogeditacctno.setColor(Colors.Transparent);
                                parent._txtdialogeditacctno.setEnabled(false);
                                parent._dialog._title = "EDIT ACCOUNT";
                                parent._dialog._titlebarcolor = -16692480;
                                parent._dialog._titlebarheight = Common.DipToCurrent(50);
                                parent._dialog._titlebartextcolor = Colors.White;
                                parent._dialog._backgroundcolor = Colors.White;
                                parent._dialog._bodytextcolor = Colors.Black;
                                parent._dialog._buttonscolor = -16692480;
                                parent._dialog._buttonstextcolor = Colors.White;
                                // _showcustom is not waited on, so the machine goes straight on to
                                // fill the fields while the dialog is showing.
                                parent._dialog._showcustom(_v, "", "", "");
                                parent._txtdialogeditacctno.setText(BA.ObjectToCharSequence(_account_no));
                                parent._txtdialogeditacctname.setText(BA.ObjectToCharSequence(_account_name));
                                // is_default arrives as text and is converted to the check box
                                // state.
                                parent._chkdialogeditsetdefault.setChecked(BA.ObjectToBoolean(_is_default));
                                continue;
                            case 10:
                                state = 11;
                                continue;
                            case 11:
                                state = 14;
                                Common.ProgressDialogHide();
                                continue;
                            // Any exception in the request or parsing ends here with the
                            // connection message.
                            case 13:
                                state = 14;
                                catchState = 0;
                                Common.ProgressDialogHide();
                                B4XViewWrapper.XUI.MsgboxAsync(ba,
                                        BA.ObjectToCharSequence("Server is unreacheable. Please check your internet connection."),
                                        BA.ObjectToCharSequence("Failed"));
                                continue;
                            case 14:
                                state = -1;
                                catchState = 0;
                                Common.ProgressDialogHide();
                                continue;
                            case 15:
                                state = 4;
                                _ok = (httpjob) os[0];
                                continue;
                            case 16:
                                state = 10;
                                if (index22 < groupLen22) {
                                    state = 9;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group22.Get(index22));
                                }
                                continue;
                            case 17:
                                state = 16;
                                index22++;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // With catchState 0 there is no handler and the exception propagates to the
                    // runtime; otherwise it is stored as the last exception and the loop restarts
                    // at the handler step.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Adds an account in two requests: ConsumerInfo first checks that the number exists and stores
     * the consumer's name in vars._fullname, then AddAccountInfo links it to vars.uid. On success
     * a row is added to _clvadd and the dialog closes. Any failure in the first step shows the
     * "does not exist" warning; failures in the second step show a message box.
     */
    public static class ResumableSub_btnDialogAddAccountOK_Click extends BA.ResumableSub {
        BA.IterableList group28;
        int groupLen28;
        int index28;
        boolean _result = false;
        String _endpointurl = "";
        Map _m = null;
        JSONParser.JSONGenerator _json = null;
        String _data = "";
        httpjob _ok = null;
        JSONParser _parser = null;
        List _jroot = null;
        Map _coljroot = null;
        String _consumername = "";
        B4XViewWrapper _p = null;
        int _res = 0;
        dashboard parent;

        public ResumableSub_btnDialogAddAccountOK_Click(dashboard parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                // The warning label is cleared first so a message from an earlier
                                // attempt does not remain.
                                parent._lbldialogaddacctwarning.setText(BA.ObjectToCharSequence(""));
                                continue;
                            case 1:
                                state = 4;
                                // the account number must have exactly 8 characters
                                if (vars.stringHelper._len(parent._txtdialogaddacctno.getText()) < 8L
                                        || vars.stringHelper._len(parent._txtdialogaddacctno.getText()) > 8L) {
                                    // Example: "1234567" has 7 characters and shows the warning;
                                    // "12345678" goes on to the lookup.
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                parent._lbldialogaddacctwarning.setText(BA.ObjectToCharSequence(
                                        BA.ObjectToString(parent._fontawesome._getfontawesomeiconbynumber(61532))
                                                + " Enter the 8-digit Account Number"));
                                parent._txtdialogaddacctno.RequestFocus();
                                // Returning here ends the run; the dialog stays open with focus on
                                // the number field for another try.
                                return;
                            case 4:
                                state = 5;
                                // _result records whether the lookup succeeded; a failed job or an
                                // exception leaves it false, and either shows the same warning in
                                // state 22.
                                _result = false;
                                continue;
                            case 5:
                                state = 20;
                                catchState = 19;
                                state = 7;
                                continue;
                            case 7:
                                state = 8;
                                catchState = 19;
                                // The lookup sends the number exactly as typed in the dialog.
                                _endpointurl = vars.apiUrl + "/ConsumerInfo";
                                (_m = new Map()).Initialize();
                                _m.Put("accountNumber", parent._txtdialogaddacctno.getText());
                                (_json = new JSONParser.JSONGenerator()).Initialize(_m);
                                _data = _json.ToString();
                                (_ok = new httpjob())._initialize(ba, "", parent);
                                _ok._poststring(_endpointurl, _data);
                                _ok._getrequest().SetHeader("ApiKey", vars.apiKey);
                                _ok._getrequest().SetContentType("application/json");
                                Common.WaitFor("jobdone", ba, this, _ok);
                                state = 35;
                                return;
                            case 8:
                                state = 17;
                                // Any HTTP success sets _result, even with an empty array, so an
                                // empty reply counts as an existing account and leaves
                                // vars._fullname unchanged.
                                if (_ok._success) {
                                    state = 10;
                                    continue;
                                }
                                state = 16;
                                continue;
                            case 10:
                                state = 11;
                                _data = _ok._getstring();
                                _result = true;
                                (_parser = new JSONParser()).Initialize(_data);
                                _jroot = _parser.NextArray();
                                continue;
                            case 11:
                                state = 14;
                                _coljroot = new Map();
                                group28 = _jroot;
                                index28 = 0;
                                groupLen28 = group28.getSize();
                                state = 36;
                                continue;
                            case 13:
                                state = 37;
                                _consumername = BA.ObjectToString(_coljroot.Get("ConsumerName"));
                                // vars._fullname is shared: with several rows the last
                                // ConsumerName stays, and it serves as the default display name
                                // below and on the menu page.
                                vars._fullname = _consumername;
                                continue;
                            case 14:
                                state = 17;
                                continue;
                            case 16:
                                state = 17;
                                _result = false;
                                continue;
                            case 17:
                                state = 20;
                                continue;
                            case 19:
                                state = 20;
                                catchState = 0;
                                _result = false;
                                continue;
                            case 20:
                                state = 23;
                                catchState = 0;
                                // State 20 runs after the first try block closes; catchState is 0
                                // again, so an exception while showing the warning is not caught
                                // here.
                                if (!_result) {
                                    state = 22;
                                }
                                continue;
                            case 22:
                                state = 23;
                                // The warning starts with a Font Awesome glyph picked by number,
                                // followed by the message text.
                                parent._lbldialogaddacctwarning.setText(BA.ObjectToCharSequence(
                                        BA.ObjectToString(parent._fontawesome._getfontawesomeiconbynumber(61532))
                                                + " Account Number does not exist."));
                                parent._txtdialogaddacctno.RequestFocus();
                                Common.ProgressDialogHide();
                                return;
                            case 23:
                                state = 34;
                                catchState = 33;
                                state = 25;
                                continue;
                            case 25:
                                state = 26;
                                catchState = 33;
                                // The link request sends the user's uid, the number and the chosen
                                // display name.
                                _endpointurl = vars.apiUrl + "/AddAccountInfo";
                                (_m = new Map()).Initialize();
                                _m.Put("uid", vars.uid);
                                _m.Put("accountNumber", parent._txtdialogaddacctno.getText());
                                // The display name is the trimmed typed name, or the consumer name
                                // when the field is empty: "  Home " becomes "Home", and an empty
                                // field sends vars._fullname. A field of only spaces is not empty,
                                // so it sends an empty trimmed name.
                                _m.Put("display_name", vars.stringHelper._iif(
                                        BA.ObjectToString(!parent._txtdialogaddacctname.getText().equals("")),
                                        vars.stringHelper._trim(parent._txtdialogaddacctname.getText()), vars._fullname));
                                (_json = new JSONParser.JSONGenerator()).Initialize(_m);
                                _data = _json.ToString();
                                (_ok = new httpjob())._initialize(ba, "", parent);
                                _ok._poststring(_endpointurl, _data);
                                _ok._getrequest().SetHeader("ApiKey", vars.apiKey);
                                _ok._getrequest().SetContentType("application/json");
                                Common.WaitFor("jobdone", ba, this, _ok);
                                state = 38;
                                return;
                            case 26:
                                state = 31;
                                // Any failed request in this step is reported as "already taken";
                                // the reply body is not read.
                                if (_ok._success) {
                                    state = 28;
                                    continue;
                                }
                                state = 30;
                                continue;
                            case 28:
                                state = 31;
                                Common.ProgressDialogHide();
                                // The new row reuses the acct_list layout; loading it binds
                                // _lblalaccountno, _lblalaccountname and _btnaleditname to this
                                // row's views, so the set calls below fill only this row.
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "acct_list");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(80));
                                _p.LoadLayout("acct_list", ba);
                                parent._lblalaccountno.setText(BA.ObjectToCharSequence(parent._txtdialogaddacctno.getText()));
                                // The edit button's tag carries the number that
                                // _btnaleditname_click sends to AccountInfo.
                                parent._btnaleditname.setTag(parent._txtdialogaddacctno.getText());
                                // The number label's tag holds the display name, which
                                // _clvadd_itemclick copies to vars.accountName when the row is
                                // picked.
                                parent._lblalaccountno.setTag(vars.stringHelper._iif(
                                        BA.ObjectToString(!parent._txtdialogaddacctname.getText().equals("")),
                                        vars.stringHelper._trim(parent._txtdialogaddacctname.getText()), vars._fullname));
                                parent._lblalaccountname.setText(BA.ObjectToCharSequence(vars.stringHelper._iif(
                                        BA.ObjectToString(!parent._txtdialogaddacctname.getText().equals("")),
                                        vars.stringHelper._trim(parent._txtdialogaddacctname.getText()), vars._fullname)));
                                // The row is added with an empty value; item clicks read the
                                // number from the row's label, so the value is not needed.
                                parent._clvadd._add(_p, "");
                                // Sleep(0) yields once to the message queue before state 39 closes
                                // the dialog with result 0.
                                Common.Sleep(ba, this, 0);
                                state = 39;
                                return;
                            case 30:
                                state = 31;
                                Common.ProgressDialogHide();
                                // The progress dialog is hidden on this path as well before the
                                // message appears.
                                B4XViewWrapper.XUI.MsgboxAsync(ba,
                                        BA.ObjectToCharSequence("That Account is already taken."),
                                        BA.ObjectToCharSequence("Failed"));
                                continue;
                            case 31:
                                state = 34;
                                continue;
                            case 33:
                                state = 34;
                                catchState = 0;
                                // An exception in the second step is logged and its text shown in
                                // a message box.
                                Common.ProgressDialogHide();
                                Common.LogImpl("02883690", BA.ObjectToString(Common.LastException(ba)), 0);
                                B4XViewWrapper.XUI.MsgboxAsync(ba,
                                        BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                        BA.ObjectToCharSequence("Failed"));
                                continue;
                            case 34:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 35:
                                state = 8;
                                _ok = (httpjob) os[0];
                                continue;
                            case 36:
                                state = 14;
                                if (index28 < groupLen28) {
                                    state = 13;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group28.Get(index28));
                                }
                                continue;
                            case 37:
                                state = 36;
                                index28++;
                                continue;
                            case 38:
                                state = 26;
                                _ok = (httpjob) os[0];
                                continue;
                            case 39:
                                state = 31;
                                _res = 0;
                                parent._dialog._close(_res);
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Saves the edit dialog: with the delete box checked it calls DelAccountInfo, otherwise
     * SetAccountInfo with the new name, the default flag and vars.uid. Either success closes the
     * dialog and reruns _btnselect_click to rebuild the account list; failures hide the progress
     * and show a message box.
     */
    public static class ResumableSub_btnDialogEditAccountOK_Click extends BA.ResumableSub {
        String _endpointurl = "";
        Map _m = null;
        JSONParser.JSONGenerator _json = null;
        String _data = "";
        httpjob _ok = null;
        int _result = 0;
        dashboard parent;

        public ResumableSub_btnDialogEditAccountOK_Click(dashboard parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Processing..."));
                                // Sleep(0) yields once so the progress dialog appears before the
                                // request starts.
                                Common.Sleep(ba, this, 0);
                                state = 31;
                                return;
                            case 1:
                                state = 30;
                                // The delete path sends only the account number; the name and
                                // default box are ignored when deleting.
                                if (parent._chkdialogeditmarkdelete.getChecked()) {
                                    state = 3;
                                    continue;
                                }
                                state = 17;
                                continue;
                            case 3:
                                state = 4;
                                continue;
                            case 4:
                                state = 15;
                                catchState = 14;
                                state = 6;
                                continue;
                            case 6:
                                state = 7;
                                catchState = 14;
                                _endpointurl = vars.apiUrl + "/DelAccountInfo";
                                (_m = new Map()).Initialize();
                                _m.Put("accountNumber", parent._txtdialogeditacctno.getText());
                                (_json = new JSONParser.JSONGenerator()).Initialize(_m);
                                _data = _json.ToString();
                                (_ok = new httpjob())._initialize(ba, "", parent);
                                _ok._poststring(_endpointurl, _data);
                                _ok._getrequest().SetHeader("ApiKey", vars.apiKey);
                                _ok._getrequest().SetContentType("application/json");
                                Common.WaitFor("jobdone", ba, this, _ok);
                                state = 32;
                                return;
                            case 7:
                                state = 12;
                                // A failed delete is logged with the job's error message and the
                                // dialog stays open.
                                if (_ok._success) {
                                    state = 9;
                                    continue;
                                }
                                state = 11;
                                continue;
                            case 9:
                                state = 12;
                                Common.ProgressDialogHide();
                                _result = 0;
                                parent._dialog._close(_result);
                                // Rebuilding the list through _btnselect_click picks up the change
                                // from the server instead of removing the row locally.
                                parent._btnselect_click();
                                continue;
                            case 11:
                                state = 12;
                                Common.LogImpl("03145757", _ok._errormessage, 0);
                                Common.ProgressDialogHide();
                                B4XViewWrapper.XUI.MsgboxAsync(ba,
                                        BA.ObjectToCharSequence("Server is unreacheable. Please check your internet connection."),
                                        BA.ObjectToCharSequence("Failed"));
                                continue;
                            case 12:
                                state = 15;
                                continue;
                            case 14:
                                state = 15;
                                catchState = 0;
                                Common.ProgressDialogHide();
                                Common.LogImpl("03145763", BA.ObjectToString(Common.LastException(ba)), 0);
                                B4XViewWrapper.XUI.MsgboxAsync(ba,
                                        BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                        BA.ObjectToCharSequence("Failed"));
                                continue;
                            case 15:
                                state = 30;
                                catchState = 0;
                                continue;
                            case 17:
                                state = 18;
                                continue;
                            case 18:
                                state = 29;
                                catchState = 28;
                                state = 20;
                                continue;
                            case 20:
                                state = 21;
                                catchState = 28;
                                // The save request carries the name, the default flag, the uid and
                                // the number in one JSON object.
                                _endpointurl = vars.apiUrl + "/SetAccountInfo";
                                (_m = new Map()).Initialize();
                                // The name is sent as typed, without trimming, unlike the add
                                // dialog.
                                _m.Put("display_name", parent._txtdialogeditacctname.getText());
                                // is_default goes as a JSON boolean taken from the check box.
                                _m.Put("is_default", parent._chkdialogeditsetdefault.getChecked());
                                _m.Put("uid", vars.uid);
                                _m.Put("accountNumber", parent._txtdialogeditacctno.getText());
                                (_json = new JSONParser.JSONGenerator()).Initialize(_m);
                                _data = _json.ToString();
                                (_ok = new httpjob())._initialize(ba, "", parent);
                                _ok._poststring(_endpointurl, _data);
                                _ok._getrequest().SetHeader("ApiKey", vars.apiKey);
                                _ok._getrequest().SetContentType("application/json");
                                Common.WaitFor("jobdone", ba, this, _ok);
                                state = 33;
                                return;
                            case 21:
                                state = 26;
                                if (_ok._success) {
                                    state = 23;
                                    continue;
                                }
                                state = 25;
                                continue;
                            case 23:
                                state = 26;
                                Common.ProgressDialogHide();
                                _result = 0;
                                parent._dialog._close(_result);
                                // The list is rebuilt from AccountList so every row shows the
                                // values the server now holds.
                                parent._btnselect_click();
                                continue;
                            case 25:
                                state = 26;
                                Common.LogImpl("03145797", _ok._errormessage, 0);
                                Common.ProgressDialogHide();
                                B4XViewWrapper.XUI.MsgboxAsync(ba,
                                        BA.ObjectToCharSequence("Server is unreacheable. Please check your internet connection."),
                                        BA.ObjectToCharSequence("FailedX"));
                                continue;
                            case 26:
                                state = 29;
                                continue;
                            case 28:
                                state = 29;
                                catchState = 0;
                                Common.ProgressDialogHide();
                                Common.LogImpl("03145804", BA.ObjectToString(Common.LastException(ba)), 0);
                                B4XViewWrapper.XUI.MsgboxAsync(ba,
                                        BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                        BA.ObjectToCharSequence("Failed"));
                                continue;
                            case 29:
                                state = 30;
                                catchState = 0;
                                continue;
                            case 30:
                                state = -1;
                                // State 30 is the common exit of both paths and hides the progress
                                // dialog once more.
                                Common.ProgressDialogHide();
                                continue;
                            case 31:
                                state = 1;
                                continue;
                            case 32:
                                state = 7;
                                _ok = (httpjob) os[0];
                                continue;
                            case 33:
                                state = 21;
                                _ok = (httpjob) os[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Shows the barcode overlay: dims the page, slides the barcode panel in, then draws a Code 128
     * barcode and a QR code of vars.accountNumber. Each wait is a Sleep so the animations and the
     * progress dialog can draw between the steps.
     */
    public static class ResumableSub_btnQBarcode_Click extends BA.ResumableSub {
        qrgenerator _qr = null;
        CanvasWrapper.BitmapWrapper _qbmp = null;
        String _qrstring = "";
        File.OutputStreamWrapper _out = null;
        dashboard parent;

        public ResumableSub_btnQBarcode_Click(dashboard parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        // The cover fades in over 300 ms and the 200 ms pause lets that start
                        // before the panel slides in.
                        parent._pnlcover.SetVisibleAnimated(300, true);
                        Common.Sleep(ba, this, 200);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        // The panel slides to 126dip from the top and gets back its 0.85 height,
                        // which _pnlcover_click sets to half.
                        parent._pnlbarcode.SetLayoutAnimated(300, 0, Common.DipToCurrent(126), parent._rootview.getWidth(),
                                (int) (parent._rootview.getHeight() * 0.85));
                        // The amount has at least one integer digit, exactly two decimals and
                        // grouping: 1234.5 shows "P 1,234.50".
                        parent._lblbarcodeamountdue.setText(BA.ObjectToCharSequence("P "
                                + Common.NumberFormat2(parent._totaldue, 1, 2, 2, true)));
                        // The old image is cleared so a previous barcode does not show while the
                        // new one is built.
                        parent._imgbarcode.SetBackgroundImageNew((Bitmap) Common.Null);
                        // The progress dialog cannot be cancelled by the user, and Sleep(0) lets
                        // it appear before the drawing work runs.
                        Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Processing..."), false);
                        Common.Sleep(ba, this, 0);
                        state = 2;
                        return;
                    case 2:
                        state = -1;
                        // barcode
                        code128._draw_code128(ba, vars.accountNumber, Colors.White, Colors.Black);
                        // The barcode is read back from Code128.png in the internal folder right
                        // after _draw_code128 runs for the current number.
                        parent._barcodebitmap = Common.LoadBitmap(File.getDirInternal(), "/Code128.png");
                        // Scaled to 300 by 100 pixels with filtering, then given 5-pixel rounded
                        // corners.
                        parent._barcodebitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                new CanvasWrapper.BitmapWrapper(),
                                parent._imageprocessing.createScaledBitmap(parent._barcodebitmap.getObject(), 300, 100, true));
                        parent._imgbarcode.setBitmap(parent._imageeffects.RoundCorner(parent._barcodebitmap.getObject(), 5.0F));
                        parent._imgbarcode.setVisible(true);

                        // QR code, written to a file and loaded back
                        _qr = new qrgenerator();
                        // The QR generator is sized to 300dip; its bitmap is saved as a PNG at
                        // quality 100 and loaded back from that file.
                        _qr._initialize(ba, Common.DipToCurrent(300));
                        _qbmp = new CanvasWrapper.BitmapWrapper();
                        _qrstring = "";
                        _qrstring = vars.accountNumber;
                        _qbmp = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) _qr._create(_qrstring).getObject());
                        _out = File.OpenOutput(File.getDirInternal(), "/QRcode.png", false);
                        _qbmp.WriteToStream(_out.getObject(), 100,
                                BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
                        // The stream is closed before the file is read again, so the read sees the
                        // whole image.
                        _out.Close();
                        parent._barcodebitmap = Common.LoadBitmap(File.getDirInternal(), "/QRcode.png");
                        // Scaled to 445 by 445 without filtering, which keeps the QR modules'
                        // edges sharp, then rounded by 15 pixels.
                        parent._barcodebitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                new CanvasWrapper.BitmapWrapper(),
                                parent._imageprocessing.createScaledBitmap(parent._barcodebitmap.getObject(), 445, 445, false));
                        parent._imgqrcode.setBitmap(parent._imageeffects.RoundCorner(parent._barcodebitmap.getObject(), 15.0F));
                        // The overlay counts as open from here on, so the next back press or quit
                        // button closes it first.
                        parent._coveropen = true;
                        Common.ProgressDialogHide();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Same check as the close request: an open overlay is closed, otherwise a Yes/No box asks, and
     * only Yes exits. Nothing is returned, since no caller waits on a button click.
     */
    public static class ResumableSub_btnQuit_Click extends BA.ResumableSub {
        int _result = 0;
        dashboard parent;

        public ResumableSub_btnQuit_Click(dashboard parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 10;
                        if (parent._coveropen) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 10;
                        parent._pnlcover_click();
                        continue;
                    case 5:
                        state = 6;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Do you really want to quit PowerBill Mobile?"),
                                BA.ObjectToCharSequence("Confirm"), "Yes", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null), ba, false);
                        // WaitFor returns; state 11 stores the pressed button from os[0] and state
                        // 6 tests it.
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 11;
                        return;
                    case 6:
                        state = 9;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 8;
                        }
                        continue;
                    case 8:
                        state = 9;
                        Common.ExitApplication();
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 6;
                        _result = (Integer) os[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Shows the account info overlay: progress dialog, then the cover, then after 200 ms the panel
     * slides to 126dip at 0.85 of the page height. The labels in that panel are filled by
     * LoadQueries, not here.
     */
    public static class ResumableSub_btnQViewBill_Click extends BA.ResumableSub {
        dashboard parent;

        public ResumableSub_btnQViewBill_Click(dashboard parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        // Sleep(0) lets the non-cancelable progress dialog draw before the
                        // animations start.
                        Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Processing..."), false);
                        Common.Sleep(ba, this, 0);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        parent._pnlcover.SetVisibleAnimated(300, true);
                        Common.Sleep(ba, this, 200);
                        state = 2;
                        return;
                    case 2:
                        state = -1;
                        parent._pnlacctinfo.SetLayoutAnimated(300, 0, Common.DipToCurrent(126), parent._rootview.getWidth(),
                                (int) (parent._rootview.getHeight() * 0.85));
                        parent._coveropen = true;
                        Common.ProgressDialogHide();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Opens the account list: hides the other overlays, slides the white panel in, clears _clvadd
     * and fills it from AccountList for vars.uid, one row per returned account. The edit dialog
     * also calls it to reload the list after a save or delete.
     */
    public static class ResumableSub_btnSelect_Click extends BA.ResumableSub {
        BA.IterableList group28;
        int groupLen28;
        int index28;
        String _endpointurl = "";
        Map _m = null;
        JSONParser.JSONGenerator _json = null;
        String _data = "";
        httpjob _ok = null;
        JSONParser _parser = null;
        List _jroot = null;
        Map _coljroot = null;
        String _account_name = "";
        String _is_default = "";
        String _account_no = "";
        B4XViewWrapper _p = null;
        dashboard parent;

        public ResumableSub_btnSelect_Click(dashboard parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                // Sleep(0) lets the non-cancelable progress dialog draw; the
                                // animation steps 17 and 18 then run before the request in state
                                // 3.
                                Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Please wait..."), false);
                                Common.Sleep(ba, this, 0);
                                state = 17;
                                return;
                            case 1:
                                state = 16;
                                catchState = 15;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 15;
                                // The body carries only vars.uid.
                                _endpointurl = vars.apiUrl + "/AccountList";
                                (_m = new Map()).Initialize();
                                _m.Put("uid", vars.uid);
                                (_json = new JSONParser.JSONGenerator()).Initialize(_m);
                                _data = _json.ToString();
                                (_ok = new httpjob())._initialize(ba, "", parent);
                                _ok._poststring(_endpointurl, _data);
                                _ok._getrequest().SetHeader("ApiKey", vars.apiKey);
                                _ok._getrequest().SetContentType("application/json");
                                Common.WaitFor("jobdone", ba, this, _ok);
                                state = 19;
                                return;
                            case 4:
                                state = 13;
                                // A failed job skips the loop and leaves the list empty.
                                if (_ok._success) {
                                    state = 6;
                                    continue;
                                }
                                state = 12;
                                continue;
                            case 6:
                                state = 7;
                                (_parser = new JSONParser()).Initialize(_ok._getstring());
                                _jroot = _parser.NextArray();
                                continue;
                            case 7:
                                state = 10;
                                _coljroot = new Map();
                                group28 = _jroot;
                                index28 = 0;
                                groupLen28 = group28.getSize();
                                state = 20;
                                continue;
                            case 9:
                                state = 21;
                                _account_name = BA.ObjectToString(_coljroot.Get("account_name"));
                                _is_default = BA.ObjectToString(_coljroot.Get("is_default"));
                                _account_no = BA.ObjectToString(_coljroot.Get("account_no"));
                                // Loading acct_list binds the row view fields to the new row's
                                // views, so the set calls that follow affect only this row.
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "acct_list");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(80));
                                _p.LoadLayout("acct_list", ba);
                                parent._lblalaccountno.setText(BA.ObjectToCharSequence(_account_no));
                                // The number label's tag holds the account name, which
                                // _clvadd_itemclick copies to vars.accountName.
                                parent._lblalaccountno.setTag(_account_name);
                                parent._lblalaccountname.setText(BA.ObjectToCharSequence(_account_name));
                                parent._chkalsetdefault.setChecked(BA.ObjectToBoolean(_is_default));
                                // The edit button's tag holds the number that _btnaleditname_click
                                // looks up.
                                parent._btnaleditname.setTag(_account_no);
                                // Unlike the add dialog, the row value here is the account number.
                                parent._clvadd._add(_p, _account_no);
                                // Sleep(0) after each row lets the list draw rows as they are
                                // added rather than after the whole loop.
                                Common.Sleep(ba, this, 0);
                                state = 22;
                                return;
                            case 10:
                                state = 13;
                                continue;
                            case 12:
                                state = 13;
                                // A failed job is only logged; the list stays empty and the
                                // progress is hidden in state 16.
                                Common.LogImpl("02687029", _ok._errormessage, 0);
                                continue;
                            case 13:
                                state = 16;
                                continue;
                            case 15:
                                state = 16;
                                catchState = 0;
                                Common.LogImpl("02687032", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 16:
                                state = -1;
                                catchState = 0;
                                // Success, failure and exceptions all end here, hiding the
                                // progress dialog.
                                Common.ProgressDialogHide();
                                continue;
                            case 17:
                                state = 1;
                                // The barcode panel goes back to minus 0.85 of the page height
                                // with half the height, and the account info panel to minus half;
                                // both end above the screen.
                                parent._pnlbarcode.SetLayoutAnimated(300, 0, (int) (parent._rootview.getHeight() * 0.85 * -1.0),
                                        parent._rootview.getWidth(), (int) (parent._rootview.getHeight() * 0.5));
                                parent._pnlacctinfo.SetLayoutAnimated(300, 0, (int) (parent._rootview.getHeight() * 0.5 * -1.0),
                                        parent._rootview.getWidth(), (int) (parent._rootview.getHeight() * 0.5));
                                parent._pnlcover.SetVisibleAnimated(300, true);
                                Common.Sleep(ba, this, 200);
                                state = 18;
                                return;
                            case 18:
                                state = 1;
                                // The white panel stops 126dip below the top, the same offset the
                                // other overlays use.
                                parent._pnlwhite.SetLayoutAnimated(300, 0, Common.DipToCurrent(126), parent._rootview.getWidth(),
                                        (int) (parent._rootview.getHeight() * 0.5));
                                // The old rows are removed before the request, so a failed request
                                // leaves the list empty.
                                parent._clvadd._clear();
                                parent._coveropen = true;
                                continue;
                            case 19:
                                state = 4;
                                _ok = (httpjob) os[0];
                                continue;
                            case 20:
                                state = 10;
                                if (index28 < groupLen28) {
                                    state = 9;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group28.Get(index28));
                                }
                                continue;
                            case 21:
                                state = 20;
                                index28++;
                                continue;
                            case 22:
                                state = 21;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Fetches the ad list and shows an ad dialog for each entry that qualifies. Users with
     * group 1 see every entry; others see only entries whose is_active is "true", compared
     * without case. Platform 0 loads icon_url in the web view; platform 1 downloads it as an
     * image.
     */
    public static class ResumableSub_CheckAdds extends BA.ResumableSub {
        BA.IterableList group14;
        int groupLen14;
        int index14;
        String _endpointurl = "";
        httpjob _ok = null;
        /**
         * Reset to false for each ad and set when the user's group or the ad's is_active allows
         * showing it.
         */
        boolean _goshow = false;
        JSONParser _parser = null;
        List _jroot = null;
        Map _coljroot = null;
        String _icon_url = "";
        String _is_active = "";
        String _topic_url = "";
        String _backcolor = "";
        String _closecolor = "";
        int _platform = 0;
        B4XViewWrapper _v = null;
        String _hexcolor = "";
        byte[] _b = null;
        ByteConverter _bconv = null;
        httpjob _j = null;
        httpjob _job = null;
        dashboard parent;

        public ResumableSub_CheckAdds(dashboard parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 37;
                                catchState = 36;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 36;
                                // The ad list is requested with an empty body and the ApiKey
                                // header.
                                _endpointurl = vars.apiUrl + "/GetAds";
                                (_ok = new httpjob())._initialize(ba, "", parent);
                                _ok._poststring(_endpointurl, "");
                                _ok._getrequest().SetHeader("ApiKey", vars.apiKey);
                                _ok._getrequest().SetContentType("application/json");
                                Common.WaitFor("jobdone", ba, this, _ok);
                                state = 38;
                                return;
                            case 4:
                                state = 34;
                                // A failed job shows no ads and logs nothing.
                                if (_ok._success) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                (_parser = new JSONParser()).Initialize(_ok._getstring());
                                _jroot = _parser.NextArray();
                                continue;
                            case 7:
                                state = 33;
                                _coljroot = new Map();
                                group14 = _jroot;
                                index14 = 0;
                                groupLen14 = group14.getSize();
                                state = 39;
                                continue;
                            case 9:
                                state = 10;
                                _goshow = false;
                                _icon_url = BA.ObjectToString(_coljroot.Get("icon_url"));
                                _is_active = BA.ObjectToString(_coljroot.Get("is_active"));
                                _topic_url = BA.ObjectToString(_coljroot.Get("topic_url"));
                                _backcolor = BA.ObjectToString(_coljroot.Get("backcolor"));
                                _closecolor = BA.ObjectToString(_coljroot.Get("closecolor"));
                                // platform is read as a number; a value other than 0 or 1 shows
                                // the dialog with neither the web view setup nor the image
                                // download.
                                _platform = (int) BA.ObjectToNumber(_coljroot.Get("platform"));
                                continue;
                            case 10:
                                state = 19;
                                if (vars.userGroup == 1) {
                                    state = 12;
                                    continue;
                                }
                                state = 14;
                                continue;
                            case 12:
                                state = 19;
                                _goshow = true;
                                continue;
                            case 14:
                                state = 15;
                                continue;
                            case 15:
                                state = 18;
                                // is_active is compared after lower-casing, so "TRUE" and "True"
                                // also count; any other text, including "1", does not.
                                if (_is_active.toLowerCase().equals("true")) {
                                    state = 17;
                                }
                                continue;
                            case 17:
                                state = 18;
                                _goshow = true;
                                continue;
                            case 18:
                                state = 19;
                                continue;
                            case 19:
                                state = 32;
                                if (_goshow) {
                                    state = 21;
                                }
                                continue;
                            case 21:
                                state = 22;
                                // Each shown ad overwrites _adsurl, so the click handlers open the
                                // last shown ad's topic URL.
                                parent._adsurl = _topic_url;
                                // _dialog is re-initialized for each ad. The content is 90% of the
                                // page wide and 510dip tall with the Ads layout, and zero title
                                // bar and button heights leave only that content.
                                parent._dialog._initialize(ba, parent._rootview);
                                _v = B4XViewWrapper.XUI.CreatePanel(ba, "");
                                _v.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(90.0F, ba), Common.DipToCurrent(510));
                                _v.LoadLayout("Ads", ba);
                                parent._dialog._titlebarheight = 0;
                                parent._dialog._buttonsheight = 0;
                                continue;
                            case 22:
                                state = 31;
                                // Platform 0 shows the ad page in the web view with colors from
                                // the reply; platform 1 downloads an image into _imgads on a
                                // transparent dialog.
                                if (_platform == 0) {
                                    state = 24;
                                    continue;
                                }
                                if (_platform == 1) {
                                    state = 26;
                                }
                                continue;
                            case 24:
                                state = 31;
                                // colors come as ARGB hex strings
                                _hexcolor = _backcolor;
                                _b = new byte[0];
                                // backcolor must be a hex string of at least 4 bytes read as
                                // alpha, red, green and blue; & 0xFF turns Java's signed bytes
                                // into 0 to 255. "80FF0000" gives bytes -128, -1, 0, 0 and so
                                // alpha 128, red 255, green 0, blue 0. A shorter string throws,
                                // which ends the whole loop in state 36.
                                _b = (_bconv = new ByteConverter()).HexToBytes(_hexcolor);
                                parent._dialog._backgroundcolor = Colors.ARGB(_b[0] & 0xFF,
                                        _b[1] & 0xFF, _b[2] & 0xFF, _b[3] & 0xFF);
                                parent._dialog._bordercolor = Colors.ARGB(_b[0] & 0xFF,
                                        _b[1] & 0xFF, _b[2] & 0xFF, _b[3] & 0xFF);
                                // The border corner radius of 50 is set only on the web ad path.
                                parent._dialog._bordercornersradius = 50;
                                _hexcolor = _closecolor;
                                // closecolor is decoded the same way and colors the close button
                                // text.
                                _b = _bconv.HexToBytes(_hexcolor);
                                parent._btncloseads.setTextColor(Colors.ARGB(_b[0] & 0xFF, _b[1] & 0xFF, _b[2] & 0xFF,
                                        _b[3] & 0xFF));
                                // The image view is hidden for web ads and the web view for image
                                // ads, so only one of them shows.
                                parent._imgads.setVisible(false);
                                // When the page finishes loading, _wvads_pagefinished zooms it all
                                // the way out.
                                parent._wvads.LoadUrl(_icon_url);
                                continue;
                            case 26:
                                state = 27;
                                parent._dialog._backgroundcolor = Colors.Transparent;
                                parent._dialog._bordercolor = Colors.Transparent;
                                parent._wvads.setVisible(false);
                                (_j = new httpjob())._initialize(ba, "", parent);
                                // The download resumes this machine at state 41, which takes the
                                // job from os[0], reads its bitmap and scales it to 445 by 445
                                // into _barcodebitmap before state 27 tests success.
                                _j._download(_icon_url);
                                Common.WaitFor("jobdone", ba, this, _j);
                                state = 41;
                                return;
                            case 27:
                                state = 30;
                                if (_job._success) {
                                    state = 29;
                                }
                                continue;
                            case 29:
                                state = 30;
                                // Uses the _barcodebitmap that state 41 just filled, rounded by 20
                                // pixels, as the image view background.
                                parent._imgads.SetBackgroundImageNew(parent._imageeffects.RoundCorner(parent._barcodebitmap.getObject(),
                                        20.0F));
                                continue;
                            case 30:
                                state = 31;
                                // The download job is released on both success and failure.
                                _job._release();
                                continue;
                            case 31:
                                state = 32;
                                // _showcustom is not waited on, so the loop moves on to the next
                                // ad while this dialog is showing.
                                parent._dialog._showcustom(_v, "", "", "");
                                continue;
                            case 32:
                                state = 40;
                                continue;
                            case 33:
                                state = 34;
                                continue;
                            case 34:
                                state = 37;
                                continue;
                            case 36:
                                state = 37;
                                catchState = 0;
                                // Any exception, such as a color string that is too short, is
                                // logged and ends the loop; ads after it are not shown.
                                Common.LogImpl("01769572", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 37:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 38:
                                state = 4;
                                _ok = (httpjob) os[0];
                                continue;
                            case 39:
                                state = 33;
                                if (index14 < groupLen14) {
                                    state = 9;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group14.Get(index14));
                                }
                                continue;
                            case 40:
                                state = 39;
                                index14++;
                                continue;
                            case 41:
                                state = 27;
                                _job = (httpjob) os[0];
                                // The downloaded bitmap goes into the shared _barcodebitmap,
                                // replacing any barcode or QR image held there.
                                parent._barcodebitmap = new CanvasWrapper.BitmapWrapper();
                                parent._barcodebitmap = _job._getbitmap();
                                parent._barcodebitmap = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(),
                                        parent._imageprocessing.createScaledBitmap(parent._barcodebitmap.getObject(), 445, 445, false));
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Switches the current account to the clicked row: the number is read from the row's label and
     * the name from that label's tag, both set when the row was built. Picking the account that is
     * already current only closes the overlay.
     */
    public static class ResumableSub_clvAdd_ItemClick extends BA.ResumableSub {
        customlistview._clvitem _item = null;
        PanelWrapper _p = null;
        LabelWrapper _lbl = null;
        dashboard parent;
        int _index;
        Object _value;

        public ResumableSub_clvAdd_ItemClick(dashboard parent, int index, Object value) {
            this.parent = parent;
            _index = index;
            _value = value;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // GetView(0) is the row panel created with CreatePanel and loaded with
                        // acct_list; if that layout's view order changes, index 2 must follow the
                        // number label.
                        _item = parent._clvadd._getrawlistitem(_index);
                        _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                                (ViewGroup) _item.Panel.GetView(0).getObject());
                        // the third view of the item holds the account number
                        _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                                (TextView) _p.GetView(2).getObject());
                        continue;
                    case 1:
                        state = 6;
                        // A different number updates vars and the header, then reloads the charges
                        // with the progress dialog.
                        if (!_lbl.getText().equals(vars.accountNumber)) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        vars.accountNumber = _lbl.getText();
                        vars.accountName = BA.ObjectToString(_lbl.getTag());
                        parent._lbldefaccountname.setText(BA.ObjectToCharSequence(vars.accountName));
                        parent._lbldefaccountno.setText(BA.ObjectToCharSequence(vars.accountNumber));
                        // Clearing the flag makes the reload show the blocking progress dialog
                        // even after an earlier pull-to-refresh.
                        parent._refreshing = false;
                        // The load returns at its first Sleep, so the overlay closes while the
                        // charges are still loading.
                        parent._loadqueries();
                        parent._pnlcover_click();
                        // The 10 ms sleep only yields once; the machine ends right after it.
                        Common.Sleep(ba, this, 10);
                        state = 7;
                        return;
                    case 5:
                        state = 6;
                        parent._pnlcover_click();
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 6;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Loads the charges for vars.accountNumber and fills _xclv with bill rows, a total, a due-date
     * line, a pay panel and a note. It then fetches the advisory count for the bell badge. It runs
     * both for the first load and for pull-to-refresh, told apart by parent._refreshing.
     */
    public static class ResumableSub_LoadQueriesAPI extends BA.ResumableSub {
        BA.IterableList group226;
        BA.IterableList group28;
        int groupLen226;
        int groupLen28;
        int index226;
        int index28;
        /**
         * Due date of the last charge row read; the due-date line under the total prints it.
         */
        String _unpaiddue = "";
        String _endpointurl = "";
        Map _m = null;
        JSONParser.JSONGenerator _json = null;
        String _data = "";
        httpjob _ok = null;
        JSONParser _parser = null;
        List _jroot = null;
        Map _coljroot = null;
        String _customerclass = "";
        String _accountstatus = "";
        String _seqno = "";
        String _meternumber = "";
        String _batch = "";
        String _serviceperiodend = "";
        String _duedate = "";
        String _chargetype = "";
        double _netamount = 0.0;
        String _feeder = "";
        String _consumeraddress = "";
        B4XViewWrapper _p = null;
        String _d = "";
        String _t = "";
        long _ft = 0L;
        CSBuilder _cs = null;
        String _txt = "";
        int _qty = 0;
        dashboard parent;

        public ResumableSub_LoadQueriesAPI(dashboard parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] os) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 4;
                                // Only a first load or an account switch shows the progress
                                // dialog; a refresh relies on the pull indicator.
                                if (!parent._refreshing) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Loading data..."), false);
                                // The 10 ms sleep lets the dialog appear before the list is
                                // cleared and the request starts.
                                Common.Sleep(ba, this, 10);
                                state = 59;
                                return;
                            case 4:
                                state = 5;
                                // The list is empty during the request, and every outcome adds its
                                // own rows afterwards.
                                parent._xclv._clear();
                                parent._xui = new B4XViewWrapper.XUI();
                                // _totaldue starts from 0 so the sum below covers only this
                                // account's rows.
                                parent._totaldue = 0.0;
                                _unpaiddue = "";
                                // The account's details are set only from its charge rows, so they
                                // are cleared too: an account that owes nothing shows none of the
                                // previous account's.
                                parent._lblinfocustomerclass.setText(BA.ObjectToCharSequence(""));
                                parent._lblinfometerno.setText(BA.ObjectToCharSequence(""));
                                parent._lblinfoaddress.setText(BA.ObjectToCharSequence(""));
                                parent._lblinforoute.setText(BA.ObjectToCharSequence(""));
                                parent._lbldefaccountstatus.setText(BA.ObjectToCharSequence(""));
                                continue;
                            case 5:
                                state = 43;
                                // catchState 42 sends any exception from the charges request or
                                // row drawing to the error row; the advisory count in state 43
                                // runs after either way.
                                catchState = 42;
                                state = 7;
                                continue;
                            case 7:
                                state = 8;
                                catchState = 42;
                                _endpointurl = vars.apiUrl + "/Charges";
                                (_m = new Map()).Initialize();
                                // vars.accountNumber is read at this step, after the sleep, so a
                                // switch made just before the call is used.
                                _m.Put("accountNumber", vars.accountNumber);
                                (_json = new JSONParser.JSONGenerator()).Initialize(_m);
                                _data = _json.ToString();
                                (_ok = new httpjob())._initialize(ba, "", parent);
                                _ok._poststring(_endpointurl, _data);
                                _ok._getrequest().SetHeader("ApiKey", vars.apiKey);
                                _ok._getrequest().SetContentType("application/json");
                                Common.WaitFor("jobdone", ba, this, _ok);
                                state = 60;
                                return;
                            case 8:
                                state = 40;
                                if (_ok._success) {
                                    state = 10;
                                    continue;
                                }
                                state = 39;
                                continue;
                            case 10:
                                state = 11;
                                continue;
                            case 11:
                                state = 37;
                                // A body of exactly "error" is handled like a failed request and
                                // shows the server message row instead of being parsed.
                                if (!_ok._getstring().equals("error")) {
                                    state = 13;
                                    continue;
                                }
                                state = 36;
                                continue;
                            case 13:
                                state = 14;
                                (_parser = new JSONParser()).Initialize(_ok._getstring());
                                _jroot = _parser.NextArray();
                                continue;
                            case 14:
                                state = 25;
                                _coljroot = new Map();
                                group28 = _jroot;
                                index28 = 0;
                                groupLen28 = group28.getSize();
                                state = 61;
                                continue;
                            case 16:
                                state = 17;
                                // Each row overwrites the info labels, so the last row's customer
                                // class, meter, address, route and status are the ones shown.
                                _customerclass = BA.ObjectToString(_coljroot.Get("CustomerClass"));
                                _accountstatus = BA.ObjectToString(_coljroot.Get("AccountStatus"));
                                _seqno = BA.ObjectToString(_coljroot.Get("SeqNo"));
                                _meternumber = BA.ObjectToString(_coljroot.Get("MeterNumber"));
                                _batch = BA.ObjectToString(_coljroot.Get("Batch"));
                                _serviceperiodend = BA.ObjectToString(_coljroot.Get("ServicePeriodEnd"));
                                _duedate = BA.ObjectToString(_coljroot.Get("DueDate"));
                                _chargetype = BA.ObjectToString(_coljroot.Get("ChargeType"));
                                _netamount = BA.ObjectToNumber(_coljroot.Get("NetAmount"));
                                _feeder = BA.ObjectToString(_coljroot.Get("Feeder"));
                                _consumeraddress = BA.ObjectToString(_coljroot.Get("ConsumerAddress"));
                                // Each "~" in the address becomes a line break, so "A~B~C" shows
                                // on three lines.
                                _consumeraddress = _consumeraddress.replace("~", Common.CRLF);
                                // _unpaiddue keeps the last row's DueDate, whatever the row order.
                                _unpaiddue = _duedate;
                                parent._lblinfocustomerclass.setText(BA.ObjectToCharSequence(_customerclass));
                                parent._lblinfometerno.setText(BA.ObjectToCharSequence(_meternumber));
                                parent._lblinfoaddress.setText(BA.ObjectToCharSequence(_consumeraddress));
                                parent._lblinforoute.setText(BA.ObjectToCharSequence("Area: " + _batch + Common.CRLF
                                        + "Feeder: " + _feeder));
                                parent._lbldefaccountstatus.setText(BA.ObjectToCharSequence(_accountstatus));
                                // Every row adds to the total, including rows of 0 or below and
                                // SeqNo values not drawn. Rows of 1200.50 (SeqNo 1), 36.00 (SeqNo
                                // 2) and -50.00 (SeqNo 1) give 1186.50, with only the first two
                                // drawn.
                                parent._totaldue += _netamount;
                                continue;
                            case 17:
                                state = 24;
                                // SeqNo is compared as text with "1", "2" and "3"; each kind of
                                // row is drawn only when its amount is above 0.
                                if (_netamount > 0.0 && _seqno.equals(BA.NumberToString(1))) {
                                    state = 19;
                                    continue;
                                }
                                if (_netamount > 0.0 && _seqno.equals(BA.NumberToString(2))) {
                                    state = 21;
                                    continue;
                                }
                                if (_netamount > 0.0 && _seqno.equals(BA.NumberToString(3))) {
                                    state = 23;
                                }
                                continue;
                            case 19:
                                // current bill
                                state = 24;
                                // Each row is a 25dip panel loaded with bill_summary, which binds
                                // _lblbillsummarydescription and _lblbillsummaryamount to this
                                // row's labels.
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "toPay");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(25));
                                _p.LoadLayout("bill_summary", ba);
                                _d = "";
                                // ServicePeriodEnd is split into its first 10 characters as the
                                // date and its last 8 as the time, so it must be shaped like
                                // yyyy-MM-dd followed by HH:mm:ss; any other shape fails the parse
                                // and ends in state 42.
                                _d = vars.stringHelper._left(_serviceperiodend, 10L);
                                _t = "";
                                _t = vars.stringHelper._right(_serviceperiodend, 8L);
                                // The parse needs the yyyy-MM-dd format. DateTime.DateFormat is
                                // global to the app, so the "MMMM yyyy" pattern set last stays in
                                // effect for other DateTime.Date calls after this row.
                                DateTime.setDateFormat("yyyy-MM-dd");
                                _ft = DateTime.DateTimeParse(_d, _t);
                                DateTime.setDateFormat("dd/MM/yyyy");
                                DateTime.setDateFormat("MMMM yyyy");
                                // The description shows the service month and year, then the
                                // ChargeType text.
                                parent._lblbillsummarydescription.setText(BA.ObjectToCharSequence(DateTime.Date(_ft) + " "
                                        + _chargetype));
                                // Amounts use two decimals and grouping, so 1234.5 shows
                                // "1,234.50".
                                parent._lblbillsummaryamount.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_netamount, 1,
                                        2, 2, true)));
                                parent._lblbillsummaryamount.setTextSize(14.0F);
                                // The surcharge and fee rows use italic instead of bold.
                                parent._lblbillsummarydescription.setTypeface(TypefaceWrapper.CreateNew(
                                        parent._fontregular.getObject(), TypefaceWrapper.STYLE_BOLD));
                                parent._xclv._add(_p, "");
                                // Sleep(0) after each added row lets the list draw as rows arrive;
                                // states 63 to 65 then continue the loop.
                                Common.Sleep(ba, this, 0);
                                state = 63;
                                return;
                            case 21:
                                // surcharge
                                state = 24;
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "toPay");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(25));
                                _p.LoadLayout("bill_summary", ba);
                                _d = "";
                                _d = vars.stringHelper._left(_serviceperiodend, 10L);
                                _t = "";
                                _t = vars.stringHelper._right(_serviceperiodend, 8L);
                                DateTime.setDateFormat("yyyy-MM-dd");
                                _ft = DateTime.DateTimeParse(_d, _t);
                                DateTime.setDateFormat("dd/MM/yyyy");
                                DateTime.setDateFormat("MMMM yyyy");
                                // The surcharge row names the service month in parentheses; the
                                // reconnection fee row parses the date as well but shows a fixed
                                // label.
                                parent._lblbillsummarydescription.setText(BA.ObjectToCharSequence("  Surcharge ("
                                        + DateTime.Date(_ft) + ")"));
                                parent._lblbillsummarydescription.setTypeface(TypefaceWrapper.CreateNew(
                                        parent._fontregular.getObject(), TypefaceWrapper.STYLE_ITALIC));
                                parent._lblbillsummarydescription.setTextSize(12.0F);
                                parent._lblbillsummarydescription.setTextColor(Colors.Red);
                                parent._lblbillsummaryamount.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_netamount, 1,
                                        2, 2, true)));
                                parent._lblbillsummaryamount.setTextSize(13.0F);
                                parent._xclv._add(_p, "");
                                Common.Sleep(ba, this, 0);
                                state = 64;
                                return;
                            case 23:
                                // reconnection fee
                                state = 24;
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "toPay");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(25));
                                _p.LoadLayout("bill_summary", ba);
                                _d = "";
                                _d = vars.stringHelper._left(_serviceperiodend, 10L);
                                _t = "";
                                _t = vars.stringHelper._right(_serviceperiodend, 8L);
                                DateTime.setDateFormat("yyyy-MM-dd");
                                _ft = DateTime.DateTimeParse(_d, _t);
                                DateTime.setDateFormat("dd/MM/yyyy");
                                DateTime.setDateFormat("MMMM yyyy");
                                parent._lblbillsummarydescription.setText(BA.ObjectToCharSequence("  Reconnection Fee"));
                                parent._lblbillsummarydescription.setTypeface(TypefaceWrapper.CreateNew(
                                        parent._fontregular.getObject(), TypefaceWrapper.STYLE_ITALIC));
                                parent._lblbillsummarydescription.setTextSize(12.0F);
                                parent._lblbillsummarydescription.setTextColor(Colors.Red);
                                parent._lblbillsummaryamount.setText(BA.ObjectToCharSequence(Common.NumberFormat2(_netamount, 1,
                                        2, 2, true)));
                                parent._lblbillsummaryamount.setTextSize(13.0F);
                                parent._xclv._add(_p, "");
                                Common.Sleep(ba, this, 0);
                                state = 65;
                                return;
                            case 24:
                                state = 62;
                                continue;
                            case 25:
                                state = 34;
                                // A total of 0 or less counts as nothing owed. The list is then
                                // cleared and replaced by the thank-you message, and
                                // vars.accountBalance is set to 0.
                                if (parent._totaldue > 0.0) {
                                    state = 27;
                                    continue;
                                }
                                state = 33;
                                continue;
                            case 27:
                                state = 28;
                                // The total row is 26dip tall and shows a currency sign before the
                                // formatted total.
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "toPay");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(26));
                                _p.LoadLayout("bill_summary", ba);
                                parent._lblbillsummarydescription.setText(BA.ObjectToCharSequence("TOTAL AMOUNT DUE :"));
                                parent._lblbillsummarydescription.setTypeface(TypefaceWrapper.CreateNew(
                                        parent._fontregular.getObject(), TypefaceWrapper.STYLE_BOLD));
                                parent._lblbillsummarydescription.setTextSize(13.0F);
                                parent._lblbillsummaryamount.setText(BA.ObjectToCharSequence("\u20b1 "
                                        + Common.NumberFormat2(parent._totaldue, 1, 2, 2, true)));
                                parent._xclv._add(_p, "");
                                // After this sleep, state 66 adds the due-date row and then state
                                // 28 decides on the pay panel.
                                Common.Sleep(ba, this, 0);
                                state = 66;
                                return;
                            case 28:
                                state = 31;
                                // The pay panel appears only when the total is above 99, the same
                                // limit _btntopay_click uses. At 99 or below vars.accountBalance is
                                // not updated here, so it keeps its earlier value.
                                if (parent._totaldue > 99.0) {
                                    state = 30;
                                }
                                continue;
                            case 30:
                                state = 31;
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "toPay");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(110));
                                // The pay panel is 110dip tall; loading "pay" binds
                                // _lbltopayamount to its label.
                                _p.LoadLayout("pay", ba);
                                parent._lbltopayamount.setText(BA.ObjectToCharSequence("\u20b1 "
                                        + Common.NumberFormat2(parent._totaldue, 1, 2, 2, true)));
                                // vars.accountBalance is shared state that _btntopay_click reads. It
                                // is set only when the pay panel is shown.
                                vars.accountBalance = parent._totaldue;
                                // No sleep follows this row; the note row is added at once in
                                // state 31.
                                parent._xclv._add(_p, "");
                                continue;
                            case 31:
                                state = 34;
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "toPay");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(150));
                                // The note row follows every owed total, whether or not the pay
                                // panel was added.
                                _p.LoadLayout("whole_screen_label", ba);
                                (_cs = new CSBuilder()).Initialize().Color(Colors.Red)
                                        .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
                                        .Append(BA.ObjectToCharSequence("NOTE" + Common.CRLF));
                                // Each CSBuilder call pushes a style, and PopAll closes them all
                                // before the text goes to the label.
                                _cs.Color(-7829368)
                                        .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
                                        .Append(BA.ObjectToCharSequence("It will take 1 - 2 days for your payments made through our accredited Payment Centers (PNB, BDO, ECPay Merchants, GCash, PayMaya, 7-Eleven, Palawan, Cebuana and MLhuillier) to be posted in your individual Consumer Ledger."))
                                        .PopAll();
                                parent._lblfulllable.setText(BA.ObjectToCharSequence(_cs.getObject()));
                                parent._lblfulllable.setTypeface(parent._fontregular.getObject());
                                parent._xclv._add(_p, "");
                                Common.Sleep(ba, this, 0);
                                state = 68;
                                return;
                            case 33:
                                state = 34;
                                // Also reached with an empty array or a negative total, so a
                                // credit shows the same thanks messages.
                                vars.accountBalance = 0.0;
                                // Rows drawn for positive charges are removed here: a 100.00 bill
                                // and a -150.00 credit total -50.00, so the bill row goes and the
                                // messages replace it.
                                parent._xclv._clear();
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "toPay");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(55));
                                _p.LoadLayout("whole_screen_label", ba);
                                // Two messages follow: a bold size-18 payment thanks here, then in
                                // state 69 a size-16 note in a 150dip row.
                                _txt = "Thank you for your payment!";
                                _cs = new CSBuilder();
                                parent._lblfulllable.setText(BA.ObjectToCharSequence(_cs.Initialize().Color(Colors.Black)
                                        .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
                                        .Bold().Append(BA.ObjectToCharSequence(_txt)).PopAll().getObject()));
                                parent._lblfulllable.setTypeface(parent._fontregular.getObject());
                                parent._lblfulllable.setTextSize(18.0F);
                                parent._xclv._add(_p, "");
                                Common.Sleep(ba, this, 0);
                                state = 69;
                                return;
                            case 34:
                                state = 37;
                                continue;
                            case 36:
                                state = 37;
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "toPay");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(30));
                                _p.LoadLayout("bill_summary", ba);
                                // The same error row appears for an "error" body here, for a
                                // failed job in state 39 and for an exception in state 42; none of
                                // them updates vars.accountBalance.
                                parent._lblbillsummarydescription.setText(BA.ObjectToCharSequence("Server Unreacheable. Pls, try again!"));
                                parent._lblbillsummarydescription.setTypeface(TypefaceWrapper.CreateNew(
                                        parent._fontregular.getObject(), 0));
                                parent._lblbillsummarydescription.setTextSize(13.0F);
                                parent._lblbillsummaryamount.setText(BA.ObjectToCharSequence(""));
                                parent._xclv._add(_p, "");
                                Common.Sleep(ba, this, 0);
                                state = 71;
                                return;
                            case 37:
                                state = 40;
                                continue;
                            case 39:
                                state = 40;
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "toPay");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(30));
                                _p.LoadLayout("bill_summary", ba);
                                parent._lblbillsummarydescription.setText(BA.ObjectToCharSequence("Server Unreacheable. Pls, try again!"));
                                parent._lblbillsummarydescription.setTypeface(TypefaceWrapper.CreateNew(
                                        parent._fontregular.getObject(), 0));
                                parent._lblbillsummarydescription.setTextSize(13.0F);
                                parent._lblbillsummaryamount.setText(BA.ObjectToCharSequence(""));
                                parent._xclv._add(_p, "");
                                Common.Sleep(ba, this, 0);
                                state = 72;
                                return;
                            case 40:
                                state = 43;
                                continue;
                            case 42:
                                // catchState is cleared so an error while drawing this row is not
                                // caught again; state 73 then logs the exception.
                                state = 43;
                                catchState = 0;
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "toPay");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(30));
                                _p.LoadLayout("bill_summary", ba);
                                parent._lblbillsummarydescription.setText(BA.ObjectToCharSequence("Server Unreacheable. Pls, try again!"));
                                parent._lblbillsummarydescription.setTypeface(TypefaceWrapper.CreateNew(
                                        parent._fontregular.getObject(), 0));
                                parent._lblbillsummarydescription.setTextSize(13.0F);
                                parent._lblbillsummaryamount.setText(BA.ObjectToCharSequence(""));
                                parent._xclv._add(_p, "");
                                Common.Sleep(ba, this, 0);
                                state = 73;
                                return;
                            case 43:
                                state = 58;
                                catchState = 0;
                                // A new try block for the advisory count, whose exceptions go to
                                // state 57.
                                catchState = 57;
                                state = 45;
                                continue;
                            case 45:
                                // advisory count for the bell badge
                                state = 46;
                                catchState = 57;
                                _endpointurl = vars.apiUrl + "/AdvisoryCount";
                                (_ok = new httpjob())._initialize(ba, "", parent);
                                // The count is requested with an empty body and the ApiKey header.
                                _ok._poststring(_endpointurl, "");
                                _ok._getrequest().SetHeader("ApiKey", vars.apiKey);
                                _ok._getrequest().SetContentType("application/json");
                                Common.WaitFor("jobdone", ba, this, _ok);
                                state = 74;
                                return;
                            case 46:
                                state = 55;
                                // A failed job sets the badge to 0, clearing any earlier count.
                                if (_ok._success) {
                                    state = 48;
                                    continue;
                                }
                                state = 54;
                                continue;
                            case 48:
                                state = 49;
                                _data = _ok._getstring();
                                (_parser = new JSONParser()).Initialize(_data);
                                _jroot = _parser.NextArray();
                                continue;
                            case 49:
                                state = 52;
                                _coljroot = new Map();
                                group226 = _jroot;
                                index226 = 0;
                                groupLen226 = group226.getSize();
                                state = 75;
                                continue;
                            case 51:
                                state = 76;
                                _qty = (int) BA.ObjectToNumber(_coljroot.Get("Qty"));
                                // Each row's Qty redraws the badge, so the last row decides; an
                                // empty array leaves the earlier count.
                                parent._updatenotifbadge(_qty);
                                continue;
                            case 52:
                                state = 55;
                                continue;
                            case 54:
                                state = 55;
                                parent._updatenotifbadge(0);
                                continue;
                            case 55:
                                state = 58;
                                continue;
                            case 57:
                                state = 58;
                                catchState = 0;
                                // An exception is only logged, and the badge keeps its earlier
                                // count.
                                Common.LogImpl("02556179", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 58:
                                state = -1;
                                catchState = 0;
                                // Every path ends here: the pull indicator is stopped and the
                                // progress dialog hidden, whichever of them is showing.
                                parent._swipehelper._refreshcompleted();
                                Common.ProgressDialogHide();
                                continue;
                            case 59:
                                state = 4;
                                continue;
                            case 60:
                                state = 8;
                                _ok = (httpjob) os[0];
                                continue;
                            case 61:
                                state = 25;
                                if (index28 < groupLen28) {
                                    state = 16;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group28.Get(index28));
                                }
                                continue;
                            case 62:
                                state = 61;
                                index28++;
                                continue;
                            case 63:
                                state = 24;
                                continue;
                            case 64:
                                state = 24;
                                continue;
                            case 65:
                                state = 24;
                                continue;
                            case 66:
                                state = 28;
                                // The due-date row is 45dip tall and puts the sentence in the
                                // amount label while the description stays blank.
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "toPay");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(45));
                                _p.LoadLayout("bill_summary", ba);
                                _d = "";
                                // The due date is split and parsed the same way as the service
                                // period but printed as "MMMM d, yyyy", which then stays the
                                // global date format.
                                _d = vars.stringHelper._left(_unpaiddue, 10L);
                                _t = "";
                                _t = vars.stringHelper._right(_unpaiddue, 8L);
                                DateTime.setDateFormat("yyyy-MM-dd");
                                _ft = DateTime.DateTimeParse(_d, _t);
                                DateTime.setDateFormat("dd/MM/yyyy");
                                DateTime.setDateFormat("MMMM d, yyyy");
                                parent._lblbillsummaryamount.setText(BA.ObjectToCharSequence("Please pay on or before "
                                        + DateTime.Date(_ft) + " "));
                                parent._lblbillsummaryamount.setTypeface(TypefaceWrapper.CreateNew(
                                        parent._fontregular.getObject(), TypefaceWrapper.STYLE_BOLD_ITALIC));
                                parent._lblbillsummaryamount.setTextSize(13.0F);
                                parent._lblbillsummarydescription.setText(BA.ObjectToCharSequence(""));
                                parent._xclv._add(_p, "");
                                Common.Sleep(ba, this, 0);
                                state = 67;
                                return;
                            case 67:
                                state = 28;
                                continue;
                            case 68:
                                state = 34;
                                continue;
                            case 69:
                                state = 34;
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "toPay");
                                _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba),
                                        Common.DipToCurrent(150));
                                _p.LoadLayout("whole_screen_label", ba);
                                _txt = "";
                                _txt = "Thank you for keeping your account current. " + Common.CRLF
                                        + "We value your continued patronage.";
                                _cs = new CSBuilder();
                                parent._lblfulllable.setText(BA.ObjectToCharSequence(_cs.Initialize().Color(Colors.Black)
                                        .Alignment(BA.getEnumFromString(Layout.Alignment.class, "ALIGN_CENTER"))
                                        .Append(BA.ObjectToCharSequence(_txt)).PopAll().getObject()));
                                parent._lblfulllable.setTypeface(parent._fontregular.getObject());
                                parent._lblfulllable.setTextSize(16.0F);
                                parent._xclv._add(_p, "");
                                Common.Sleep(ba, this, 0);
                                state = 70;
                                return;
                            case 70:
                                state = 34;
                                continue;
                            case 71:
                                state = 37;
                                continue;
                            case 72:
                                state = 40;
                                continue;
                            case 73:
                                state = 43;
                                Common.LogImpl("02556143", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 74:
                                state = 46;
                                _ok = (httpjob) os[0];
                                continue;
                            case 75:
                                state = 52;
                                if (index226 < groupLen226) {
                                    state = 51;
                                    _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group226.Get(index226));
                                }
                                continue;
                            case 76:
                                state = 75;
                                index226++;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }
}
