/*
 * Drives the register and password-reset pages through the whole app against the API server
 * started for each test. The tests check which warning each bad form gives, in what order the
 * checks run, and which message and page follow a server reply. next() is the shared step: it taps
 * Next and, for a form that passes the local checks, holds the clock to prove the progress dialog
 * stays about 10 s before it waits for the reply.
 */
package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import org.junit.Test;

import java.time.Duration;

// The register and password reset pages: their form rules, the 10 s wait and the server's answers.
public class AccountFormsTest extends AppTest {
    /**
     * Prefix that every warning label text starts with; an empty label means no warning was set.
     */
    private static final String WARN = "\uf05c ";

    /** Types into the form's account number, username, password and confirmation fields. */
    private static void fill(EditTextWrapper[] fields, String... texts) {
        // Only the first texts.length fields change, so fill(fields, "10010001") replaces just the
        // account number and keeps the name and passwords typed before.
        for (int i = 0; i < texts.length; i++) {
            fields[i].setText(texts[i]);
        }
    }

    /** Taps Next; with a valid form, checks the progress dialog stays for the 10 s, then waits for the answers. */
    private static String next(LabelWrapper next, LabelWrapper warning, boolean valid) throws InterruptedException {
        click(next);
        // Invalid forms are refused without a server call, so the warning is read at once with no
        // dialog and no wait.
        if (valid) {
            assertTrue(progressShown());
            // Progress must still show after 9.9 s of main-looper time, so the dialog lasts at
            // least that long; waitUntil then covers the rest until the reply arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
            assertTrue(progressShown());
            waitUntil(() -> !progressShown());
            // Runs what the reply posted, such as the message box, before the label is read.
            idle();
        }
        return warning.getText();
    }

    private static register openRegister(main activity) {
        tap(root("welcome"), "Register");
        register form = page("reg");
        // The agree box stays disabled until Read Terms is tapped, and that tap starts a view
        // intent for the terms page.
        assertFalse(form._chkagree.getObject().isEnabled());
        tap(root("reg"), "Read Terms");
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://coop-portal.example/files/privacy.html", terms.getDataString());
        assertTrue(form._chkagree.getObject().isEnabled());
        click(form._chkagree);
        return form;
    }

    private static EditTextWrapper[] fields(register f) {
        return new EditTextWrapper[] {f._txtaccountno, f._txtusername, f._txtpassword, f._txtconfirm};
    }

    private static EditTextWrapper[] fields(forgot f) {
        return new EditTextWrapper[] {f._txtaccountno, f._txtusername, f._txtpassword, f._txtconfirm};
    }

    @Test
    public void registeringANewUserLetsThatUserSignIn() throws Exception {
        register form = openRegister(launch());
        fill(fields(form), "10030001", "pedror", "pedro123", "pedro123");
        // An empty warning means the server accepted the registration; the outcome comes as a
        // message box over the sign-in page.
        assertEquals("", next(form._lblnext, form._lblwarning, true));
        assertEquals("Welcome to myCoop Portal. You will be redirected to the login page.", message());
        assertTrue(showing("sign"));
        // The message box has to be dismissed before the sign-in form below is used.
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        signInOnPage("pedror", "pedro123");
        assertTrue(showing("dash"));
    }

    @Test
    public void registerFormRulesWarnInOrder() throws Exception {
        launch();
        tap(root("welcome"), "Register");
        register form = page("reg");
        EditTextWrapper[] fields = fields(form);
        // The checks run in a fixed order and the first failing one wins: account number,
        // username, password, confirmation, then the terms box.
        assertEquals(WARN + "Enter the 8-digit Account Number", next(form._lblnext, form._lblwarning, false));
        // Nine digits fail like an empty field, so the number needs exactly 8 digits.
        fill(fields, "100300011", "pedror", "pedro123", "pedro123");
        assertEquals(WARN + "Enter the 8-digit Account Number", next(form._lblnext, form._lblwarning, false));
        // Only two fields change here, so the password and confirmation stay "pedro123". A
        // 16-character name gets the same message as a short one.
        fill(fields, "10030001", "pedroreyes123456");
        assertEquals(WARN + "Username should atleast 4 characters.", next(form._lblnext, form._lblwarning, false));
        fill(fields, "10030001", "pedr", "abc");
        assertEquals(WARN + "Password should atleast 4 characters.", next(form._lblnext, form._lblwarning, false));
        // A 16-character password is refused with the too-short message as well.
        fill(fields, "10030001", "pedr", "pedro12345678901");
        assertEquals(WARN + "Password should atleast 4 characters.", next(form._lblnext, form._lblwarning, false));
        // The comparison is case-sensitive, so "abcd" and "abcD" do not match.
        fill(fields, "10030001", "pedr", "abcd", "abcD");
        assertEquals(WARN + "Password does not match.", next(form._lblnext, form._lblwarning, false));
        fill(fields, "10030001", "pedr", "abcd", "abcd");
        assertEquals(WARN + "Agree to Terms (Please click Read Terms)", next(form._lblnext, form._lblwarning, false));
        // None of the failed forms reached the server.
        assertFalse(progressShown());
    }

    @Test
    public void registerRefusesUnknownOrTakenAccountsAndUsedNames() throws Exception {
        register form = openRegister(launch());
        EditTextWrapper[] fields = fields(form);
        fill(fields, "20049999", "pedror", "pedro123", "pedro123");
        // Account errors come back in the warning label. A taken username, below, comes as a
        // message box instead, with the label left empty and the page unchanged.
        assertEquals(WARN + "Account Number does not exist.", next(form._lblnext, form._lblwarning, true));
        // 10010001 exists but is already linked; it is juandc's current account in the other
        // tests.
        fill(fields, "10010001");
        assertEquals(WARN + "That Account is already taken.", next(form._lblnext, form._lblwarning, true));
        fill(fields, "10030002", "juandc");
        assertEquals("", next(form._lblnext, form._lblwarning, true));
        assertEquals("Username already exist.", message());
        assertTrue(showing("reg"));
    }

    @Test
    public void passwordResetLetsOnlyTheNewPasswordSignIn() throws Exception {
        launch();
        tap(root("welcome"), "Sign In");
        click(((signin) page("sign"))._lblforgot);
        forgot form = page("forg");
        fill(fields(form), "10010001", "juandc", "newpass9", "newpass9");
        next(form._lblnext, form._lblwarning, true);
        assertEquals("The password has been reset. You will be redirected to the login page.", message());
        assertTrue(showing("sign"));
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        // After the reset the old password is refused, and only the new one opens the dashboard.
        signInOnPage("juandc", "secret12");
        assertEquals("Invalid Username or Password!", message());
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        signInOnPage("juandc", "newpass9");
        assertTrue(showing("dash"));
    }

    @Test
    public void passwordResetChecksTheFormAndRefusesAnUnknownPair() throws Exception {
        launch();
        tap(root("welcome"), "Sign In");
        click(((signin) page("sign"))._lblforgot);
        forgot form = page("forg");
        EditTextWrapper[] fields = fields(form);
        assertEquals(WARN + "Enter the 8-digit Account Number", next(form._lblnext, form._lblwarning, false));
        // The reset form applies the same checks in the same order but has no terms box, so a form
        // that passes them goes straight to the server.
        fill(fields, "10020001", "abc");
        assertEquals(WARN + "Username should atleast 4 characters.", next(form._lblnext, form._lblwarning, false));
        fill(fields, "10020001", "juandc", "abc");
        assertEquals(WARN + "Password should atleast 4 characters.", next(form._lblnext, form._lblwarning, false));
        fill(fields, "10020001", "juandc", "newpass9", "newpass8");
        assertEquals(WARN + "Password does not match.", next(form._lblnext, form._lblwarning, false));
        fill(fields, "10020001", "juandc", "newpass9", "newpass9");
        // 10020001 exists, and the account panel tests find it taken, but it is not paired with
        // juandc, so the reset is refused and the page stays on forg.
        assertEquals(WARN + "Username or Account Number does not exist.", next(form._lblnext, form._lblwarning, true));
        assertTrue(showing("forg"));
    }
}
