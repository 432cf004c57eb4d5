/*
 * Checks the sign-in form's remembered credentials across restarts, the password show/hide label
 * and the Forgot and Register links. The first two tests expect values saved by one sign-in to be
 * on the form after the next launch, so each sign-in finishes before launch is called again.
 */
package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;

import org.junit.Test;

// The sign-in page: remember me, show password and its Forgot/Register labels.
public class RememberMeTest extends AppTest {
    private static signin openSignIn() {
        tap(root("welcome"), "Sign In");
        return page("sign");
    }

    /**
     * A click toggles the checkbox, so it is clicked only when its state differs from the wanted
     * one, since the form may already be checked from a remembered sign-in.
     */
    private static void signInWith(boolean remember) throws InterruptedException {
        signin form = openSignIn();
        form._txtusername.setText("juandc");
        form._txtpassword.setText("secret12");
        if (form._chkrememberpass.getChecked() != remember) {
            click(form._chkrememberpass);
        }
        click(form._btnsignin);
        // Waiting for the dashboard makes sure the sign-in, and any saving it does, has finished
        // before the caller launches again.
        waitUntil(() -> showing("dash"));
    }

    @Test
    public void rememberedSignInFillsBothFieldsAfterANewStart() throws Exception {
        launch();
        signInWith(true);
        launch();
        signin form = openSignIn();
        assertEquals("juandc", form._txtusername.getText());
        assertEquals("secret12", form._txtpassword.getText());
        assertTrue(form._chkrememberpass.getChecked());
    }

    @Test
    public void signInWithoutRememberKeepsOnlyTheName() throws Exception {
        launch();
        signInWith(true);
        launch();
        // A second sign-in without remember must clear the saved password but keep the user name:
        // the name stays, the password is empty and the box is unchecked.
        signInWith(false);
        launch();
        signin form = openSignIn();
        assertEquals("juandc", form._txtusername.getText());
        assertEquals("", form._txtpassword.getText());
        assertFalse(form._chkrememberpass.getChecked());
    }

    @Test
    public void eyeLabelShowsAndHidesThePassword() {
        launch();
        signin form = openSignIn();
        form._txtpassword.setText("secret12");
        // Only the variation bits of the input type tell a hidden password from a visible one, so
        // the class bits are masked off before comparing.
        int variation = InputType.TYPE_MASK_VARIATION;
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, form._txtpassword.getObject().getInputType() & variation);
        click(form._lblshowpass);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, form._txtpassword.getObject().getInputType() & variation);
        assertEquals("\uf06e", form._lblshowpass.getText());
        click(form._lblshowpass);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, form._txtpassword.getObject().getInputType() & variation);
        assertEquals("\uf070", form._lblshowpass.getText());
        // Toggling twice must not change the typed text.
        assertEquals("secret12", form._txtpassword.getText());
    }

    @Test
    public void forgotAndRegisterLabelsOpenTheirPagesAndBackClosesThem() {
        launch();
        signin form = openSignIn();
        click(form._lblforgot);
        assertTrue(showing("forg"));
        assertFalse(showing("sign"));
        tap(root("forg"), "Back");
        assertFalse(showing("forg"));
        // Back from the Forgot page, and later from the Register page, is expected to land on the
        // welcome page, not on the sign-in page that opened it.
        assertTrue(showing("welcome"));
        form = openSignIn();
        click(form._lblregister);
        assertTrue(showing("reg"));
        tap(root("reg"), "Back");
        assertFalse(showing("reg"));
        assertTrue(showing("welcome"));
    }
}
