/*
 * Runs the account registration page inside a B4XPages app. _initialize runs first and makes the
 * view wrappers in _class_globals. B4XPage_Created then loads the "register" layout and sets up
 * the icon font, and only after that can the click handlers use the views. A Next click starts a
 * resumable sub that reads the page's fields through its parent reference. It validates them
 * locally, then makes three HTTP calls in order: CheckAccount, CheckTaken and Register. The vars
 * module supplies the API address and key, and on success it receives the saved credentials and
 * the ready flag before the app moves to the "sign" page.
 */
package com.evveno.mco;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

import njdude.fontawesome.lib.fontawesome;

/**
 * Implementing SubDelegator lets the framework try callSub before it falls back to reflective
 * lookup of the underscore-prefixed subs.
 */
public class register extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    /**
     * Static, so every register instance shares one name-to-method table; the first instance
     * through innerInitialize fills it, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;

    /**
     * Gives the warning label its typeface and glyphs. It is created in _class_globals, but
     * _initialize is only called on it in _b4xpage_created, so warnings can be shown only after
     * the page exists.
     */
    public fontawesome fontAwesome = null;
    /**
     * Set to the page root handed in by B4XPage_Created, which replaces the placeholder wrapper
     * made in _class_globals.
     */
    public B4XViewWrapper rootView = null;
    public B4XViewWrapper.XUI xui = null;
    /**
     * The one label that shows every local validation message and the two server-check messages.
     * Each Next click clears it first.
     */
    public LabelWrapper _lblwarning = null;
    public EditTextWrapper _txtaccountno = null;
    public EditTextWrapper _txtconfirm = null;
    public EditTextWrapper _txtpassword = null;
    public EditTextWrapper _txtusername = null;
    public LabelWrapper _lblnext = null;
    /**
     * Only _btnshowterms_click enables this box, and the Next flow will not contact the server
     * unless it is checked.
     */
    public CompoundButtonWrapper.CheckBoxWrapper _chkagree = null;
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
     * Builds this instance's BA context on the first call only, so repeated calls keep the same
     * context and just rerun the globals setup.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.evveno.mco.register");
            // htSubs is still null only for the very first instance, which loads the sub table
            // once and publishes it for later instances.
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell (debug) mode _class_globals is called reflectively with a null argument;
        // otherwise it is raised as the "class_globals" event through BA.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", register.class).invoke(this, new Object[] {null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Called by B4XPages once, when the page is first created. The layout must be loaded here
     * before any click handler reads the text fields or the checkbox.
     */
    public String _b4xpage_created(B4XViewWrapper root) throws Exception {
        rootView = root;
        root.LoadLayout("register", ba);
        // Must run before any warning is shown, because every validation branch asks fontAwesome
        // for its typeface and icon.
        fontAwesome._initialize(ba);
        return "";
    }

    public void _jobdone(httpjob httpJob) throws Exception {}

    /**
     * Opens the terms document in an external viewer through an ACTION_VIEW intent, then allows
     * the agree box to be ticked.
     */
    public String _btnshowterms_click() throws Exception {
        try {
            IntentWrapper intent = new IntentWrapper();
            intent.Initialize("android.intent.action.VIEW", "https://coop-portal.example/files/privacy.html");
            Common.StartActivity(ba, intent.getObject());
            // Reached only if StartActivity returned without throwing, so if no viewer could be
            // started the checkbox stays as it was.
            _chkagree.setEnabled(true);
        } catch (Exception e) {
            // The exception is recorded first so that Common.LastException can read its text back
            // for the message box body; the box is shown with an empty title.
            ba.setLastException(e);
            Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                    BA.ObjectToCharSequence(""), ba);
        }
        return "";
    }

    /**
     * Gives each view field a fresh, unbound wrapper; they stay unbound until the layout is loaded
     * in _b4xpage_created. The module reference fields are not assigned here.
     */
    public String _class_globals() throws Exception {
        fontAwesome = new fontawesome();
        rootView = new B4XViewWrapper();
        xui = new B4XViewWrapper.XUI();
        _lblwarning = new LabelWrapper();
        _txtaccountno = new EditTextWrapper();
        _txtconfirm = new EditTextWrapper();
        _txtpassword = new EditTextWrapper();
        _txtusername = new EditTextWrapper();
        _lblnext = new LabelWrapper();
        _chkagree = new CompoundButtonWrapper.CheckBoxWrapper();
        return "";
    }

    /**
     * Returns this so the caller can chain on the initialized page object.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    /**
     * Closes this page through B4XPages; nothing typed into the fields is kept.
     */
    public String _lblback_click() throws Exception {
        b4xpages._closepage(ba, this);
        return "";
    }

    /**
     * Each click builds a new resumable instance whose state starts at 0, so validation always
     * begins again from the first field.
     */
    public void _lblnext_click() throws Exception {
        new ResumableSub_lblNext_Click(this).resume(ba, null);
    }

    /**
     * Carries the Next-click flow across its suspensions (one Sleep and three WaitFor calls). Its
     * fields keep their values between resumes because the same instance is resumed each time.
     */
    public static class ResumableSub_lblNext_Click extends BA.ResumableSub {
        public ResumableSub_lblNext_Click(register parent) {
            this.parent = parent;
        }

        register parent;
        /**
         * Holds the outcome of whichever server check ran last. It is reset to false before the
         * next check reads it (cases 33 and 60).
         */
        boolean result = false;
        String endpointUrl = "";
        Map map = null;
        JSONParser.JSONGenerator json = null;
        String data = "";
        /**
         * Replaced by a new job before each request, and replaced again by the job delivered on
         * resume.
         */
        httpjob job = null;

        // Validates the form, then checks the account, checks whether it is taken and registers it.
        public void resume(BA ba, Object[] args) throws Exception {
            while (true) {
                try {
                    // Each case sets the next state and then either breaks, so the while loop
                    // dispatches that state at once, or returns. A return with no pending Sleep or
                    // WaitFor ends this run for good.
                    switch (state) {
                        // -1 is the finished state set in case 59; resuming after that does
                        // nothing.
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            parent._lblwarning.setText(BA.ObjectToCharSequence(""));
                            // The break leaves the switch, and the loop re-enters it at the new
                            // state, here state 1.
                            if (true) {
                                break;
                            }
                        case 1:
                            state = 4;
                            // The two comparisons reject any length other than exactly 8. For
                            // example "1234567" (7) and "123456789" (9) both go to case 3, while
                            // "12345678" goes on to case 4.
                            if (vars.stringHelper._len(parent._txtaccountno.getText()) < 8 ||
                                    vars.stringHelper._len(parent._txtaccountno.getText()) > 8) {
                                state = 3;
                            }
                            if (true)
                                break;
                        // Shows the warning and returns without any wait pending, so this click's
                        // run stops. The user fixes the field and clicks Next again.
                        case 3:
                            state = 4;
                            // Switches the label to the icon font so the glyph prepended to the
                            // message renders.
                            parent._lblwarning.setTypeface(parent.fontAwesome._fontawesometypeface().getObject());
                            parent._lblwarning.setText(BA.ObjectToCharSequence(
                                    BA.ObjectToString(parent.fontAwesome._getfontawesomeiconbynumber(61532)) +
                                            " Enter the 8-digit Account Number"));
                            parent._txtaccountno.RequestFocus();
                            return;
                        case 4:
                            state = 7;
                            // Accepts usernames of 4 to 15 characters inclusive. "abc" (3) and a
                            // 16-character name both go to case 6 and get the same message.
                            if (vars.stringHelper._len(parent._txtusername.getText()) < 4 ||
                                    vars.stringHelper._len(parent._txtusername.getText()) > 15) {
                                state = 6;
                            }
                            if (true)
                                break;
                        case 6:
                            state = 7;
                            parent._lblwarning.setTypeface(parent.fontAwesome._fontawesometypeface().getObject());
                            parent._lblwarning.setText(BA.ObjectToCharSequence(
                                    BA.ObjectToString(parent.fontAwesome._getfontawesomeiconbynumber(61532)) +
                                            " Username should atleast 4 characters."));
                            parent._txtusername.RequestFocus();
                            return;
                        case 7:
                            state = 10;
                            // Same 4 to 15 range as the username. A 20-character password is
                            // rejected with the "at least 4" message too.
                            if (vars.stringHelper._len(parent._txtpassword.getText()) < 4 ||
                                    vars.stringHelper._len(parent._txtpassword.getText()) > 15) {
                                state = 9;
                            }
                            if (true)
                                break;
                        case 9:
                            state = 10;
                            parent._lblwarning.setTypeface(parent.fontAwesome._fontawesometypeface().getObject());
                            parent._lblwarning.setText(BA.ObjectToCharSequence(
                                    BA.ObjectToString(parent.fontAwesome._getfontawesomeiconbynumber(61532)) +
                                            " Password should atleast 4 characters."));
                            parent._txtpassword.RequestFocus();
                            return;
                        case 10:
                            state = 13;
                            // Plain String.equals, so the two entries must match exactly,
                            // including case and any surrounding spaces.
                            if (!parent._txtpassword.getText().equals(parent._txtconfirm.getText())) {
                                state = 12;
                            }
                            if (true)
                                break;
                        case 12:
                            state = 13;
                            parent._lblwarning.setTypeface(parent.fontAwesome._fontawesometypeface().getObject());
                            parent._lblwarning.setText(BA.ObjectToCharSequence(
                                    BA.ObjectToString(parent.fontAwesome._getfontawesomeiconbynumber(61532)) +
                                            " Password does not match."));
                            parent._txtconfirm.RequestFocus();
                            return;
                        case 13:
                            state = 18;
                            // Case 15 does nothing more than move on to state 18, so a ticked box
                            // goes straight to the server phase.
                            if (parent._chkagree.getChecked()) {
                                state = 15;
                            } else
                                state = 17;
                            if (true)
                                break;
                        case 15:
                            state = 18;
                            if (true)
                                break;
                        case 17:
                            state = 18;
                            parent._lblwarning.setTypeface(parent.fontAwesome._fontawesometypeface().getObject());
                            parent._lblwarning.setText(BA.ObjectToCharSequence(
                                    BA.ObjectToString(parent.fontAwesome._getfontawesomeiconbynumber(61532)) +
                                            " Agree to Terms (Please click Read Terms)"));
                            parent._chkagree.RequestFocus();
                            return;
                        case 18:
                            state = 19;
                            // The false argument makes the dialog non-cancellable; it stays up
                            // until one of the later ProgressDialogHide calls.
                            Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Validating account..."), false);
                            // Suspends for 10,000 ms. State 60 is where the flow resumes, and it
                            // leads on to the first request.
                            Common.Sleep(ba, this, 10000);
                            state = 60;
                            return;
                        case 19:
                            state = 30;
                            // From here until case 30 clears it, any exception jumps to case 29
                            // instead of escaping resume.
                            catchState = 29;
                            state = 21;
                            if (true)
                                break;
                        case 21:
                            state = 22;
                            catchState = 29;
                            // All three calls post a single-key or multi-key JSON map to
                            // vars.apiUrl, with the ApiKey header and a JSON content type.
                            endpointUrl = vars.apiUrl + "/CheckAccount";
                            map = new Map();
                            map.Initialize();
                            map.Put("accountNumber", parent._txtaccountno.getText());
                            json = new JSONParser.JSONGenerator();
                            json.Initialize(map);
                            data = json.ToString();
                            job = new httpjob();
                            job._initialize(ba, "", parent);
                            job._poststring(endpointUrl, data);
                            job._getrequest().SetHeader("ApiKey", vars.apiKey);
                            job._getrequest().SetContentType("application/json");
                            // Suspends until the job's jobdone event; the flow resumes in case 61
                            // with the finished job in args[0].
                            Common.WaitFor("jobdone", ba, this, job);
                            state = 61;
                            return;
                        case 22:
                            state = 27;
                            // Only the job's success flag decides the result; the response body is
                            // not read.
                            if (job._success) {
                                state = 24;
                            } else
                                state = 26;
                            if (true)
                                break;
                        case 24:
                            state = 27;
                            result = true;
                            if (true)
                                break;
                        case 26:
                            state = 27;
                            result = false;
                            if (true)
                                break;
                        case 27:
                            state = 30;
                            // Frees the job's resources once its outcome has been copied into
                            // result.
                            job._release();
                            if (true)
                                break;
                        // Entered from the catch block when an exception is thrown during the
                        // CheckAccount request. The account is then treated as not found, and this
                        // path does not release the job.
                        case 29:
                            state = 30;
                            catchState = 0;
                            result = false;
                            if (true)
                                break;
                        case 30:
                            state = 33;
                            catchState = 0;
                            // A false result covers a non-success reply and an exception alike, so
                            // both show "does not exist".
                            if (!result) {
                                state = 32;
                            }
                            if (true)
                                break;
                        case 32:
                            state = 33;
                            parent._lblwarning.setText(BA.ObjectToCharSequence(
                                    BA.ObjectToString(parent.fontAwesome._getfontawesomeiconbynumber(61532)) +
                                            " Account Number does not exist."));
                            parent._txtaccountno.RequestFocus();
                            // The dialog has to be hidden here because this branch ends the run
                            // and no later case would hide it.
                            Common.ProgressDialogHide();
                            return;
                        case 33:
                            state = 34;
                            // Clears the CheckAccount outcome so a CheckTaken failure cannot
                            // inherit a true value.
                            result = false;
                            if (true)
                                break;
                        case 34:
                            state = 45;
                            // Failures in the CheckTaken request are caught in case 44.
                            catchState = 44;
                            state = 36;
                            if (true)
                                break;
                        case 36:
                            state = 37;
                            catchState = 44;
                            endpointUrl = vars.apiUrl + "/CheckTaken";
                            map = new Map();
                            map.Initialize();
                            map.Put("accountNumber", parent._txtaccountno.getText());
                            json = new JSONParser.JSONGenerator();
                            json.Initialize(map);
                            data = json.ToString();
                            job = new httpjob();
                            job._initialize(ba, "", parent);
                            job._poststring(endpointUrl, data);
                            job._getrequest().SetHeader("ApiKey", vars.apiKey);
                            job._getrequest().SetContentType("application/json");
                            Common.WaitFor("jobdone", ba, this, job);
                            state = 62;
                            return;
                        case 37:
                            state = 42;
                            // For CheckTaken a successful reply means the account is already
                            // registered. A failed reply or a caught exception leaves result
                            // false, and the flow goes on to Register.
                            if (job._success) {
                                state = 39;
                            } else
                                state = 41;
                            if (true)
                                break;
                        case 39:
                            state = 42;
                            result = true;
                            if (true)
                                break;
                        case 41:
                            state = 42;
                            result = false;
                            if (true)
                                break;
                        case 42:
                            state = 45;
                            job._release();
                            if (true)
                                break;
                        case 44:
                            state = 45;
                            catchState = 0;
                            result = false;
                            if (true)
                                break;
                        case 45:
                            state = 48;
                            catchState = 0;
                            if (result) {
                                state = 47;
                            }
                            if (true)
                                break;
                        case 47:
                            state = 48;
                            parent._lblwarning.setText(BA.ObjectToCharSequence(
                                    BA.ObjectToString(parent.fontAwesome._getfontawesomeiconbynumber(61532)) +
                                            " That Account is already taken."));
                            parent._txtaccountno.RequestFocus();
                            Common.ProgressDialogHide();
                            return;
                        case 48:
                            state = 59;
                            // Exceptions during the Register request go to case 58, which reports
                            // the server as unreachable.
                            catchState = 58;
                            state = 50;
                            if (true)
                                break;
                        case 50:
                            state = 51;
                            catchState = 58;
                            endpointUrl = vars.apiUrl + "/Register";
                            map = new Map();
                            map.Initialize();
                            map.Put("accountNumber", parent._txtaccountno.getText());
                            // group_id and reg_pf are sent as the fixed integer 2 on every
                            // registration.
                            map.Put("group_id", 2);
                            map.Put("username", parent._txtusername.getText());
                            map.Put("password", parent._txtpassword.getText());
                            map.Put("reg_pf", 2);
                            json = new JSONParser.JSONGenerator();
                            json.Initialize(map);
                            data = json.ToString();
                            job = new httpjob();
                            job._initialize(ba, "", parent);
                            job._poststring(endpointUrl, data);
                            job._getrequest().SetHeader("ApiKey", vars.apiKey);
                            job._getrequest().SetContentType("application/json");
                            Common.WaitFor("jobdone", ba, this, job);
                            state = 63;
                            return;
                        case 51:
                            state = 56;
                            if (job._success) {
                                state = 53;
                            } else
                                state = 55;
                            if (true)
                                break;
                        case 53:
                            // Hides the dialog first so it does not cover the success message box.
                            state = 56;
                            Common.ProgressDialogHide();
                            // Keeps the new credentials in the shared vars module so other pages
                            // can read them after this page is left.
                            vars.savedUsername = parent._txtusername.getText();
                            vars.savedPassword = parent._txtpassword.getText();
                            parent._lblnext.setEnabled(true);
                            vars.isReady = Common.True;
                            // MsgboxAsync does not block, so the showpage call below runs at once
                            // and the message appears on top of the "sign" page.
                            parent.xui.MsgboxAsync(
                                    ba, BA.ObjectToCharSequence(
                                            "Welcome to myCoop Portal. You will be redirected to the login page."),
                                    BA.ObjectToCharSequence("Success"));
                            b4xpages._showpage(ba, "sign");
                            if (true)
                                break;
                        // Every non-success reply from Register is reported as a duplicate
                        // username, whatever the server's actual cause.
                        case 55:
                            state = 56;
                            Common.ProgressDialogHide();
                            parent.xui.MsgboxAsync(
                                    ba, BA.ObjectToCharSequence("Username already exist."),
                                    BA.ObjectToCharSequence("Failed"));
                            if (true)
                                break;
                        case 56:
                            state = 59;
                            job._release();
                            if (true)
                                break;
                        case 58:
                            state = 59;
                            catchState = 0;
                            Common.ProgressDialogHide();
                            // Logs the recorded exception text before telling the user the server
                            // could not be reached.
                            Common.LogImpl(
                                    "04391063", BA.ObjectToString(Common.LastException(ba)), 0);
                            parent.xui.MsgboxAsync(
                                    ba,
                                    BA.ObjectToCharSequence("Server is unreacheable. Please check your internet connection."),
                                    BA.ObjectToCharSequence("Failed"));
                            if (true)
                                break;
                        case 59:
                            state = -1;
                            catchState = 0;
                            if (true)
                                break;
                        case 60:
                            // Resumed after the 10-second sleep. Clears result, then moves to
                            // state 19 to start the CheckAccount request.
                            state = 19;
                            result = false;
                            if (true)
                                break;
                        case 61:
                            state = 22;
                            // On resume after WaitFor, args[0] is the finished job passed with the
                            // jobdone event. It replaces the local reference before job._success is
                            // read.
                            job = (httpjob) args[0];
                            if (true)
                                break;
                        case 62:
                            state = 37;
                            // Resume point for the CheckTaken WaitFor; it picks up the delivered
                            // job and continues at case 37.
                            job = (httpjob) args[0];
                            if (true)
                                break;
                        case 63:
                            state = 51;
                            // Resume point for the Register WaitFor; it continues at case 51 to
                            // read the job's success flag.
                            job = (httpjob) args[0];
                            if (true)
                                break;
                    }
                } catch (Exception e) {
                    // A zero catchState means no request is in progress, so the exception goes to
                    // the caller. Otherwise the flow moves to the catch case set for the current
                    // request.
                    if (catchState == 0)
                        throw e;
                    else
                        state = catchState;
                    // Recorded so the handler case can read it through Common.LastException, as
                    // case 58 does when logging.
                    ba.setLastException(e);
                }
            }
        }
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender so the called sub can read it as the event sender.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
            return _b4xpage_created((B4XViewWrapper) args[0]);
        // Any other sub name is handed back as not found, which leaves its dispatch to the
        // framework.
        return BA.SubDelegator.SubNotFound;
    }
}
