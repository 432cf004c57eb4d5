/*
 * Robolectric tests of the menu page reached from the dashboard: its header and four rows, the
 * toasts of unbuilt rows, Log Out, and deactivating the account. openMenu signs in by hand with
 * Remember me checked, so the deactivation test can show that the saved credentials are cleared.
 * touch sends a real down and up pair at a row's centre. The dialogs that follow are answered
 * through press and latestDialog, in the order the app shows them.
 */
package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// The menu page: its rows, Log Out and account deactivation.
public class MenuTest extends AppTest {
    /**
     * Toast text shown by rows whose feature is not built yet.
     */
    private static final String SOON = "This feature will be added soon...";

    /** From the start: signs in with Remember me checked and opens the menu from the dashboard. */
    private menu openMenu() throws Exception {
        launch();
        tap(root("welcome"), "Sign In");
        signin form = page("sign");
        form._txtusername.setText("juandc");
        form._txtpassword.setText("secret12");
        // Remember me is checked so the deactivation test can later find the saved fields emptied.
        click(form._chkrememberpass);
        click(form._btnsignin);
        waitUntil(() -> showing("dash"));
        tap(root("dash"), "Menu");
        // The four rows are built after the page shows, so the wait is on the list size rather
        // than on the page.
        waitUntil(() -> ((menu) page("menus"))._xclv._getsize() == 4);
        return page("menus");
    }

    /** Touches the middle of the shown view with the given text, as a finger would. */
    private static void touch(String text) {
        View v = findText(root("menus"), text);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre in window coordinates; for example, a row at (0, 200) sized 400 by 60 is touched
        // at (200, 230).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events are dispatched from the root view so the touch is routed through the view
        // tree as a finger's would be; they share down time t, and the up comes 50 ms later.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static String title(AlertDialog d) {
        return shadowOf(d).getTitle().toString();
    }

    private static EditText field(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        // The instanceof check in the loop condition ends the search at leaves that are not
        // EditText; the search is depth-first and returns the first field found, or null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = field(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Deactivate Account, then Deactivate, then the password and Ok. */
    private static void deactivate(String password) {
        // Two dialogs in turn: the confirmation, then the password prompt, whose field sits in its
        // decor view.
        touch("Deactivate Account");
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        field(latestDialog().getWindow().getDecorView()).setText(password);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    private boolean canSignIn() throws Exception {
        // Starts the app again, so sign-in runs against whatever state the earlier steps left.
        launch();
        signIn("juandc", "secret12");
        return showing("dash");
    }

    @Test
    public void menuButtonOpensTheMenuWithTheUserAndFourRows() throws Exception {
        menu m = openMenu();
        assertTrue(showing("menus"));
        assertEquals("JUAN DELA CRUZ", m._lblname.getText());
        assertEquals("juandc", m._lbluserid.getText());
        String[] titles = {"Deactivate Account", "Settings", "Help", "Log Out"};
        // Icon glyphs expected in the same order as the titles.
        String[] icons = {"\uf2d4", "\uf013", "\uf29c", "\uf090"};
        for (int i = 0; i < 4; i++) {
            assertTrue(findText(m._xclv._getpanel(i).getObject(), titles[i]).isShown());
            assertTrue(findText(m._xclv._getpanel(i).getObject(), icons[i]).isShown());
        }
    }

    @Test
    public void settingsHelpAndEditProfileSayTheFeatureComesSoon() throws Exception {
        openMenu();
        touch("Settings");
        // The count rises by one per tap, so each of the three rows shows exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        touch("Help");
        assertEquals(2, ShadowToast.shownToastCount());
        tap(root("menus"), "Edit Profile");
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(SOON, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutAsksAndYesEndsTheApp() throws Exception {
        openMenu();
        touch("Log Out");
        assertEquals("Confirm", title(latestDialog()));
        // The negative answer keeps both the activity and the menu page.
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(controller.get().isFinishing());
        assertTrue(showing("menus"));
        touch("Log Out");
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void deactivationWithThePasswordRemovesTheUser() throws Exception {
        openMenu();
        deactivate("secret12");
        waitUntil(() -> messageShown() && title(latestDialog()).equals("Goodbye"));
        // Held before pressing, so the finishing check applies to this activity even after
        // launch() runs again.
        main first = controller.get();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(first.isFinishing());
        launch();
        tap(root("welcome"), "Sign In");
        // The remembered credentials are gone, so both sign-in fields start empty.
        assertEquals("", ((signin) page("sign"))._txtusername.getText());
        assertEquals("", ((signin) page("sign"))._txtpassword.getText());
        // The removed user can no longer sign in.
        assertFalse(canSignIn());
        assertEquals("Login Failed", title(latestDialog()));
    }

    @Test
    public void cancelOrAWrongPasswordLeavesTheUser() throws Exception {
        openMenu();
        touch("Deactivate Account");
        assertEquals("Deactivation", title(latestDialog()));
        // Cancelling the first dialog shows no message.
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(messageShown());
        touch("Deactivate Account");
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter password", title(latestDialog()));
        EditText password = field(latestDialog().getWindow().getDecorView());
        // Only the variation bits are compared, so the field must be a password field whatever its
        // class bits are.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        password.setText("secret12");
        // Cancelling with the right password already typed still deactivates nothing.
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(messageShown());
        deactivate("wrong");
        waitUntil(() -> messageShown() && title(latestDialog()).equals("Deactivation Failed"));
        assertEquals("Invalid Password!", shadowOf(latestDialog()).getMessage().toString());
        // After a failed attempt the user can still sign in.
        assertTrue(canSignIn());
    }
}
