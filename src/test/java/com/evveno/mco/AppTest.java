package com.evveno.mco;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

// Starts the API stand-in and the app as the launcher does, and drives it as a person would.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;
    protected ActivityController<main> controller;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so changes made by one test do not reach the next.
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected main launch() {
        // setup() takes the activity through create, start and resume, as the launcher does.
        controller = Robolectric.buildActivity(main.class).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        // Runs only work that is due now; delayed work needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run, delayed work and replies from the server included, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 100 ms looper time plus 10 ms real sleep, which lets replies from
        // other threads arrive: about 50 s simulated and at least 5 s real.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** From the start: Sign In, then the user's name and password and the Sign In button. */
    protected static void signIn(String username, String password) throws InterruptedException {
        tap(root("welcome"), "Sign In");
        signInOnPage(username, password);
        idle();
    }

    /** On the sign-in page: the user's name and password and the Sign In button. */
    protected static void signInOnPage(String username, String password) throws InterruptedException {
        signin form = page("sign");
        form._txtusername.setText(username);
        form._txtpassword.setText(password);
        click(form._btnsignin);
        // Returns on either the dashboard or a message box, so a refused sign-in ends the wait
        // too.
        waitUntil(() -> showing("dash") || messageShown());
    }

    /** Accounts on the dashboard, then the row of that account. */
    protected static void selectAccount(String name) throws InterruptedException {
        dashboard dash = page("dash");
        tap(root("dash"), "Accounts");
        waitUntil(() -> dash._clvadd._getsize() > 0 && !latestDialog().isShowing());
        ((View) findText(dash._clvadd._base.getObject(), name).getParent()).performClick();
        waitUntil(() -> !latestDialog().isShowing());
    }

    /** Drags the list down from its top, as a person pulls to refresh. */
    protected static void pull(b4a.example3.customlistview list) {
        View sv = list._sv.getObject();
        // 200 dp in pixels; at a density of 2 that is 400 px.
        float d = 200 * sv.getResources().getDisplayMetrics().density;
        // Down at y 10, then move and up at 10 + d, at 0, 50 and 100 ms.
        sv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        sv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_MOVE, 100, 10 + d, 0));
        sv.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 100, android.view.MotionEvent.ACTION_UP, 100, 10 + d, 0));
    }

    /** The texts of a row's views in layout order; a bar gives its progress. */
    protected static String texts(b4a.example3.customlistview list, int i) {
        ViewGroup p = (ViewGroup) list._getpanel(i).getObject();
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < p.getChildCount(); k++) {
            View v = p.getChildAt(k);
            // Every child that is not a bar must be a TextView; each entry ends in '|', the last
            // one included.
            sb.append(v instanceof android.widget.ProgressBar ? String.valueOf(((android.widget.ProgressBar) v).getProgress()) : ((TextView) v).getText()).append('|');
        }
        return sb.toString();
    }

    /** Taps the list row of the page that shows this text. */
    protected static void tapRow(String id, String text) {
        ((View) findText(root(id), text).getParent()).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T page(String id) {
        return (T) b4xpages._getpage(null, id);
    }

    /** The page's root panel, as B4XPages shows it. */
    protected static View root(String id) {
        return b4xpages.roots.get(page(id)).getObject();
    }

    protected static boolean showing(String id) {
        // containsKey comes first because root() fails on a page that has no root entry.
        return b4xpages.roots.containsKey(page(id)) && root(id).isShown();
    }

    protected static void click(AbsObjectWrapper<? extends View> view) {
        view.getObject().performClick();
        idle();
    }

    /** The shown view under root whose text is the given one. */
    protected static TextView findText(View root, String text) {
        // Only shown views match, so hidden views with the same text are skipped; the first match
        // wins, searching depth-first in child order.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void tap(View root, String text) {
        // Fails with a NullPointerException when no shown view has the text.
        findText(root, text).performClick();
        idle();
    }

    /** Saves what the activity shows as target/NAME.png. */
    protected void screenshot(String name) throws java.io.IOException {
        View screen = controller.get().getWindow().getDecorView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot));
        // The target directory must already exist.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/" + name + ".png")) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Where the panel stands from its parent's top, as it was placed. */
    protected static int top(AbsObjectWrapper<? extends View> panel) {
        // The panel's layout params must be FrameLayout ones; this reads the placed margin, not
        // where the panel is drawn during a slide.
        return ((android.widget.FrameLayout.LayoutParams) panel.getObject().getLayoutParams()).topMargin;
    }

    protected static boolean progressShown() {
        // Only the latest dialog is checked, so an older dialog still on screen goes unseen.
        return latestDialog() instanceof android.app.ProgressDialog && latestDialog().isShowing();
    }

    /** The text of the latest message box. */
    protected static String message() {
        return shadowOf(latestDialog()).getMessage().toString();
    }

    /** A message box (not the progress dialog) is on the screen. */
    protected static boolean messageShown() {
        return latestDialog() != null && !(latestDialog() instanceof android.app.ProgressDialog) && latestDialog().isShowing();
    }

    protected static AlertDialog latestDialog() {
        // A ProgressDialog is also an AlertDialog, so the cast holds for both.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }
}
