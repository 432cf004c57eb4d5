package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

// Billing history from the dashboard, and the statement page a bill opens (native graphics: the usage bar is drawn).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillHistoryTest extends AppTest {
    /** Signed in as juandc, on the billing history with its bills loaded. */
    private static billhistory openBills() throws Exception {
        signIn("juandc", "secret12");
        waitUntil(() -> !latestDialog().isShowing());
        tap(root("dash"), "Bills");
        billhistory bills = page("bills");
        waitUntil(() -> bills._xclv._getsize() == 6 && !latestDialog().isShowing());
        return bills;
    }

    /** The texts of a row's views in layout order; a bar gives its progress. */
    static String texts(b4a.example3.customlistview list, int i) {
        ViewGroup p = (ViewGroup) list._getpanel(i).getObject();
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < p.getChildCount(); k++) {
            View v = p.getChildAt(k);
            sb.append(v instanceof ProgressBar ? String.valueOf(((ProgressBar) v).getProgress()) : ((TextView) v).getText()).append('|');
        }
        return sb.toString();
    }

    /** Drags the list down from its top, as a person pulls to refresh. */
    static void pull(b4a.example3.customlistview list) {
        View sv = list._sv.getObject();
        float d = 200 * sv.getResources().getDisplayMetrics().density;
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 10 + d, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 10 + d, 0));
        idle();
    }

    /** Accounts on the dashboard, then the row of that account. */
    static void selectAccount(String name) throws Exception {
        dashboard dash = page("dash");
        tap(root("dash"), "Accounts");
        waitUntil(() -> dash._clvadd._getsize() > 0 && !latestDialog().isShowing());
        ((View) findText(dash._clvadd._base.getObject(), name).getParent()).performClick();
        waitUntil(() -> !latestDialog().isShowing());
    }

    @Test
    public void billingHistoryListsTheBillsOfTheCurrentAccount() throws Exception {
        launch();
        billhistory bills = openBills();
        assertEquals("Billing History", bills._lblpagetitle.getText());
        assertEquals("March 2024|Due Date: 04/15/2024|1,232.00|kWh used: 110 ||Reading: 11294 - 11404|46|", texts(bills._xclv, 0));
        assertEquals("December 2023|Due Date: 01/15/2024|2,632.00|kWh used: 235 ||Reading: 10660 - 10895|100|", texts(bills._xclv, 3));
        ProgressBar bar = (ProgressBar) ((ViewGroup) bills._xclv._getpanel(0).getObject()).getChildAt(6);
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        assertEquals(0xFF76BBF1, drawn.getPixel(bar.getWidth() * 2 / 5, bar.getHeight() / 2));
        assertNotEquals(0xFF76BBF1, drawn.getPixel(bar.getWidth() / 2, bar.getHeight() / 2));

        View first = bills._xclv._getpanel(0).getObject();
        pull(bills._xclv);
        waitUntil(() -> bills._xclv._getsize() == 6 && bills._xclv._getpanel(0).getObject() != first);

        View loaded = bills._xclv._getpanel(0).getObject();
        tap(root("bills"), "Back");
        tap(root("dash"), "Bills");
        idle();
        assertSame(loaded, bills._xclv._getpanel(0).getObject());

        tap(root("bills"), "Back");
        selectAccount("Store");
        tap(root("dash"), "Bills");
        waitUntil(() -> bills._xclv._getsize() == 4 && !latestDialog().isShowing());
        assertEquals("March 2024|Due Date: 04/15/2024|9,744.00|kWh used: 812 |  Demand: 4.8 |Reading: 47590 - 48402|99|", texts(bills._xclv, 0));
        assertEquals("February 2024|Due Date: 03/15/2024|9,540.00|kWh used: 795 ||Reading: 46795 - 47590|96|", texts(bills._xclv, 1));
    }

    @Test
    public void tappingABillOpensItsStatement() throws Exception {
        launch();
        openBills();
        ((View) findText(root("bills"), "February 2024").getParent()).performClick();
        idle();
        assertTrue(showing("www"));
        WebView wv = ((web) page("www"))._wv.getObject();
        String url = shadowOf(wv).getLastLoadedUrl();
        assertTrue(url, url.matches("https://billing\\.example/soa\\.aspx\\?session_id=[0-9a-f-]{36}&bm=2024-02-29&acn=10010001-[0-9a-f-]{36}"));

        controller.get().onBackPressed();
        idle();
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
        controller.get().onBackPressed();
        idle();
        assertTrue(showing("dash"));
    }
}
