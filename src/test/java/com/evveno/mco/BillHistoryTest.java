/*
 * Tests the billing history page, opened from the dashboard, against the API server. It covers the
 * rows loaded for the current account, the usage bar drawn for a row, pull-to-refresh, reuse of
 * rows when the page is reopened, a reload after the account changes, and the statement page a
 * bill opens in the web view. texts() reads a row as its views' texts joined by |, with a bar
 * giving its progress value.
 */
package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

// Billing history from the dashboard, and the statement page a bill opens (native graphics: the usage bar is drawn).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillHistoryTest extends AppTest {
    /** Signed in as juandc, on the billing history with its bills loaded. */
    private static billhistory openBills() throws Exception {
        // The caller must have launched the app, since this starts from the welcome page.
        signIn("juandc", "secret12");
        waitUntil(() -> !latestDialog().isShowing());
        tap(root("dash"), "Bills");
        billhistory bills = page("bills");
        // Home has six bills, and the wait also covers their loading dialog.
        waitUntil(() -> bills._xclv._getsize() == 6 && !latestDialog().isShowing());
        return bills;
    }

    @Test
    public void billingHistoryListsTheBillsOfTheCurrentAccount() throws Exception {
        launch();
        billhistory bills = openBills();
        assertEquals("Billing History", bills._lblpagetitle.getText());
        // 110 kWh gives a bar at 46 and 235 kWh a full bar at 100. The empty field between them is
        // the demand, which is blank for these bills.
        assertEquals("March 2024|Due Date: 04/15/2024|1,232.00|kWh used: 110 ||Reading: 11294 - 11404|46|", texts(bills._xclv, 0));
        assertEquals("December 2023|Due Date: 01/15/2024|2,632.00|kWh used: 235 ||Reading: 10660 - 10895|100|", texts(bills._xclv, 3));
        ProgressBar bar = (ProgressBar) ((ViewGroup) bills._xclv._getpanel(0).getObject()).getChildAt(6);
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // At 46 % progress, a point 40 % across lies in the filled part and a point 50 % across
        // lies past it.
        assertEquals(0xFF76BBF1, drawn.getPixel(bar.getWidth() * 2 / 5, bar.getHeight() / 2));
        assertNotEquals(0xFF76BBF1, drawn.getPixel(bar.getWidth() / 2, bar.getHeight() / 2));

        View first = bills._xclv._getpanel(0).getObject();
        pull(bills._xclv);
        // A pull reloads the list, so row 0 becomes a new panel object.
        waitUntil(() -> bills._xclv._getsize() == 6 && bills._xclv._getpanel(0).getObject() != first);

        View loaded = bills._xclv._getpanel(0).getObject();
        tap(root("bills"), "Back");
        tap(root("dash"), "Bills");
        idle();
        // Reopening the page on the same account reuses the loaded rows instead of fetching them
        // again.
        assertSame(loaded, bills._xclv._getpanel(0).getObject());

        tap(root("bills"), "Back");
        selectAccount("Store");
        tap(root("dash"), "Bills");
        // After switching to Store the page reloads and shows Store's four bills, which carry a
        // demand value.
        waitUntil(() -> bills._xclv._getsize() == 4 && !latestDialog().isShowing());
        assertEquals("March 2024|Due Date: 04/15/2024|9,744.00|kWh used: 812 |  Demand: 4.8 |Reading: 47590 - 48402|99|", texts(bills._xclv, 0));
        assertEquals("February 2024|Due Date: 03/15/2024|9,540.00|kWh used: 795 ||Reading: 46795 - 47590|96|", texts(bills._xclv, 1));
    }

    @Test
    public void tappingABillOpensItsStatement() throws Exception {
        launch();
        openBills();
        tapRow("bills", "February 2024");
        idle();
        assertTrue(showing("www"));
        WebView wv = ((web) page("www"))._wv.getObject();
        String url = shadowOf(wv).getLastLoadedUrl();
        // The URL carries a 36-character session id, the last day of the bill's month (2024-02-29
        // for February 2024), and the account number joined to another 36-character id.
        assertTrue(url, url.matches("https://billing\\.example/soa\\.aspx\\?session_id=[0-9a-f-]{36}&bm=2024-02-29&acn=10010001-[0-9a-f-]{36}"));

        controller.get().onBackPressed();
        idle();
        // Back from the statement swaps the web view to a placeholder page and returns to the
        // bills.
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("Loading page..."));
        assertTrue(showing("bills"));
    }

    @Test
    public void quitOrBackGoesToTheDashboard() throws Exception {
        launch();
        openBills();
        tap(root("bills"), "Back");
        assertTrue(showing("dash"));
        tap(root("dash"), "Bills");
        // The system Back key returns to the dashboard, just like the page's Back button.
        controller.get().onBackPressed();
        idle();
        assertTrue(showing("dash"));
    }
}
