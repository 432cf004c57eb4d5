/*
 * Robolectric tests of the dashboard after sign-in: the charges list, failed sign-in, an account
 * with no balance, the bell badge, pull to refresh, the account info panel, payment, ads, the Home
 * link and back or Quit. rows() flattens each list panel into one string of its visible labels
 * joined with "|". waitForCharges polls rows() until the list has finished loading, so tests that
 * read the charges call it first. Native graphics mode is needed because the bell test reads a
 * drawn pixel from a bitmap.
 */
package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardTest extends AppTest {
    /** The texts of each row of the dashboard's list, a row's labels joined with "|". */
    private static java.util.List<String> rows() {
        // Rebuilt from the list on every call, so polling it sees the list as it is now.
        dashboard dash = page("dash");
        java.util.List<String> rows = new ArrayList<>();
        for (int i = 0; i < dash._xclv._getsize(); i++) {
            StringBuilder row = new StringBuilder();
            collect(dash._xclv._getpanel(i).getObject(), row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void collect(View view, StringBuilder row) {
        // Buttons are TextViews too, which is why the pay row ends in "|Pay Now". Only a label's
        // own visibility is checked: a hidden group is still searched, while an INVISIBLE or GONE
        // label is dropped.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // The separator goes only between labels, so a panel with one label yields just its
            // text.
            row.append(row.length() > 0 ? "|" : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }

    private static void waitForCharges() throws InterruptedException {
        // && binds tighter than ||: loading is done when the last row starts with NOTE, as for an
        // account that owes, or when any row holds the thank-you text, as for one that owes
        // nothing.
        waitUntil(() -> rows().size() > 0 && rows().get(rows().size() - 1).startsWith("NOTE")
                || rows().toString().contains("Thank you"));
    }

    @Test
    public void signInShowsTheChargesOfTheDefaultAccount() throws Exception {
        launch();
        signIn("juandc", "secret12");
        waitForCharges();
        dashboard dash = page("dash");
        // Both labels are joined so one assertion checks the default account's name and number.
        assertEquals("Home|10010001", dash._lbldefaccountname.getText() + "|" + dash._lbldefaccountno.getText());
        // Seven rows: three charges, the total, the due date, the amount with its Pay Now button,
        // and the note; List.toString separates rows with ", ".
        assertEquals("[March 2024 Power Bill|1,232.00,   Surcharge (February 2024)|106.40,   Reconnection Fee|112.00, "
                + "TOTAL AMOUNT DUE :|\u20b1 1,450.40, Please pay on or before April 15, 2024 , \u20b1 1,450.40|Pay Now, NOTE\nIt will take 1 - 2 days for your payments made "
                + "through our accredited Payment Centers (PNB, BDO, ECPay Merchants, GCash, PayMaya, 7-Eleven, Palawan, "
                + "Cebuana and MLhuillier) to be posted in your individual Consumer Ledger.]", rows().toString());
    }

    @Test
    public void aWrongPasswordFailsAndEmptyFieldsSendNothing() throws Exception {
        launch();
        tap(root("welcome"), "Sign In");
        signin form = page("sign");
        // The first click has both fields empty, the second only the password; neither may raise a
        // dialog, as the null check below confirms.
        click(form._btnsignin);
        form._txtusername.setText("juandc");
        click(form._btnsignin);
        assertNull(latestDialog());
        form._txtpassword.setText("wrong");
        click(form._btnsignin);
        // A dialog appears only once both fields are set, and its title names the failure.
        waitUntil(AppTest::messageShown);
        assertEquals("Login Failed", shadowOf(latestDialog()).getTitle().toString());
        assertFalse(showing("dash"));
    }

    @Test
    public void anAccountThatOwesNothingGetsTheThankYouRows() throws Exception {
        launch();
        signIn("juandc", "secret12");
        waitForCharges();
        dashboard dash = page("dash");
        // Switching to the account named Store reloads the list, which for a zero balance starts
        // with one thank-you row.
        selectAccount("Store");
        waitUntil(() -> rows().toString().contains("Thank you"));
        assertEquals("10010002", dash._lbldefaccountno.getText());
        assertEquals("[Thank you for your payment!]", rows().subList(0, 1).toString());
        // The pay handler is called directly; with nothing owed it shows a toast.
        dash._btntopay_click();
        assertEquals("No Outstanding balance...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBellShowsTheNumberOfAdvisories() throws Exception {
        launch();
        signIn("juandc", "secret12");
        dashboard dash = page("dash");
        // Six advisories are expected for this user, the same count the notifications page lists.
        waitUntil(() -> dash._notifcount == 6);
        Bitmap bell = ((BitmapDrawable) dash._imgbell.getObject().getDrawable()).getBitmap();
        // The badge is drawn onto the bell bitmap, so the pixel one row below the top edge and
        // three quarters across must carry its colour; for a 40-pixel-wide bitmap that is (30, 1).
        assertEquals(0xFFFF0000, bell.getPixel(bell.getWidth() * 3 / 4, 1));
    }

    @Test
    public void pullingTheListLoadsTheChargesAgain() throws Exception {
        launch();
        signIn("juandc", "secret12");
        waitForCharges();
        dashboard dash = page("dash");
        // Kept to prove the refresh builds new panels rather than keeping the old ones.
        View firstRow = dash._xclv._getpanel(0).getObject();
        pull(dash._xclv);
        assertTrue(dash._refreshing);
        // The indicator is searched for under the scroll view's parent, where it shows while the
        // refresh runs.
        View base = (View) dash._xclv._sv.getObject().getParent();
        assertTrue(findIndicator(base) != null);
        // Done when new panels replace the old ones, the same seven rows are back and the
        // indicator is gone; _getsize() > 0 keeps _getpanel(0) from being read on an empty list.
        waitUntil(() -> dash._xclv._getsize() > 0 && dash._xclv._getpanel(0).getObject() != firstRow && rows().size() == 7
                && findIndicator(base) == null);
    }

    /** The pull-to-refresh indicator, while it shows. */
    private static View findIndicator(View view) {
        // isShown also checks every ancestor, so an indicator inside a hidden container does not
        // count.
        if (view instanceof android.widget.ProgressBar && view.isShown()) {
            return view;
        }
        // The search is depth-first in child order; the first visible ProgressBar wins, and null
        // means none shows.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findIndicator(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void viewBillShowsTheAccountInfo() throws Exception {
        launch();
        signIn("juandc", "secret12");
        waitForCharges();
        dashboard dash = page("dash");
        tap(root("dash"), "Info");
        waitUntil(() -> dash._coveropen);
        // A top of zero or more means the panel has slid onto the screen; closing moves it above
        // the screen, to a negative top.
        assertTrue(top(dash._pnlacctinfo) >= 0);
        assertEquals("Residential|MTR-558201|Purok 3, Brgy. San Isidro\nTagum City, Davao del Norte|Area: Area 3\nFeeder: F2 Poblacion",
                dash._lblinfocustomerclass.getText() + "|" + dash._lblinfometerno.getText() + "|" + dash._lblinfoaddress.getText()
                        + "|" + dash._lblinforoute.getText());
        // Tapping the cover behind the panel closes it.
        click(dash._pnlcover);
        assertFalse(dash._coveropen);
        assertTrue(top(dash._pnlacctinfo) < 0);
    }

    @Test
    public void payOpensTheSelectMethodPage() throws Exception {
        launch();
        signIn("juandc", "secret12");
        waitForCharges();
        tap(root("dash"), "Pay Now");
        assertTrue(showing("paySrc"));
        assertEquals("Select Method", ((paysource) page("paySrc"))._lblpagetitle.getText());
    }

    @Test
    public void anActiveAdShowsItsPageAndLeadsToItsTopic() throws Exception {
        main activity = launch();
        signIn("juandc", "secret12");
        dashboard dash = page("dash");
        waitUntil(() -> dash._wvads.IsInitialized() && dash._wvads.getObject().isShown());
        assertEquals("http://127.0.0.1:8765/ads/promo.html", shadowOf(dash._wvads.getObject()).getLastLoadedUrl());
        // This user's active ad shows as a web page, so the image ad stays hidden.
        assertFalse(dash._imgads.getObject().isShown());
        tap(root("dash"), "More");
        // More opens the ad's address as a started intent.
        assertEquals("http://127.0.0.1:8765/ads/promo.html", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(root("dash"), "Close");
        assertFalse(dash._wvads.getObject().isShown());
    }

    @Test
    public void groupOneSeesEveryAdAndTheImageAdLeadsToItsTopic() throws Exception {
        main activity = launch();
        signIn("mcoadmin", "admin123");
        dashboard dash = page("dash");
        // The background must be a bitmap, so the wait ends only once the ad image has loaded, not
        // merely when the view shows.
        waitUntil(() -> dash._imgads.IsInitialized() && dash._imgads.getObject().isShown()
                && dash._imgads.getObject().getBackground() instanceof BitmapDrawable);
        click(dash._imgads);
        assertEquals("http://127.0.0.1:8765/ads/promo.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeOpensTheUtilityAddress() throws Exception {
        main activity = launch();
        signIn("juandc", "secret12");
        // The Home button is found among Quit's siblings; the Button check skips any plain label
        // that also reads Home.
        ViewGroup buttons = (ViewGroup) findText(root("dash"), "Quit").getParent();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof android.widget.Button && "Home".equals(((TextView) buttons.getChildAt(i)).getText())) {
                buttons.getChildAt(i).performClick();
            }
        }
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, home.getAction());
        assertEquals("https://www.utility.example/ComAvPR.aspx", home.getDataString());
    }

    @Test
    public void backClosesOpenPanelsElseAsksBeforeQuitting() throws Exception {
        main activity = launch();
        signIn("juandc", "secret12");
        waitForCharges();
        dashboard dash = page("dash");
        tap(root("dash"), "Info");
        waitUntil(() -> dash._coveropen);
        // The first back only closes the info panel and shows no dialog.
        activity.onBackPressed();
        idle();
        assertFalse(dash._coveropen);
        assertFalse(messageShown());
        // With nothing open, back asks for confirmation; the negative answer keeps the activity
        // alive, while Quit's positive answer finishes it.
        activity.onBackPressed();
        idle();
        assertEquals("Confirm", shadowOf(latestDialog()).getTitle().toString());
        press(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(showing("dash"));
        assertFalse(activity.isFinishing());
        tap(root("dash"), "Quit");
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
