/*
 * Builds a notifications page. On creation it loads a list layout, prepares a date-picker dialog,
 * a dimming cover panel and an off-screen detail panel, then fetches advisories from the
 * GetAdvisory endpoint and fills _xclv with one card per entry. Tapping a card copies every tagged
 * card into the detail list _xclvnotif, tints the tapped one and slides the detail panel in over
 * the cover. When coverShown is true, the quit button, the page close request and the search
 * button each slide that panel back out first. Pull-to-refresh and a confirmed search date both
 * rerun the load, with searchText sent as a request header and refreshing deciding whether a modal
 * progress dialog appears. Every asynchronous handler is a ResumableSub state machine whose resume
 * method is re-entered at its saved state after each Sleep or WaitFor.
 */
package com.evveno.mco;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

import njdude.fontawesome.lib.fontawesome;

/**
 * Page class driven by the B4A runtime: events reach it through the BA built in innerInitialize,
 * and callSub lets the runtime invoke B4XPage_Created directly by name.
 */
public class notif extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Name-to-method table for this class's subs. It is loaded by reflection when the first
     * instance initializes and then reused by every later instance through this static field.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Root view handed in by _b4xpage_created; its width and height size the cover and detail
     * panels and set the detail panel's parked and shown positions.
     */
    public B4XViewWrapper rootView = null;
    public B4XViewWrapper.XUI xui = null;
    public Accessibility.Accessibility2 accessibility = null;
    public fontawesome fontAwesome = null;
    public customlistview _xclv = null;
    public B4XViewWrapper _lblpagetitle = null;
    /**
     * Swipe helper bound to _xclv with this page as its target; it owns the pull-to-refresh panel
     * and raises the refresh event handled by _swipe_refreshrequested.
     */
    public clvswipe swipe = null;
    /**
     * True while a reload was started by pull-to-refresh. The loader then skips its modal progress
     * dialog because the refresh panel already shows an indeterminate bar.
     */
    public boolean refreshing = false;
    /**
     * Views of the compact notif_list card filled by _loadnotificationsapi_orig; each LoadLayout
     * of that layout rebinds these fields to the newest card's views.
     */
    public B4XViewWrapper _btnnotificon = null;
    public LabelWrapper _lblnotifdate = null;
    public LabelWrapper _lblnotifexcerpt = null;
    public LabelWrapper _lblnotiftitle = null;
    public LabelWrapper _lblnotifbody = null;
    /**
     * Semi-transparent full-screen panel shown behind the detail panel; it raises events under the
     * name pnlCover.
     */
    public PanelWrapper coverPanel = null;
    /**
     * Detail panel holding the notif_view layout; it is parked at twice the root width to hide it
     * and moved to x 0 to show it.
     */
    public PanelWrapper whitePanel = null;
    /**
     * Views of the notif_item layout; the loader and the item-click handler write into whichever
     * notif_item panel was loaded most recently.
     */
    public ButtonWrapper _btnnotifviewicon = null;
    public LabelWrapper _lblnotifviewbody = null;
    public LabelWrapper _lblnotifviewdate = null;
    public LabelWrapper _lblnotifviewtitle = null;
    /**
     * Detail list inside whitePanel. It is filled with copies of the tagged cards when a card is
     * tapped, and it is cleared each time the panel slides out.
     */
    public customlistview _xclvnotif = null;
    /**
     * Last date confirmed in the picker, formatted yyyy-MM-dd, and copied into searchText before
     * the reload it triggers.
     */
    public String selectedDate = "";
    /**
     * Value of the searchString header on each GetAdvisory request; _b4xpage_created sets it to
     * "1", and a confirmed search replaces it with the picked date.
     */
    public String searchText = "";
    /**
     * True while the detail panel is on screen; quit, close request and search test it to slide
     * the panel away before doing anything else.
     */
    public boolean coverShown = false;
    /**
     * Date template and the dialog that hosts it. _class_globals creates both and _b4xpage_created
     * initializes them, so that order must hold before either is used.
     */
    public b4xdatetemplate datePicker = null;
    public b4xdialog dialog = null;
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
     * Creates this instance's BA once, filling the shared htSubs table on first use, then runs
     * _class_globals so the view and helper fields hold new objects before the page is created. In
     * shell mode _class_globals is invoked through reflection; otherwise it is raised as the
     * class_globals event.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.evveno.mco.notif");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", notif.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Runs each time the page appears and clears refreshing, so a load started afterwards by
     * anything other than pull-to-refresh shows its progress dialog.
     */
    public String _b4xpage_appear() throws Exception {
        refreshing = false;
        return "";
    }

    /**
     * Starts the close-request state machine and returns its wrapper to the page framework, which
     * waits for the Boolean the sub completes with. Both of its branches complete with False, so
     * this request itself does not close the page.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    /**
     * Sets up the page once it has a root view. It loads the xCLVfulls layout, configures the date
     * dialog, adds the cover, detail and pull-to-refresh panels, and then starts the first load.
     * It depends on _class_globals having created datePicker, dialog, the panels and swipe.
     */
    public String _b4xpage_created(B4XViewWrapper root) throws Exception {
        rootView = root;
        root.LoadLayout("xCLVfulls", ba);
        datePicker._initialize(ba);
        // The picker opens on today's date until the user confirms another one.
        datePicker._setdate(DateTime.getNow());
        dialog._initialize(ba, rootView);
        CSBuilder builder = new CSBuilder();
        // The title is a rich string at size 24; PopAll closes the open size span before getObject
        // reads out the finished text.
        dialog._title = builder.Initialize().Size(24)
                .Append(BA.ObjectToCharSequence("Select Date")).PopAll().getObject();
        styleDatePickerDialog();
        fontAwesome._initialize(ba);
        coverPanel.Initialize(ba, "pnlCover");
        ColorDrawable coverBackground = new ColorDrawable();
        coverBackground.Initialize(Colors.ARGB(150, 0, 0, 0), 0);
        coverPanel.setBackground(coverBackground.getObject());
        // The cover spans the whole root from 0,0 and is hidden right after being added; item
        // clicks fade it in.
        rootView.AddView(coverPanel.getObject(), 0, 0, rootView.getWidth(), rootView.getHeight());
        coverPanel.setVisible(false);
        // The first argument is the 5 ms animation time and the second the elevation, 3 dip, which
        // is below the detail panel's 4 dip so the detail panel draws above the cover.
        coverPanel.SetElevationAnimated(5, Common.DipToCurrent(3));
        // whiteBackground is initialized again a few lines down with white, and that later value
        // is what the detail panel receives.
        ColorDrawable whiteBackground = new ColorDrawable();
        whiteBackground.Initialize(Colors.ARGB(150, 0, 0, 0), 0);
        whitePanel.Initialize(ba, "pnlWhite");
        whiteBackground.Initialize(Colors.White, 0);
        // the detail panel starts off-screen to the right
        rootView.AddView(whitePanel.getObject(), rootView.getWidth() * 2, Common.DipToCurrent(50),
                rootView.getWidth(), rootView.getHeight());
        // Elevation 4 dip, above the cover's 3 dip, so the sliding panel stays on top of the
        // dimmed area.
        whitePanel.SetElevationAnimated(6, Common.DipToCurrent(4));
        // The detail layout is loaded into the panel before the background is applied, and the
        // list shown inside it is the one the click handler fills.
        whitePanel.LoadLayout("notif_view", ba);
        whitePanel.setBackground(whiteBackground.getObject());
        // Attaches swipe support to _xclv with this page as callback under the prefix swipe, which
        // routes pull-to-refresh to _swipe_refreshrequested.
        swipe._initialize(ba, _xclv, this, "swipe");
        B4XViewWrapper refreshPanel = B4XViewWrapper.XUI.CreatePanel(ba, "");
        // The refresh header is full width and 65 dip tall.
        refreshPanel.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(65));
        ProgressBarWrapper progressBar = new ProgressBarWrapper();
        progressBar.Initialize(ba, "");
        progressBar.setIndeterminate(true);
        // The 60 dip bar is centered by starting at half the width minus 30 dip; on a 360 dip wide
        // screen it starts at 150 dip and ends at 210 dip.
        refreshPanel.AddView(progressBar.getObject(), Common.PerXToCurrent(50.0F, ba) - Common.DipToCurrent(30), 0,
                Common.DipToCurrent(60), Common.DipToCurrent(60));
        swipe._setpulltorefreshpanel(refreshPanel);
        // Initial searchString header value for the first load; a confirmed search date replaces
        // it later.
        searchText = BA.NumberToString(1);
        // Runs with refreshing still false, so the first load shows the modal progress dialog. The
        // call returns at the loader's first wait, before any card exists.
        loadNotifications();
        // Undoes font scaling across the root, including the cover and detail panel added above.
        // Because the load is still waiting on HTTP at this point, the cards it adds later are not
        // reached by this pass.
        resetFontScale((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) rootView.getObject()));
        return "";
    }

    /**
     * Quit: if the detail panel is open, it is slid out and the cover hidden; otherwise the app
     * shows the dash page and drops the earlier pages.
     */
    public void _btnquit_click() throws Exception {
        new ResumableSub_btnQuit_Click(this).resume(ba, null);
    }

    /**
     * Opens the date dialog, first closing the detail panel if it is showing; a confirmed date
     * becomes searchText and triggers a reload.
     */
    public void _btnsearch_click() throws Exception {
        new ResumableSub_btnSearch_Click(this).resume(ba, null);
    }

    /**
     * Allocates every wrapper field and resets the state fields. innerInitialize runs it before
     * anything else, so _b4xpage_created finds objects rather than null in datePicker, dialog, the
     * panels and swipe.
     */
    public String _class_globals() throws Exception {
        rootView = new B4XViewWrapper();
        xui = new B4XViewWrapper.XUI();
        accessibility = new Accessibility.Accessibility2();
        fontAwesome = new fontawesome();
        _xclv = new customlistview();
        _lblpagetitle = new B4XViewWrapper();
        swipe = new clvswipe();
        refreshing = false;
        _btnnotificon = new B4XViewWrapper();
        _lblnotifdate = new LabelWrapper();
        _lblnotifexcerpt = new LabelWrapper();
        _lblnotiftitle = new LabelWrapper();
        _lblnotifbody = new LabelWrapper();
        coverPanel = new PanelWrapper();
        whitePanel = new PanelWrapper();
        _btnnotifviewicon = new ButtonWrapper();
        _lblnotifviewbody = new LabelWrapper();
        _lblnotifviewdate = new LabelWrapper();
        _lblnotifviewtitle = new LabelWrapper();
        _xclvnotif = new customlistview();
        selectedDate = "";
        searchText = "";
        coverShown = false;
        datePicker = new b4xdatetemplate();
        dialog = new b4xdialog();
        return "";
    }

    /**
     * Public initializer: sets up the BA and globals, then returns this instance.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    /**
     * Starts a load without waiting for it. The state machine comes back to the caller at its
     * first WaitFor and finishes on a later resume, when the HTTP job completes.
     */
    public void loadNotifications() throws Exception {
        new ResumableSub_LoadNotificationsAPI(this).resume(ba, null);
    }

    /**
     * Starts the other loader, which sends the same request but fills _xclv with compact
     * notif_list cards showing a one-line excerpt instead of full notif_item cards.
     */
    public void _loadnotificationsapi_orig() throws Exception {
        new ResumableSub_LoadNotificationsAPI_Orig(this).resume(ba, null);
    }

    /** Undoes the user's font scale on every label and spinner inside the panel, recursively. */
    public String resetFontScale(PanelWrapper panel) throws Exception {
        int size = panel.getSize();
        for (int i = 0; i < size; i++) {
            // Each child is wrapped as a generic view so its concrete type can be tested before it
            // is rewrapped.
            ConcreteViewWrapper child = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) panel.Get(i));
            // Containers are tested first and recursed into, so labels and spinners at any depth
            // are reached.
            if (child.getObjectOrNull() instanceof ViewGroup) {
                resetFontScale((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                        (ViewGroup) child.getObject()));
            } else if (child.getObjectOrNull() instanceof TextView) {
                LabelWrapper label = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                        (TextView) child.getObject());
                double textSize = label.getTextSize();
                double fontScale = Accessibility.Accessibility2.GetUserFontScale();
                // Dividing by the user's font scale cancels the system enlargement: a size of 16
                // with scale 1.25 becomes 12.8, which is then displayed at about 16 again. Running
                // this twice on the same view divides twice.
                label.setTextSize((float) (textSize / fontScale));
            } else if (child.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) {
                SpinnerWrapper spinner = (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(),
                        (SpinnerWrapper.B4ASpinner) child.getObject());
                double textSize = spinner.getTextSize();
                double fontScale = Accessibility.Accessibility2.GetUserFontScale();
                // Spinners get the same division as labels, because their text size is scaled the
                // same way.
                spinner.setTextSize((float) (textSize / fontScale));
            }
        }
        return "";
    }

    /**
     * Applies fixed colors and an 80 dip title bar to the dialog and the picker, and makes the
     * four month and year arrow buttons transparent. It reaches into the picker's month and year
     * labels and arrow buttons, so it runs after datePicker._initialize.
     */
    public String styleDatePickerDialog() throws Exception {
        dialog._titlebarcolor = -16692480;
        dialog._titlebarheight = Common.DipToCurrent(80);
        dialog._backgroundcolor = Colors.White;
        dialog._buttonscolor = -16692480;
        dialog._buttonstextcolor = Colors.White;
        dialog._bordercolor = Colors.Yellow;
        datePicker._daycolor = Colors.Black;
        datePicker._selectedcolor = -12986418;
        datePicker._todaycolor = -16724225;
        datePicker._weekdaycolor = -10790053;
        datePicker._lblmonth.setTextColor(-10790053);
        datePicker._lblyear.setTextColor(-10790053);
        Object[] arrowButtons = {datePicker._btnmonthleft.getObject(), datePicker._btnmonthright.getObject(),
                datePicker._btnyearleft.getObject(), datePicker._btnyearright.getObject()};
        // The loop runs exactly over the four arrow buttons gathered in the array above.
        for (int i = 0; i < 4; i++) {
            ((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), arrowButtons[i])).setColor(Colors.Transparent);
        }
        return "";
    }

    /**
     * Pull-to-refresh handler. Setting refreshing first makes the loader skip the modal dialog,
     * and the loader calls swipe._refreshcompleted when it finishes, whether the request
     * succeeded, failed or threw a caught exception.
     */
    public String _swipe_refreshrequested() throws Exception {
        refreshing = true;
        loadNotifications();
        return "";
    }

    /**
     * Passes the tapped index and value to the item-click state machine, which rebuilds the detail
     * list around that index.
     */
    public void _xclv_itemclick(int index, Object value) throws Exception {
        new ResumableSub_xCLV_ItemClick(this, index, value).resume(ba, null);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // The sender is stored first so code run by the call can read it as Sender.
        BA.senderHolder.set(sender);
        // Fast path for by-name calls: only B4XPAGE_CREATED is answered here, with args[0] cast to
        // the root view, and any other name gets SubNotFound.
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    // Declares the "complete" event awaited by the dialog.
    public void _complete(int result) throws Exception {}

    // Declares the "jobdone" event awaited by the HTTP requests.
    public void _jobdone(httpjob job) throws Exception {}

    /**
     * Close-request state machine. State 1 branches on coverShown; states 3 and 7 slide the panel
     * out and hide the cover around a 200 ms sleep, while state 5 navigates to dash. Both branches
     * complete the sub with False.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        notif parent;

        public ResumableSub_B4XPage_CloseRequest(notif parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (parent.coverShown) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        // The detail list is emptied before the slide-out, so the next tap
                        // rebuilds it from scratch.
                        parent._xclvnotif._clear();
                        parent.whitePanel.SetLayoutAnimated(300, parent.rootView.getWidth() * 2, Common.DipToCurrent(50),
                                parent.rootView.getWidth(), parent.rootView.getHeight());
                        // Sleep returns control now and calls resume again after 200 ms in state
                        // 7, partway through the 300 ms slide.
                        Common.Sleep(ba, this, 200);
                        state = 7;
                        return;
                    case 5:
                        state = 6;
                        // With no detail panel open, leaving means switching to dash and removing
                        // the earlier pages from the stack.
                        b4xpages._showpageandremovepreviouspages(ba, "dash");
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 6;
                        // The cover fades over 300 ms, and coverShown is cleared at once so
                        // another close request takes the navigation branch.
                        parent.coverPanel.SetVisibleAnimated(300, false);
                        parent.coverShown = false;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Same branching as the close request, but as a click handler it completes with no value for
     * anyone to wait on.
     */
    public static class ResumableSub_btnQuit_Click extends BA.ResumableSub {
        notif parent;

        public ResumableSub_btnQuit_Click(notif parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 6;
                        if (parent.coverShown) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        // Clears the copies and parks the panel off-screen, the same steps as the
                        // close request.
                        parent._xclvnotif._clear();
                        parent.whitePanel.SetLayoutAnimated(300, parent.rootView.getWidth() * 2, Common.DipToCurrent(50),
                                parent.rootView.getWidth(), parent.rootView.getHeight());
                        Common.Sleep(ba, this, 200);
                        state = 7;
                        return;
                    case 5:
                        state = 6;
                        // The navigation step has no wait, so the sub falls through to states 6
                        // and -1 and ends.
                        b4xpages._showpageandremovepreviouspages(ba, "dash");
                        continue;
                    case 6:
                        state = -1;
                        continue;
                    case 7:
                        state = 6;
                        parent.coverPanel.SetVisibleAnimated(300, false);
                        parent.coverShown = false;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * State 1 goes straight to the dialog in state 4 unless the detail panel is open. In that case
     * states 3 and 9 slide it out and hide the cover first, then fall into state 4.
     */
    public static class ResumableSub_btnSearch_Click extends BA.ResumableSub {
        /**
         * Dialog response code saved across the WaitFor, read in state 5.
         */
        int _result = 0;
        long _ft = 0L;
        notif parent;

        public ResumableSub_btnSearch_Click(notif parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 4;
                        if (parent.coverShown) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        parent._xclvnotif._clear();
                        parent.whitePanel.SetLayoutAnimated(300, parent.rootView.getWidth() * 2, Common.DipToCurrent(50),
                                parent.rootView.getWidth(), parent.rootView.getHeight());
                        Common.Sleep(ba, this, 200);
                        state = 9;
                        return;
                    case 4:
                        state = 5;
                        // WaitFor parks the sub until the dialog raises complete. resume then
                        // returns in state 10 with the response code in result[0].
                        Common.WaitFor("complete", ba, this,
                                parent.dialog._showtemplate(parent.datePicker, "", "", "Cancel"));
                        state = 10;
                        return;
                    case 5:
                        state = 8;
                        // Only a POSITIVE response reloads; Cancel or dismissal ends the sub with
                        // selectedDate and searchText unchanged.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        _ft = parent.datePicker._getdate();
                        // The date format belongs to DateTime as a whole, so it is set right
                        // before formatting and stays yyyy-MM-dd until the next setDateFormat
                        // call.
                        DateTime.setDateFormat("yyyy-MM-dd");
                        parent.selectedDate = DateTime.Date(_ft);
                        // Clearing refreshing makes this reload show the modal progress dialog.
                        parent.refreshing = false;
                        parent.searchText = parent.selectedDate;
                        parent.loadNotifications();
                        continue;
                    case 8:
                        state = -1;
                        continue;
                    case 9:
                        state = 4;
                        parent.coverPanel.SetVisibleAnimated(300, false);
                        parent.coverShown = false;
                        continue;
                    case 10:
                        state = 5;
                        // Unpacks the dialog's response code and returns to the check in state 5.
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Loader behind loadNotifications. It posts to GetAdvisory, parses a JSON array of advisory
     * objects and adds one full-height notif_item card to _xclv for each recognised adv_type. The
     * fields hold the locals that must survive between resume calls; group28, index28 and
     * groupLen28 are the cursor over the parsed array.
     */
    public static class ResumableSub_LoadNotificationsAPI extends BA.ResumableSub {
        BA.IterableList group28;
        int groupLen28;
        int index28;
        /**
         * Counts type 1 and type 2 entries only; their sum chooses between the empty-state label
         * and scrolling to the top.
         */
        int _schedcount = 0;
        int _unschedcount = 0;
        String _endpointurl = "";
        String _data = "";
        httpjob _ok = null;
        JSONParser _parser = null;
        List _jroot = null;
        Map _coljroot = null;
        String _dt = "";
        int _adv_type = 0;
        String _ref_date = "";
        String _rec_id = "";
        String _body = "";
        long _iheight = 0L;
        String _d = "";
        String _t = "";
        long _ft = 0L;
        B4XViewWrapper _p = null;
        StringUtils _su = null;
        int _textheight = 0;
        notif parent;

        public ResumableSub_LoadNotificationsAPI(notif parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            continue;
                        case 1:
                            state = 4;
                            // Pull-to-refresh already shows a progress bar, so the modal dialog
                            // appears only when refreshing is false.
                            if (!parent.refreshing) {
                                state = 3;
                            }
                            continue;
                        case 3:
                            state = 4;
                            // The false argument makes the dialog non-cancelable; it stays up
                            // until ProgressDialogHide in state 33.
                            Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Loading data..."), false);
                            continue;
                        case 4:
                            state = 5;
                            // Old cards are removed before the request, so a failed request leaves
                            // only the empty-state label in the list.
                            parent._xclv._clear();
                            _schedcount = 0;
                            _unschedcount = 0;
                            continue;
                        case 5:
                            // Opens the try region: any exception thrown before state 27 or 28
                            // resets catchState lands in state 27.
                            state = 28;
                            catchState = 27;
                            state = 7;
                            continue;
                        case 7:
                            state = 8;
                            catchState = 27;
                            _endpointurl = vars.apiUrl + "/GetAdvisory";
                            _data = "";
                            _ok = new httpjob();
                            _ok._initialize(ba, "", parent);
                            // POST with an empty body. The search value travels in the
                            // searchString header, and both headers are set on the request that
                            // poststring has just built.
                            _ok._poststring(_endpointurl, "");
                            _ok._getrequest().SetHeader("ApiKey", vars.apiKey);
                            _ok._getrequest().SetHeader("searchString", parent.searchText);
                            // Pauses until the job raises jobdone; resume comes back in state 34
                            // with the finished job in result[0].
                            Common.WaitFor("jobdone", ba, this, _ok);
                            state = 34;
                            return;
                        case 8:
                            state = 25;
                            // A failed job skips parsing and goes to the finish in state 28, which
                            // still hides the dialog and ends the refresh.
                            if (_ok._success) {
                                state = 10;
                            }
                            continue;
                        case 10:
                            state = 11;
                            _data = _ok._getstring();
                            _parser = new JSONParser();
                            _parser.Initialize(_data);
                            _jroot = new List();
                            // NextArray requires a top-level JSON array; any other response shape
                            // throws and is handled in state 27.
                            _jroot = _parser.NextArray();
                            continue;
                        case 11:
                            state = 24;
                            _coljroot = new Map();
                            group28 = _jroot;
                            index28 = 0;
                            // Loop setup. An empty array gives groupLen28 of 0, so state 35 exits
                            // at once and the empty-state label is shown.
                            groupLen28 = group28.getSize();
                            state = 35;
                            continue;
                        case 13:
                            state = 14;
                            _dt = BA.ObjectToString(_coljroot.Get("dt"));
                            // adv_type is read as a number and truncated to an int, which then
                            // selects the card style in state 14.
                            _adv_type = (int) BA.ObjectToNumber(_coljroot.Get("adv_type"));
                            _ref_date = BA.ObjectToString(_coljroot.Get("ref_date"));
                            _rec_id = BA.ObjectToString(_coljroot.Get("rec_id"));
                            _body = BA.ObjectToString(_coljroot.Get("body"));
                            // The server marks line breaks with a tilde, and they become real
                            // newlines before measuring and display, so "Line A~Line B" shows on
                            // two lines.
                            _body = _body.replace("~", "\n");
                            // Overwritten for each entry, so after the loop vars.lastAdvisoryDate
                            // holds the dt of the last array element.
                            vars.lastAdvisoryDate = _dt;
                            _iheight = 0L;
                            continue;
                        case 14:
                            state = 23;
                            // Types 1 to 4 each pick a card style; any other value leaves state 23
                            // in place, so that entry is skipped without a card or a count.
                            switch (_adv_type) {
                                case 1:
                                    state = 16;
                                    break;
                                case 2:
                                    state = 18;
                                    break;
                                case 3:
                                    state = 20;
                                    break;
                                case 4:
                                    state = 22;
                                    break;
                            }
                            continue;
                        case 16:
                            state = 23;
                            // Type 1 is counted as scheduled and drawn with icon color 0xFF32CD32
                            // and the Scheduled Interruption title.
                            _schedcount++;
                            _dt = "";
                            // ref_date is cut to 19 characters, the length of yyyy-MM-dd HH:mm:ss.
                            // The left 10 are the date part and the right 8 the time part, which
                            // are parsed against the date format set just below.
                            _dt = vars.stringHelper._left(_ref_date, 19L);
                            _d = "";
                            _d = vars.stringHelper._left(_dt, 10L);
                            _t = "";
                            _t = vars.stringHelper._right(_dt, 8L);
                            DateTime.setDateFormat("yyyy-MM-dd");
                            _ft = DateTime.DateTimeParse(_d, _t);
                            // Only the last of these three formats is active when DateTime.Date
                            // renders _ft, so the posted date reads as month name, day, year and
                            // 12-hour time.
                            DateTime.setDateFormat("dd/MM/yyyy");
                            DateTime.setDateFormat("MMM d, yyyy h:mm a");
                            _p = new B4XViewWrapper();
                            // Each card is a new panel 100%x wide; its starting height of 125 dip
                            // is replaced below once the body has been measured.
                            _p = B4XViewWrapper.XUI.CreatePanel(ba, "notif");
                            _p.SetLayoutAnimated(0, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(125));
                            // Loading notif_item rebinds the _lblnotifview fields and
                            // _btnnotifviewicon to this card's views, which is why the setters
                            // that follow fill in this card.
                            _p.LoadLayout("notif_item", ba);
                            // The body is set before measuring so MeasureMultilineTextHeight uses
                            // this label's width and font.
                            parent._lblnotifviewbody.setText(BA.ObjectToCharSequence(_body));
                            _su = new StringUtils();
                            _textheight = _su.MeasureMultilineTextHeight(parent._lblnotifviewbody.getObject(),
                                    BA.ObjectToCharSequence(parent._lblnotifviewbody.getText()));
                            // Card height is the measured text plus 235, floored at 500: a text
                            // height of 120 gives 500, and 400 gives 635.
                            _iheight = (long) Common.Max(500, _textheight + 235);
                            _p.setHeight((int) _iheight);
                            parent._btnnotifviewicon.setText(BA.ObjectToCharSequence(parent.fontAwesome._getfontawesomeiconbynumber(61553)));
                            parent._btnnotifviewicon.setTextColor(0xFF32CD32);
                            parent._lblnotifviewtitle.setText(BA.ObjectToCharSequence("Scheduled Interruption"));
                            parent._lblnotifviewdate.setText(BA.ObjectToCharSequence("Date Posted: " + DateTime.Date(_ft)));
                            parent._lblnotifviewbody.setText(BA.ObjectToCharSequence(_body));
                            // rec_id goes into the body label's tag; the item-click handler copies
                            // only cards whose tag is non-empty.
                            parent._lblnotifviewbody.setTag(_rec_id);
                            // The body label is stretched to the full card height as well.
                            parent._lblnotifviewbody.setHeight((int) _iheight);
                            // Added with an empty value; taps are resolved by index rather than
                            // value.
                            parent._xclv._add(_p, "");
                            continue;
                        case 18:
                            state = 23;
                            // Type 2 is counted as unscheduled; it has the same layout and sizing
                            // as type 1 but a red icon and the Unscheduled Interruption title.
                            _unschedcount++;
                            _dt = "";
                            _dt = vars.stringHelper._left(_ref_date, 19L);
                            _d = "";
                            _d = vars.stringHelper._left(_dt, 10L);
                            _t = "";
                            _t = vars.stringHelper._right(_dt, 8L);
                            DateTime.setDateFormat("yyyy-MM-dd");
                            _ft = DateTime.DateTimeParse(_d, _t);
                            DateTime.setDateFormat("dd/MM/yyyy");
                            DateTime.setDateFormat("MMM d, yyyy h:mm a");
                            _p = new B4XViewWrapper();
                            _p = B4XViewWrapper.XUI.CreatePanel(ba, "notif");
                            _p.SetLayoutAnimated(0, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(125));
                            _p.LoadLayout("notif_item", ba);
                            parent._lblnotifviewbody.setText(BA.ObjectToCharSequence(_body));
                            _su = new StringUtils();
                            _textheight = _su.MeasureMultilineTextHeight(parent._lblnotifviewbody.getObject(),
                                    BA.ObjectToCharSequence(parent._lblnotifviewbody.getText()));
                            _iheight = (long) Common.Max(500, _textheight + 235);
                            _p.setHeight((int) _iheight);
                            parent._btnnotifviewicon.setText(BA.ObjectToCharSequence(parent.fontAwesome._getfontawesomeiconbynumber(61553)));
                            parent._btnnotifviewicon.setTextColor(Colors.Red);
                            parent._lblnotifviewtitle.setText(BA.ObjectToCharSequence("Unscheduled Interruption"));
                            parent._lblnotifviewdate.setText(BA.ObjectToCharSequence("Date Posted: " + DateTime.Date(_ft)));
                            parent._lblnotifviewbody.setText(BA.ObjectToCharSequence(_body));
                            parent._lblnotifviewbody.setTag(_rec_id);
                            parent._lblnotifviewbody.setHeight((int) _iheight);
                            parent._xclv._add(_p, "");
                            continue;
                        // Type 3 is not counted, so a response holding only announcements still
                        // receives the empty-state label after its cards; the icon is blue with
                        // glyph 61601.
                        case 20:
                            state = 23;
                            _dt = "";
                            _dt = vars.stringHelper._left(_ref_date, 19L);
                            _d = "";
                            _d = vars.stringHelper._left(_dt, 10L);
                            _t = "";
                            _t = vars.stringHelper._right(_dt, 8L);
                            DateTime.setDateFormat("yyyy-MM-dd");
                            _ft = DateTime.DateTimeParse(_d, _t);
                            DateTime.setDateFormat("dd/MM/yyyy");
                            DateTime.setDateFormat("MMM d, yyyy h:mm a");
                            _p = new B4XViewWrapper();
                            _p = B4XViewWrapper.XUI.CreatePanel(ba, "notif");
                            _p.SetLayoutAnimated(0, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(125));
                            _p.LoadLayout("notif_item", ba);
                            parent._lblnotifviewbody.setText(BA.ObjectToCharSequence(_body));
                            _su = new StringUtils();
                            _textheight = _su.MeasureMultilineTextHeight(parent._lblnotifviewbody.getObject(),
                                    BA.ObjectToCharSequence(parent._lblnotifviewbody.getText()));
                            _iheight = (long) Common.Max(500, _textheight + 235);
                            _p.setHeight((int) _iheight);
                            parent._btnnotifviewicon.setText(BA.ObjectToCharSequence(parent.fontAwesome._getfontawesomeiconbynumber(61601)));
                            parent._btnnotifviewicon.setTextColor(Colors.Blue);
                            parent._lblnotifviewtitle.setText(BA.ObjectToCharSequence("Announcement"));
                            parent._lblnotifviewdate.setText(BA.ObjectToCharSequence("Date Posted: " + DateTime.Date(_ft)));
                            parent._lblnotifviewbody.setText(BA.ObjectToCharSequence(_body));
                            parent._lblnotifviewbody.setTag(_rec_id);
                            parent._lblnotifviewbody.setHeight((int) _iheight);
                            parent._xclv._add(_p, "");
                            continue;
                        // Type 4 is also uncounted and is drawn with glyph 62068 in blue under the
                        // Advertisement title.
                        case 22:
                            state = 23;
                            _dt = "";
                            _dt = vars.stringHelper._left(_ref_date, 19L);
                            _d = "";
                            _d = vars.stringHelper._left(_dt, 10L);
                            _t = "";
                            _t = vars.stringHelper._right(_dt, 8L);
                            DateTime.setDateFormat("yyyy-MM-dd");
                            _ft = DateTime.DateTimeParse(_d, _t);
                            DateTime.setDateFormat("dd/MM/yyyy");
                            DateTime.setDateFormat("MMM d, yyyy h:mm a");
                            _p = new B4XViewWrapper();
                            _p = B4XViewWrapper.XUI.CreatePanel(ba, "notif");
                            _p.SetLayoutAnimated(0, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(125));
                            _p.LoadLayout("notif_item", ba);
                            parent._lblnotifviewbody.setText(BA.ObjectToCharSequence(_body));
                            _su = new StringUtils();
                            _textheight = _su.MeasureMultilineTextHeight(parent._lblnotifviewbody.getObject(),
                                    BA.ObjectToCharSequence(parent._lblnotifviewbody.getText()));
                            _iheight = (long) Common.Max(500, _textheight + 235);
                            _p.setHeight((int) _iheight);
                            parent._btnnotifviewicon.setText(BA.ObjectToCharSequence(parent.fontAwesome._getfontawesomeiconbynumber(62068)));
                            parent._btnnotifviewicon.setTextColor(Colors.Blue);
                            parent._lblnotifviewtitle.setText(BA.ObjectToCharSequence("Advertisement"));
                            parent._lblnotifviewdate.setText(BA.ObjectToCharSequence("Date Posted: " + DateTime.Date(_ft)));
                            parent._lblnotifviewbody.setText(BA.ObjectToCharSequence(_body));
                            parent._lblnotifviewbody.setTag(_rec_id);
                            parent._lblnotifviewbody.setHeight((int) _iheight);
                            parent._xclv._add(_p, "");
                            continue;
                        // End of one entry: state 36 advances the index and returns to the bounds
                        // check in state 35.
                        case 23:
                            state = 36;
                            continue;
                        case 24:
                            state = 25;
                            continue;
                        case 25:
                            state = 28;
                            continue;
                        // Catch target. catchState is cleared so that later exceptions propagate
                        // out of resume, the exception is logged, and the flow rejoins the normal
                        // finish in state 28.
                        case 27:
                            state = 28;
                            catchState = 0;
                            Common.LogImpl("05046438", BA.ObjectToString(Common.LastException(ba)), 0);
                            continue;
                        case 28:
                            state = 33;
                            catchState = 0;
                            // The empty state applies when no type 1 or type 2 card was added:
                            // after an empty array, a response with only types 3 and 4, a failed
                            // job or a caught exception.
                            if (_schedcount + _unschedcount == 0) {
                                state = 30;
                            } else {
                                state = 32;
                            }
                            continue;
                        case 30:
                            state = 33;
                            _p = new B4XViewWrapper();
                            _p = B4XViewWrapper.XUI.CreatePanel(ba, "notif_label");
                            // The label panel is 45 dip tall and animates its layout over 100 ms.
                            _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(45));
                            _p.LoadLayout("notif_label", ba);
                            parent._lblnotiftitle.setText(BA.ObjectToCharSequence("No Power advisory at the moment..."));
                            parent._xclv._add(_p, "notif_label");
                            continue;
                        case 32:
                            state = 33;
                            // When cards are present, the list jumps back to its first card.
                            parent._xclv._scrolltoitem(0);
                            continue;
                        case 33:
                            state = -1;
                            // Reached after success, job failure and caught exceptions alike, so
                            // the refresh indicator stops and the progress dialog closes whichever
                            // of the two was shown.
                            parent.swipe._refreshcompleted();
                            Common.ProgressDialogHide();
                            continue;
                        case 34:
                            state = 8;
                            _ok = (httpjob) result[0];
                            continue;
                        case 35:
                            state = 24;
                            // Converts the current element to a Map; an element that is not a JSON
                            // object fails the cast, goes to state 27 and ends the loop.
                            if (index28 < groupLen28) {
                                state = 13;
                                _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) group28.Get(index28));
                            }
                            continue;
                        case 36:
                            state = 35;
                            index28++;
                            continue;
                        default:
                            continue;
                    }
                } catch (Exception e) {
                    // With catchState 0 the exception escapes resume; otherwise the machine jumps
                    // to the catch state and stores the exception for LastException.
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
     * Loader behind _loadnotificationsapi_orig. It uses the same request, parsing and error
     * handling as ResumableSub_LoadNotificationsAPI, but each entry becomes a compact 90 dip
     * notif_list card with a one-line excerpt. It sleeps for 0 ms after each card so the list can
     * draw while entries are still being added.
     */
    public static class ResumableSub_LoadNotificationsAPI_Orig extends BA.ResumableSub {
        BA.IterableList group22;
        int groupLen22;
        int index22;
        int _schedcount = 0;
        int _unschedcount = 0;
        String _endpointurl = "";
        String _data = "";
        httpjob _ok = null;
        JSONParser _parser = null;
        List _jroot = null;
        Map _coljroot = null;
        String _dt = "";
        int _adv_type = 0;
        String _ref_date = "";
        String _rec_id = "";
        String _body = "";
        B4XViewWrapper _p = null;
        JavaObject _jo = null;
        String _d = "";
        String _t = "";
        long _ft = 0L;
        notif parent;

        public ResumableSub_LoadNotificationsAPI_Orig(notif parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            continue;
                        case 1:
                            state = 4;
                            if (!parent.refreshing) {
                                state = 3;
                            }
                            continue;
                        case 3:
                            state = 4;
                            Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Loading data..."), false);
                            continue;
                        case 4:
                            state = 5;
                            parent._xclv._clear();
                            _schedcount = 0;
                            _unschedcount = 0;
                            continue;
                        case 5:
                            state = 28;
                            catchState = 27;
                            state = 7;
                            continue;
                        case 7:
                            state = 8;
                            catchState = 27;
                            _endpointurl = vars.apiUrl + "/GetAdvisory";
                            _data = "";
                            _ok = new httpjob();
                            _ok._initialize(ba, "", parent);
                            _ok._poststring(_endpointurl, "");
                            _ok._getrequest().SetHeader("ApiKey", vars.apiKey);
                            _ok._getrequest().SetHeader("searchString", parent.searchText);
                            // Same wait as the other loader, but the wakeup state is 32.
                            Common.WaitFor("jobdone", ba, this, _ok);
                            state = 32;
                            return;
                        case 8:
                            state = 25;
                            if (_ok._success) {
                                state = 10;
                            }
                            continue;
                        case 10:
                            state = 11;
                            _data = _ok._getstring();
                            _parser = new JSONParser();
                            _parser.Initialize(_data);
                            _jroot = new List();
                            _jroot = _parser.NextArray();
                            continue;
                        case 11:
                            state = 24;
                            _coljroot = new Map();
                            group22 = _jroot;
                            index22 = 0;
                            groupLen22 = group22.getSize();
                            state = 33;
                            continue;
                        case 13:
                            state = 14;
                            _dt = BA.ObjectToString(_coljroot.Get("dt"));
                            _adv_type = (int) BA.ObjectToNumber(_coljroot.Get("adv_type"));
                            _ref_date = BA.ObjectToString(_coljroot.Get("ref_date"));
                            _rec_id = BA.ObjectToString(_coljroot.Get("rec_id"));
                            _body = BA.ObjectToString(_coljroot.Get("body"));
                            _body = _body.replace("~", "\n");
                            // Overwritten for each entry, so the last element's dt is what
                            // remains.
                            vars.lastAdvisoryDate = _dt;
                            continue;
                        case 14:
                            state = 23;
                            // Unknown types skip to state 23 with no card, as in the other loader.
                            switch (_adv_type) {
                                case 1:
                                    state = 16;
                                    break;
                                case 2:
                                    state = 18;
                                    break;
                                case 3:
                                    state = 20;
                                    break;
                                case 4:
                                    state = 22;
                                    break;
                            }
                            continue;
                        case 16:
                            state = 23;
                            _schedcount++;
                            _p = new B4XViewWrapper();
                            _p = B4XViewWrapper.XUI.CreatePanel(ba, "notif");
                            // Compact card, 90 dip tall with a 100 ms layout animation; loading
                            // notif_list rebinds _lblnotiftitle, _lblnotifbody, _lblnotifexcerpt,
                            // _lblnotifdate and _btnnotificon to this card.
                            _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(90));
                            _p.LoadLayout("notif_list", ba);
                            parent._lblnotiftitle.setText(BA.ObjectToCharSequence("Scheduled Interruption"));
                            parent._lblnotifbody.setText(BA.ObjectToCharSequence(_body));
                            // The rec_id tag goes on the full-body label, as in the other loader.
                            parent._lblnotifbody.setTag(_rec_id);
                            _jo = new JavaObject();
                            _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                    Regex.Matcher("\\r?\\n|\\r", _body).getObject());
                            // The excerpt is the first 50 characters of the flattened body
                            // followed by three dots, so "Line A" newline "Line B" becomes "Line A
                            // Line B..."; the dots are added even when the body is shorter than
                            // 50.
                            parent._lblnotifexcerpt.setText(BA.ObjectToCharSequence(vars.stringHelper._left(BA.ObjectToString(_jo.RunMethod("replaceAll",
                                    new Object[]{" "})), 50L) + "..."));
                            _dt = "";
                            _dt = vars.stringHelper._left(_ref_date, 19L);
                            _d = "";
                            _d = vars.stringHelper._left(_dt, 10L);
                            _t = "";
                            _t = vars.stringHelper._right(_dt, 8L);
                            DateTime.setDateFormat("yyyy-MM-dd");
                            _ft = DateTime.DateTimeParse(_d, _t);
                            DateTime.setDateFormat("dd/MM/yyyy");
                            // Only this last format is in effect when the posted date is rendered
                            // on the next line.
                            DateTime.setDateFormat("MMM d, yyyy h:mm a");
                            parent._lblnotifdate.setText(BA.ObjectToCharSequence("Date Posted: " + DateTime.Date(_ft)));
                            parent._btnnotificon.setText(BA.ObjectToCharSequence(parent.fontAwesome._getfontawesomeiconbynumber(61553)));
                            parent._btnnotificon.setTextColor(0xFF32CD32);
                            parent._xclv._add(_p, "notifs");
                            // Sleep(0) yields to the message loop so this card can draw; resume
                            // returns in state 35, which rejoins state 23.
                            Common.Sleep(ba, this, 0);
                            state = 35;
                            return;
                        case 18:
                            state = 23;
                            // Type 2: counted as unscheduled, with a red icon and the Unscheduled
                            // Interruption title.
                            _unschedcount++;
                            _p = new B4XViewWrapper();
                            _p = B4XViewWrapper.XUI.CreatePanel(ba, "notif");
                            _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(90));
                            _p.LoadLayout("notif_list", ba);
                            parent._lblnotiftitle.setText(BA.ObjectToCharSequence("Unscheduled Interruption"));
                            parent._lblnotifbody.setText(BA.ObjectToCharSequence(_body));
                            parent._lblnotifbody.setTag(_rec_id);
                            _jo = new JavaObject();
                            _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                    Regex.Matcher("\\r?\\n|\\r", _body).getObject());
                            parent._lblnotifexcerpt.setText(BA.ObjectToCharSequence(vars.stringHelper._left(BA.ObjectToString(_jo.RunMethod("replaceAll",
                                    new Object[]{" "})), 50L) + "..."));
                            _dt = "";
                            _dt = vars.stringHelper._left(_ref_date, 19L);
                            _d = "";
                            _d = vars.stringHelper._left(_dt, 10L);
                            _t = "";
                            _t = vars.stringHelper._right(_dt, 8L);
                            DateTime.setDateFormat("yyyy-MM-dd");
                            _ft = DateTime.DateTimeParse(_d, _t);
                            DateTime.setDateFormat("dd/MM/yyyy");
                            DateTime.setDateFormat("MMM d, yyyy h:mm a");
                            parent._lblnotifdate.setText(BA.ObjectToCharSequence("Date Posted: " + DateTime.Date(_ft)));
                            parent._btnnotificon.setText(BA.ObjectToCharSequence(parent.fontAwesome._getfontawesomeiconbynumber(61553)));
                            parent._btnnotificon.setTextColor(Colors.Red);
                            parent._xclv._add(_p, "notifs");
                            // Yields after the card; the wakeup returns in state 36.
                            Common.Sleep(ba, this, 0);
                            state = 36;
                            return;
                        case 20:
                            state = 23;
                            // Type 3: uncounted, blue icon with glyph 61601.
                            _p = new B4XViewWrapper();
                            _p = B4XViewWrapper.XUI.CreatePanel(ba, "notif");
                            _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(90));
                            _p.LoadLayout("notif_list", ba);
                            parent._lblnotiftitle.setText(BA.ObjectToCharSequence("Announcement"));
                            parent._lblnotifbody.setText(BA.ObjectToCharSequence(_body));
                            parent._lblnotifbody.setTag(_rec_id);
                            _jo = new JavaObject();
                            _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                    Regex.Matcher("\\r?\\n|\\r", _body).getObject());
                            parent._lblnotifexcerpt.setText(BA.ObjectToCharSequence(vars.stringHelper._left(BA.ObjectToString(_jo.RunMethod("replaceAll",
                                    new Object[]{" "})), 50L) + "..."));
                            _dt = "";
                            _dt = vars.stringHelper._left(_ref_date, 19L);
                            _d = "";
                            _d = vars.stringHelper._left(_dt, 10L);
                            _t = "";
                            _t = vars.stringHelper._right(_dt, 8L);
                            DateTime.setDateFormat("yyyy-MM-dd");
                            _ft = DateTime.DateTimeParse(_d, _t);
                            DateTime.setDateFormat("dd/MM/yyyy");
                            DateTime.setDateFormat("MMM d, yyyy h:mm a");
                            parent._lblnotifdate.setText(BA.ObjectToCharSequence("Date Posted: " + DateTime.Date(_ft)));
                            parent._btnnotificon.setText(BA.ObjectToCharSequence(parent.fontAwesome._getfontawesomeiconbynumber(61601)));
                            parent._btnnotificon.setTextColor(Colors.Blue);
                            parent._xclv._add(_p, "notifs");
                            // Yields after the card; the wakeup returns in state 37.
                            Common.Sleep(ba, this, 0);
                            state = 37;
                            return;
                        case 22:
                            state = 23;
                            // Type 4: uncounted, blue icon with glyph 62068.
                            _p = new B4XViewWrapper();
                            _p = B4XViewWrapper.XUI.CreatePanel(ba, "notif");
                            _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(90));
                            _p.LoadLayout("notif_list", ba);
                            parent._lblnotiftitle.setText(BA.ObjectToCharSequence("Announcement"));
                            parent._lblnotifbody.setText(BA.ObjectToCharSequence(_body));
                            parent._lblnotifbody.setTag(_rec_id);
                            _jo = new JavaObject();
                            _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                                    Regex.Matcher("\\r?\\n|\\r", _body).getObject());
                            parent._lblnotifexcerpt.setText(BA.ObjectToCharSequence(vars.stringHelper._left(BA.ObjectToString(_jo.RunMethod("replaceAll",
                                    new Object[]{" "})), 50L) + "..."));
                            _dt = "";
                            _dt = vars.stringHelper._left(_ref_date, 19L);
                            _d = "";
                            _d = vars.stringHelper._left(_dt, 10L);
                            _t = "";
                            _t = vars.stringHelper._right(_dt, 8L);
                            DateTime.setDateFormat("yyyy-MM-dd");
                            _ft = DateTime.DateTimeParse(_d, _t);
                            DateTime.setDateFormat("dd/MM/yyyy");
                            DateTime.setDateFormat("MMM d, yyyy h:mm a");
                            parent._lblnotifdate.setText(BA.ObjectToCharSequence("Date Posted: " + DateTime.Date(_ft)));
                            parent._btnnotificon.setText(BA.ObjectToCharSequence(parent.fontAwesome._getfontawesomeiconbynumber(62068)));
                            parent._btnnotificon.setTextColor(Colors.Blue);
                            parent._xclv._add(_p, "notifs");
                            // Yields after the card; the wakeup returns in state 38.
                            Common.Sleep(ba, this, 0);
                            state = 38;
                            return;
                        case 23:
                            state = 34;
                            continue;
                        case 24:
                            state = 25;
                            continue;
                        case 25:
                            state = 28;
                            continue;
                        case 27:
                            state = 28;
                            catchState = 0;
                            // Logs the caught exception and goes on to the empty-state check, so
                            // the dialog is still hidden.
                            Common.LogImpl("04980896", BA.ObjectToString(Common.LastException(ba)), 0);
                            continue;
                        case 28:
                            state = 31;
                            catchState = 0;
                            // Same empty-state rule as the other loader, but nothing scrolls when
                            // cards exist.
                            if (_schedcount + _unschedcount == 0) {
                                state = 30;
                            }
                            continue;
                        case 30:
                            state = 31;
                            // The label is added after any announcements and advertisements; the
                            // list was already cleared at state 4.
                            _p = new B4XViewWrapper();
                            _p = B4XViewWrapper.XUI.CreatePanel(ba, "notif_label");
                            _p.SetLayoutAnimated(100, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(45));
                            _p.LoadLayout("notif_label", ba);
                            parent._lblnotiftitle.setText(BA.ObjectToCharSequence("No Power advisory at the moment..."));
                            parent._xclv._add(_p, "notif_label");
                            continue;
                        case 31:
                            state = -1;
                            // Ends the refresh indicator and hides the dialog on every route that
                            // reaches state 28.
                            parent.swipe._refreshcompleted();
                            Common.ProgressDialogHide();
                            continue;
                        case 32:
                            state = 8;
                            _ok = (httpjob) result[0];
                            continue;
                        case 33:
                            state = 24;
                            // A non-object element fails the cast and ends the loop through state
                            // 27.
                            if (index22 < groupLen22) {
                                state = 13;
                                _coljroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) group22.Get(index22));
                            }
                            continue;
                        case 34:
                            state = 33;
                            index22++;
                            continue;
                        // Wakeups from the four per-type sleeps all rejoin the end-of-entry state.
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                            state = 23;
                            continue;
                        default:
                            continue;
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
     * Rebuilds the detail list from _xclv on each tap. Each card whose first label has a non-empty
     * tag becomes a new notif_item panel in _xclvnotif, and the one at the tapped index is tinted;
     * then a blank trailing panel is added and the detail panel slides in over the cover. Card
     * views are found by position, so this depends on the card layout's order: body label at 0,
     * title at 1, date at 2 and icon button at 4.
     */
    public static class ResumableSub_xCLV_ItemClick extends BA.ResumableSub {
        int limit37;
        int step37;
        int _ifound = 0;
        int _i = 0;
        customlistview._clvitem _item = null;
        PanelWrapper _p = null;
        LabelWrapper _lbl = null;
        long _iheight = 0L;
        ButtonWrapper _btnicon = null;
        LabelWrapper _lbltitle = null;
        LabelWrapper _lbldate = null;
        StringUtils _su = null;
        int _textheight = 0;
        B4XViewWrapper _pv = null;
        notif parent;
        int _index;
        Object _value;

        public ResumableSub_xCLV_ItemClick(notif parent, int _index, Object _value) {
            this.parent = parent;
            this._index = _index;
            this._value = _value;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _ifound = 0;
                        continue;
                    case 1:
                        state = 15;
                        step37 = 1;
                        // The loop runs from 0 to size-1. An empty list gives a limit of -1, so
                        // the body never runs, _ifound stays 0 and nothing is shown.
                        limit37 = parent._xclv._getsize() - 1;
                        _i = 0;
                        state = 22;
                        continue;
                    case 3:
                        state = 4;
                        // The item's wrapper panel holds the loader's card panel as its first
                        // child, and that card's first view is taken as the body label.
                        _item = parent._xclv._getrawlistitem(_i);
                        _p = new PanelWrapper();
                        _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                                (ViewGroup) _item.Panel.GetView(0).getObject());
                        _lbl = new LabelWrapper();
                        _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                                (TextView) _p.GetView(0).getObject());
                        _iheight = 0L;
                        continue;
                    case 4:
                        state = 11;
                        // Cards with an empty tag are skipped without a copy, but the loop still
                        // advances through state 11.
                        if (!_lbl.getTag().equals("")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        _btnicon = new ButtonWrapper();
                        _btnicon = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                                (Button) _p.GetView(4).getObject());
                        _lbltitle = new LabelWrapper();
                        _lbltitle = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                                (TextView) _p.GetView(1).getObject());
                        _lbldate = new LabelWrapper();
                        _lbldate = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                                (TextView) _p.GetView(2).getObject());
                        _su = new StringUtils();
                        // Measured with the source label, so the copy gets the same height as the
                        // original card: text height plus 235, floored at 500.
                        _textheight = _su.MeasureMultilineTextHeight(_lbl.getObject(),
                                BA.ObjectToCharSequence(_lbl.getText()));
                        _iheight = (long) Common.Max(500, _textheight + 235);
                        _pv = new B4XViewWrapper();
                        _pv = B4XViewWrapper.XUI.CreatePanel(ba, "notif_item");
                        _pv.SetLayoutAnimated(0, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba), (int) _iheight);
                        // Loading notif_item rebinds the _lblnotifview fields and
                        // _btnnotifviewicon to this new panel, so the setters below fill the copy
                        // and not the source card.
                        _pv.LoadLayout("notif_item", ba);
                        parent._btnnotifviewicon.setText(BA.ObjectToCharSequence(_btnicon.getText()));
                        parent._btnnotifviewicon.setTextColor(_btnicon.getTextColor());
                        parent._lblnotifviewtitle.setText(BA.ObjectToCharSequence(_lbltitle.getText()));
                        parent._lblnotifviewbody.setText(BA.ObjectToCharSequence(_lbl.getText()));
                        parent._lblnotifviewdate.setText(BA.ObjectToCharSequence(_lbldate.getText()));
                        continue;
                    case 7:
                        state = 10;
                        // Copies at any index other than the tapped one keep the layout's own
                        // background.
                        if (_i == _index) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        // highlight the clicked item
                        _pv.setColor(-1575937);
                        continue;
                    case 10:
                        state = 11;
                        // _ifound counts the copies and gates both the trailing panel and the
                        // slide-in.
                        parent._xclvnotif._add(_pv, "");
                        _ifound++;
                        continue;
                    case 11:
                        state = 14;
                        // Both outcomes of the last-index test continue the loop through state 14.
                        if (_i == parent._xclv._getsize() - 1) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        continue;
                    case 14:
                        state = 23;
                        continue;
                    case 15:
                        state = 18;
                        // After at least one copy, a blank trailing panel is added; its height
                        // comes from measuring the text Nothing follows in the last source label,
                        // floored at 500.
                        if (_ifound > 0) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        _su = new StringUtils();
                        _textheight = _su.MeasureMultilineTextHeight(_lbl.getObject(),
                                BA.ObjectToCharSequence("Nothing follows"));
                        _iheight = (long) Common.Max(500, _textheight + 235);
                        _pv = new B4XViewWrapper();
                        _pv = B4XViewWrapper.XUI.CreatePanel(ba, "notif_item");
                        _pv.SetLayoutAnimated(0, Common.DipToCurrent(0), 0, Common.PerXToCurrent(100.0F, ba), (int) _iheight);
                        _pv.LoadLayout("notif_item", ba);
                        parent._btnnotifviewicon.setText(BA.ObjectToCharSequence(""));
                        // The text color comes from the last copied card's icon; _btnicon is set
                        // whenever _ifound is above 0.
                        parent._btnnotifviewicon.setTextColor(_btnicon.getTextColor());
                        parent._lblnotifviewtitle.setText(BA.ObjectToCharSequence(""));
                        parent._lblnotifviewbody.setText(BA.ObjectToCharSequence(""));
                        parent._lblnotifviewdate.setText(BA.ObjectToCharSequence(""));
                        // The detail list's inner scroll panel is painted white behind the copies.
                        parent._xclvnotif._sv.getScrollViewInnerPanel().setColor(Colors.White);
                        parent._xclvnotif._add(_pv, "");
                        continue;
                    case 18:
                        state = 21;
                        // With no copies, the cover and detail panel stay hidden and coverShown
                        // stays false.
                        if (_ifound > 0) {
                            state = 20;
                        }
                        continue;
                    case 20:
                        state = 21;
                        // The cover fades in first; after the 200 ms sleep, state 24 slides the
                        // detail panel to x 0, 50 dip below the top.
                        parent.coverPanel.SetVisibleAnimated(300, true);
                        Common.Sleep(ba, this, 200);
                        state = 24;
                        return;
                    case 21:
                        state = -1;
                        continue;
                    case 22:
                        state = 15;
                        // Generic for-loop test that handles either step sign; step37 is set to 1
                        // in state 1 and never changes here.
                        if (step37 > 0 && _i <= limit37 || step37 < 0 && _i >= limit37) {
                            state = 3;
                        }
                        continue;
                    case 23:
                        state = 22;
                        _i = _i + 0 + step37;
                        continue;
                    case 24:
                        state = 21;
                        parent.whitePanel.SetLayoutAnimated(300, 0, Common.DipToCurrent(50),
                                parent.rootView.getWidth(), parent.rootView.getHeight());
                        // Set only after the slide starts, so quit, close and search now take
                        // their slide-out branch.
                        parent.coverShown = true;
                        // _index is used as a position in _xclvnotif; it lands on the tapped
                        // card's copy when no card before it was skipped for an empty tag.
                        parent._xclvnotif._scrolltoitem(_index);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
