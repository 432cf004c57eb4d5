/*
 * Drives the payment history page from the dashboard and checks its rows, when it reloads them and
 * where a tap on a row leads. Each test calls launch and then openPayments, which signs in, taps
 * Payments and waits until the list holds the expected number of payments with no dialog showing,
 * so later assertions see a settled list. Rows are compared as the pipe-separated label strings
 * that texts returns for an index.
 */
package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

// Payment history from the dashboard, and the OR details a group 1 user opens from it.
public class PayHistoryTest extends AppTest {
    /** Signed in, on the payment history with its payments loaded. */
    private static payhistory openPayments(String user, String pass, int count) throws Exception {
        signIn(user, pass);
        waitUntil(() -> !latestDialog().isShowing());
        tap(root("dash"), "Payments");
        payhistory pays = page("payHist");
        // count is the number of payments the account is expected to have: 3 for the group 2
        // account and 2 for the group 1 account in these tests. The dialog check keeps the caller
        // from reading rows while loading still shows.
        waitUntil(() -> pays._xclv._getsize() == count && !latestDialog().isShowing());
        return pays;
    }

    @Test
    public void paymentHistoryListsThePaymentsOfTheCurrentAccount() throws Exception {
        launch();
        payhistory pays = openPayments("juandc", "secret12", 3);
        assertEquals("Payment History", pays._lblpagetitle.getText());
        assertEquals("OR# 0104521|Date: Mar 21, 2024|2,128.00|Teller:|Main Office - Teller 2 |", texts(pays._xclv, 0));
        assertEquals("OR# 0103102|Date: Jan 20, 2024|2,875.60|Teller:|Main Office - Teller 1 |", texts(pays._xclv, 2));

        // Keeps the first row's view so the test can tell a rebuilt list from the old one after
        // the pull.
        View first = pays._xclv._getpanel(0).getObject();
        pull(pays._xclv);
        // The same size with a different view at index 0 shows that the pull loaded the rows again
        // rather than keeping them.
        waitUntil(() -> pays._xclv._getsize() == 3 && pays._xclv._getpanel(0).getObject() != first);

        View loaded = pays._xclv._getpanel(0).getObject();
        tap(root("payHist"), "Back");
        tap(root("dash"), "Payments");
        idle();
        // Leaving and reopening the page without changing account is expected to reuse the same
        // row views, so no reload happens.
        assertSame(loaded, pays._xclv._getpanel(0).getObject());

        tap(root("payHist"), "Back");
        selectAccount("Store");
        tap(root("dash"), "Payments");
        // After the account switch the wait needs new row views, and the first row must then carry
        // a different OR number.
        waitUntil(() -> pays._xclv._getsize() == 3 && pays._xclv._getpanel(0).getObject() != loaded && !latestDialog().isShowing());
        assertEquals("OR# 0104960|Date: Apr 5, 2024|9,744.00|Teller:|Main Office - Teller 1 |", texts(pays._xclv, 0));
    }

    @Test
    public void aGroupOneUserTapsAPaymentForItsReceiptLines() throws Exception {
        launch();
        openPayments("mcoadmin", "admin123", 2);
        tapRow("payHist", "OR# 0104688");
        assertTrue(showing("ORDetail"));
        ordetails or = page("ORDetail");
        // Four rows are expected: three charge lines and a total line, where 1,534.40 + 76.72 +
        // 112.00 = 1,723.12.
        waitUntil(() -> or._xclv._getsize() == 4);
        assertEquals("0104688", or._lblornumber.getText());
        assertEquals("27/03/2024 01:18 PM", or._lbldatepaid.getText());
        assertEquals("Palawan Express ", or._lblmerchant.getText());
        assertEquals(" Power Bill (February 2024)|1,534.40|", texts(or._xclv, 0));
        assertEquals(" Surcharge (January 2024)|76.72|", texts(or._xclv, 1));
        assertEquals(" Reconnection Fee|112.00|", texts(or._xclv, 2));
        assertEquals(" TOTAL AMOUNT PAID :|\u20b1 1,723.12|", texts(or._xclv, 3));

        // The system back press, not the Back label, must return to the history page.
        controller.get().onBackPressed();
        idle();
        assertTrue(showing("payHist"));
    }

    @Test
    public void aGroupTwoUsersTapDoesNothing() throws Exception {
        launch();
        openPayments("juandc", "secret12", 3);
        // The same kind of tap by a group 2 account must leave the history page in front and open
        // no details page.
        tapRow("payHist", "OR# 0104521");
        assertTrue(showing("payHist"));
        assertFalse(showing("ORDetail"));
    }

    @Test
    public void quitOrBackGoesToTheDashboard() throws Exception {
        launch();
        openPayments("juandc", "secret12", 3);
        tap(root("payHist"), "Back");
        assertTrue(showing("dash"));
        tap(root("dash"), "Payments");
        // The hardware back on the history page must also return to the dashboard, as the Back
        // label did above.
        controller.get().onBackPressed();
        idle();
        assertTrue(showing("dash"));
    }
}
