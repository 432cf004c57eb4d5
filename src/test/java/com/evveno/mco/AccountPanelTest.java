/*
 * Tests the dashboard's slide-in account panel, signed in as juandc, whose list starts with Home
 * (10010001, the default) and Store (10010002). Each test starts with openPanel, which waits for
 * the dashboard's data and closes the overlay before opening the panel. The helpers find rows by
 * their text inside _pnlwhite and read a row's check box as its default mark. Adding and editing
 * go through dialogs whose answers come from the API server, so each step waits for the progress
 * dialog to go.
 */
package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;

// The dashboard's account panel: selecting, adding and editing the user's accounts.
public class AccountPanelTest extends AppTest {
    private dashboard dash;

    /** From the start, signed in as juandc, with the account panel open. */
    private void openPanel() throws Exception {
        launch();
        signIn("juandc", "secret12");
        dash = page("dash");
        // the charges and the bell are loaded, and the ad shown over the page is closed
        waitUntil(() -> dash._notifcount > 0 && findText(root("dash"), "Close") != null);
        tapText("Close");
        tapAccounts();
    }

    /** Taps Accounts and waits until the list has been loaded (its progress dialog is gone). */
    private void tapAccounts() throws Exception {
        tapText("Accounts");
        // Both conditions are needed, because the panel can already be open while the list's
        // progress dialog is still up.
        waitUntil(() -> panelOpen() && !latestDialog().isShowing());
    }

    /** The shown view of the page, its panels or a dialog over it with this text. */
    private TextView shown(String text) {
        return findText(root("dash"), text);
    }

    private TextView inPanel(String text) {
        return findText(dash._pnlwhite.getObject(), text);
    }

    /** The cover is shown and the account panel has slid in. */
    private boolean panelOpen() {
        // A top margin below zero counts as the panel still being off the page.
        return dash._pnlcover.getObject().isShown() && top(dash._pnlwhite) >= 0;
    }

    /** The account row holding this text (its acct_list panel: check box, name, number, edit button). */
    private ViewGroup row(String text) {
        // The text view's parent is the row, so the child indexes used below (0 for the check box,
        // 3 for the edit button) refer to that row.
        return (ViewGroup) findText(dash._pnlwhite.getObject(), text).getParent();
    }

    private static boolean isDefault(ViewGroup row) {
        return ((CheckBox) row.getChildAt(0)).isChecked();
    }

    private static void tapText(String text) {
        tap(root("dash"), text);
    }

    private void type(Object field, String text) {
        ((TextView) ((anywheresoftware.b4a.AbsObjectWrapper<?>) field).getObject()).setText(text);
    }

    @Test
    public void selectAccountShowsTheAccountsAndMakesTheTappedOneCurrent() throws Exception {
        openPanel();
        assertTrue(panelOpen());
        assertNotNull(findText(row("Home"), "10010001"));
        assertTrue(isDefault(row("Home")));
        assertFalse(isDefault(row("Store")));
        // This is the amount due of the current account, Home, shown on the dashboard behind the
        // panel.
        assertNotNull(shown("\u20b1 1,450.40"));

        row("Store").performClick();
        // Choosing Store makes it current, clears the meter number, replaces the amount due with
        // the paid message and closes the panel.
        waitUntil(() -> "10010002".equals(dash._lbldefaccountno.getText()) && !latestDialog().isShowing());
        assertEquals("Store", dash._lbldefaccountname.getText());
        assertEquals("", dash._lblinfometerno.getText());
        assertNull(shown("\u20b1 1,450.40"));
        assertNotNull(shown("Thank you for your payment!"));
        assertFalse(panelOpen());

        tapAccounts();
        // Tapping the account that is already current only closes the panel.
        row("Store").performClick();
        idle();
        assertFalse(panelOpen());
        assertEquals("10010002", dash._lbldefaccountno.getText());

        tapAccounts();
        // Tapping the cover outside the panel closes it too.
        dash._pnlcover.getObject().performClick();
        idle();
        assertFalse(panelOpen());
    }

    @Test
    public void addAccountChecksTheNumberAndAddsARow() throws Exception {
        openPanel();
        tapText("Add Account");
        assertNotNull(shown("ADD ACCOUNT"));
        // A seven-digit number is refused on the spot, so no wait is needed; the server-checked
        // cases below need waitUntil.
        type(dash._txtdialogaddacctno, "1003000");
        tapText("OK");
        assertTrue(dash._lbldialogaddacctwarning.getText().endsWith(" Enter the 8-digit Account Number"));

        type(dash._txtdialogaddacctno, "99999999");
        tapText("OK");
        waitUntil(() -> dash._lbldialogaddacctwarning.getText().endsWith(" Account Number does not exist."));

        // A taken account is reported in a message box, not in the dialog's warning label.
        type(dash._txtdialogaddacctno, "10020001");
        tapText("OK");
        waitUntil(AppTest::messageShown);
        assertEquals("That Account is already taken.", message());
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);

        type(dash._txtdialogaddacctno, "10030001");
        type(dash._txtdialogaddacctname, "Farm");
        tapText("OK");
        waitUntil(() -> shown("ADD ACCOUNT") == null);
        assertNotNull(findText(row("Farm"), "10030001"));

        // With no name typed, the new row is labelled with a name the app supplies for that
        // account.
        tapText("Add Account");
        type(dash._txtdialogaddacctno, "10030002");
        tapText("OK");
        waitUntil(() -> inPanel("ROSA REYES") != null);
        assertNotNull(findText(row("ROSA REYES"), "10030002"));

        // the server has them: the list loaded again shows both
        dash._pnlcover.getObject().performClick();
        idle();
        tapAccounts();
        // The two starting rows plus the two added ones give 4.
        assertEquals(4, dash._clvadd._getsize());
        assertNotNull(inPanel("Farm"));
        assertNotNull(inPanel("ROSA REYES"));
    }

    @Test
    public void editAccountSavesOrRemovesIt() throws Exception {
        openPanel();
        // Child 3 of a row is its edit button.
        row("Store").getChildAt(3).performClick();
        waitUntil(() -> shown("EDIT ACCOUNT") != null && !latestDialog().isShowing());
        assertEquals("10010002", dash._txtdialogeditacctno.getText());
        // The account number cannot be changed while editing.
        assertFalse(dash._txtdialogeditacctno.getObject().isEnabled());
        assertEquals("Store", dash._txtdialogeditacctname.getText());
        assertFalse(dash._chkdialogeditsetdefault.getChecked());

        type(dash._txtdialogeditacctname, "Shop");
        // Setting Shop as the default moves the check from Home to Shop.
        dash._chkdialogeditsetdefault.getObject().performClick();
        tapText("OK");
        waitUntil(() -> inPanel("Shop") != null && !latestDialog().isShowing());
        assertNull(shown("EDIT ACCOUNT"));
        assertTrue(isDefault(row("Shop")));
        assertFalse(isDefault(row("Home")));

        row("Shop").getChildAt(3).performClick();
        waitUntil(() -> shown("EDIT ACCOUNT") != null && !latestDialog().isShowing());
        assertTrue(dash._chkdialogeditsetdefault.getChecked());
        dash._chkdialogeditmarkdelete.getObject().performClick();
        idle();
        // Marking the account for deletion disables its default box.
        assertFalse(dash._chkdialogeditsetdefault.getObject().isEnabled());
        tapText("OK");
        waitUntil(() -> inPanel("Shop") == null && inPanel("Home") != null && !latestDialog().isShowing());
        // Deleting the default account leaves Home as the default again.
        assertTrue(isDefault(row("Home")));
    }
}
