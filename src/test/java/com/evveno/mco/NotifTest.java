/*
 * Robolectric tests of the notifications page opened from the dashboard bell: the advisory list,
 * searching by date, pull to refresh, the detail panel and leaving the page. items() turns each
 * list panel into one string, and the tests compare those strings between the main list, the
 * detail list and expected values. searchMarch15 walks the date picker from today's month and year
 * back to March 2024, so that loop is the only place the tests depend on the current date. Native
 * graphics mode makes Robolectric draw real pixels.
 */
package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotifTest extends AppTest {
    /** Signs in and taps the bell; returns the notifications page once its list is loaded. */
    private notif openNotifications() throws Exception {
        launch();
        signIn("juandc", "secret12");
        click(((dashboard) page("dash"))._imgbell);
        notif n = page("notifs");
        // Waits until the list has items and the progress indicator is gone, so callers get a
        // loaded list.
        waitUntil(() -> showing("notifs") && n._xclv._getsize() > 0 && !progressShown());
        return n;
    }

    /** Each item's texts (title | date | body, or the label's text) and icon colour. */
    private static ArrayList<String> items(b4a.example3.customlistview list) {
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < list._getsize(); i++) {
            ViewGroup p = (ViewGroup) list._getpanel(i).getObject();
            TextView body = (TextView) p.getChildAt(0);
            // A panel with one child is the no-advisory label. Other panels give title, date, body
            // and the icon's text colour as eight hex digits; %08X prints a negative int in two's
            // complement, so an opaque colour starts with FF, as in "... | FF0000FF".
            out.add(p.getChildCount() == 1 ? body.getText().toString() : text(p, 1) + " | " + text(p, 2) + " | "
                    + body.getText() + String.format(" | %08X", ((TextView) p.getChildAt(4)).getCurrentTextColor()));
        }
        return out;
    }

    /** Date, then March 15, 2024 in the picker. */
    private void searchMarch15(notif n) throws Exception {
        tap(root("notifs"), "Date");
        b4xdatetemplate picker = n.datePicker;
        Calendar now = Calendar.getInstance();
        // The picker opens on the current month and year; %tB gives the month's full name in the
        // default locale.
        assertEquals(String.format("%tB", now), picker._lblmonth.getText());
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), picker._lblyear.getText());
        // The loop only steps back, so it assumes the current year is 2024 or later.
        for (int y = now.get(Calendar.YEAR); y > 2024; y--) {
            click(picker._btnyearleft);
        }
        // Calendar months count from zero, with March as 2; each click moves one month toward it.
        // From June (5) that is three left clicks, from January (0) two right clicks.
        for (int m = now.get(Calendar.MONTH); m != Calendar.MARCH; m += m > Calendar.MARCH ? -1 : 1) {
            click(m > Calendar.MARCH ? picker._btnmonthleft : picker._btnmonthright);
        }
        assertEquals("March", picker._lblmonth.getText());
        assertEquals("2024", picker._lblyear.getText());
        screenshot("notif_date");
        // Tapping the day runs the search, and the wait then covers the reload.
        tap(root("notifs"), "15");
        waitUntil(() -> n._xclv._getsize() > 0 && !progressShown());
    }

    /** The cover shows and the detail panel stands at the screen's left edge. */
    private static boolean detailOpen(notif n) {
        // Open means the cover shows and the white panel's left margin has reached zero; when
        // closed, that margin is at least the root view's width, past the right edge.
        return n.coverPanel.getObject().isShown()
                && ((android.widget.FrameLayout.LayoutParams) n.whitePanel.getObject().getLayoutParams()).leftMargin == 0;
    }

    private static int colour(View v) {
        // A view without a plain colour background gives 0, which never equals the highlight value
        // checked later.
        return v.getBackground() instanceof android.graphics.drawable.ColorDrawable
                ? ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor() : 0;
    }

    private static String text(ViewGroup p, int i) {
        return ((TextView) p.getChildAt(i)).getText().toString();
    }

    @Test
    public void bellShowsEveryAdvisory() throws Exception {
        notif n = openNotifications();
        assertEquals("Notifications", n._lblpagetitle.getText());
        // Newest first; both scheduled entries share one icon colour, and the announcements and
        // the advertisement share another.
        assertEquals(Arrays.asList(
                "Unscheduled Interruption | Date Posted: Mar 18, 2024 2:32 PM | UNSCHEDULED POWER INTERRUPTION\n"
                        + "Feeder F3 Visayan tripped at 2:15 PM.\nLine crews are on the way. Thank you for your patience. | FFFF0000",
                "Scheduled Interruption | Date Posted: Mar 18, 2024 8:00 AM | SCHEDULED POWER INTERRUPTION\n"
                        + "Date: March 23, 2024, 6:00 AM - 3:00 PM\nAffected: Feeder F2 Poblacion\n"
                        + "Reason: replacement of distribution transformer. | FF32CD32",
                "Announcement | Date Posted: Mar 15, 2024 10:00 AM | ANNOUNCEMENT\nAnnual General Membership Assembly"
                        + " on March 30, 2024 at the Tagum City Gym.\nBring your membership ID. | FF0000FF",
                "Advertisement | Date Posted: Mar 10, 2024 9:00 AM | PAY ONLINE\nPay your power bill through GCash,"
                        + " PayMaya or ECPay outlets.\nNo more queues! | FF0000FF",
                "Scheduled Interruption | Date Posted: Mar 5, 2024 7:30 AM | SCHEDULED POWER INTERRUPTION\n"
                        + "Date: March 9, 2024, 8:00 AM - 12:00 NN\nAffected: Brgy. Apokon, Brgy. San Isidro\n"
                        + "Reason: line maintenance and tree trimming. | FF32CD32",
                "Announcement | Date Posted: Feb 28, 2024 10:00 AM | ANNOUNCEMENT\nOur offices will be closed on"
                        + " March 1, 2024 for the cooperative's anniversary.\nOnline payments remain available. | FF0000FF"),
                items(n._xclv));
        screenshot("notif");
    }

    @Test
    public void dateSearchLoadsThatDayAndCancelKeepsTheList() throws Exception {
        notif n = openNotifications();
        searchMarch15(n);
        // a day of announcements only: the "no advisory" label follows them
        assertEquals(Arrays.asList("Announcement | Date Posted: Mar 15, 2024 10:00 AM | ANNOUNCEMENT\nAnnual General"
                + " Membership Assembly on March 30, 2024 at the Tagum City Gym.\nBring your membership ID. | FF0000FF",
                "No Power advisory at the moment..."), items(n._xclv));
        // No "March" label remains, so the picker has closed.
        assertNull(findText(root("notifs"), "March"));

        View first = n._xclv._getpanel(0).getObject();
        tap(root("notifs"), "Date");
        // The picker reopens on the month last chosen.
        assertEquals("March", n.datePicker._lblmonth.getText());
        tap(root("notifs"), "Cancel");
        assertNull(findText(root("notifs"), "March"));
        assertEquals(2, n._xclv._getsize());
        // Cancel reloads nothing: the same panel object is still first.
        assertSame(first, n._xclv._getpanel(0).getObject());
    }

    @Test
    public void pullToRefreshLoadsTheListAgain() throws Exception {
        notif n = openNotifications();
        View first = n._xclv._getpanel(0).getObject();
        pull(n._xclv);
        // Pulling clears the list at once without the progress indicator; the six items then come
        // back as new panels.
        assertFalse(progressShown());
        assertEquals(0, n._xclv._getsize());
        waitUntil(() -> n._xclv._getsize() == 6);
        assertNotSame(first, n._xclv._getpanel(0).getObject());
        assertTrue(items(n._xclv).get(0).startsWith("Unscheduled Interruption | Date Posted: Mar 18, 2024 2:32 PM"));
    }

    @Test
    public void tappingAnAdvisoryOpensItsDetailAndBackClosesIt() throws Exception {
        notif n = openNotifications();
        // Opens the second advisory.
        click(n._xclv._getpanel(1));
        waitUntil(() -> detailOpen(n));
        screenshot("notif_detail");
        ArrayList<String> copies = items(n._xclvnotif);
        // The detail list copies all six items and adds a seventh with empty title, date and body.
        assertEquals(7, copies.size());
        assertEquals(items(n._xclv), copies.subList(0, 6));
        assertTrue(copies.get(6).startsWith(" |  |  | "));
        for (int i = 0; i < 7; i++) {
            // Only the tapped item, index 1, gets the highlight background.
            assertEquals(i == 1, colour(n._xclvnotif._getpanel(i).getObject()) == -1575937);
        }
        controller.get().onBackPressed();
        waitUntil(() -> !n.coverPanel.getObject().isShown());
        assertTrue(showing("notifs"));
        // Closing empties the detail list and moves the white panel past the right edge.
        assertEquals(0, n._xclvnotif._getsize());
        assertTrue(((android.widget.FrameLayout.LayoutParams) n.whitePanel.getObject().getLayoutParams()).leftMargin >= n.rootView.getWidth());

        // a day with one advisory: the "no advisory" label after it is not copied
        searchMarch15(n);
        click(n._xclv._getpanel(0));
        waitUntil(() -> detailOpen(n));
        // Two panels: the copied advisory and the added blank item.
        assertEquals(2, n._xclvnotif._getsize());
        assertEquals(items(n._xclv).get(0), items(n._xclvnotif).get(0));
        controller.get().onBackPressed();
        waitUntil(() -> !n.coverPanel.getObject().isShown());
        // The first back closes the detail panel, and the second leaves the page.
        controller.get().onBackPressed();
        waitUntil(() -> showing("dash"));
        assertFalse(showing("notifs"));
    }

    @Test
    public void quitAndBackGoToTheDashboard() throws Exception {
        notif n = openNotifications();
        tap(root("notifs"), "Back");
        assertTrue(showing("dash"));
        assertFalse(showing("notifs"));
        click(((dashboard) page("dash"))._imgbell);
        waitUntil(() -> showing("notifs") && !progressShown());
        controller.get().onBackPressed();
        waitUntil(() -> showing("dash"));
        assertFalse(showing("notifs"));
    }
}
