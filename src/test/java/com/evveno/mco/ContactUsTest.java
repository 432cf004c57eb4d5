package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactUsTest extends AppTest {
    private main openContactUs() throws Exception {
        main activity = launch();
        signIn("juandc", "secret12");
        tap(root("dash"), "Contact");
        // Returns only once the website row is found, so callers can look up any row right away.
        waitUntil(() -> findText(root("contact"), "Visit our Website") != null);
        return activity;
    }

    /** Taps the row that shows this text; returns the address of what it started (null when nothing). */
    private static String tapRow(main activity, String text) {
        tapRow("contact", text);
        // getNextStartedActivity takes the oldest started intent off the queue, so each tap's
        // intent is read once and a tap that started nothing gives null.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A row may start nothing or a VIEW intent; any other action fails the test here.
        assertTrue(started == null || Intent.ACTION_VIEW.equals(started.getAction()));
        return started == null ? null : started.getDataString();
    }

    /** An app that opens VIEW intents of this scheme, as a device has them. */
    private static void installViewer(String scheme) {
        // Example: installViewer("fb") adds org.example.fb/Viewer, which accepts VIEW intents
        // whose data begins with fb:, so such intents resolve.
        ComponentName viewer = new ComponentName("org.example." + scheme, "Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The activity is added before its filter because the filter is attached to that activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void contactUsShowsItsRowsAndARowWithANumberCallsIt() throws Exception {
        main activity = openContactUs();
        assertTrue(showing("contact"));
        assertEquals("Contact Us", ((contactus) page("contact"))._lblpagetitle.getText());
        // The address and both numbers form one label with a line break, so the whole two-line
        // text must match.
        assertTrue(findText(root("contact"), "Second District, Example City\nCell Nos. 0900-000-0003 | 0900-000-0004").isShown());
        for (String row : new String[] {"Follow us on Facebook", "Message us on Facebook", "Subscribe to our Channel",
                "Send us Email", "contact@coop.example", "https://www.coop.example"}) {
            assertTrue(row, findText(root("contact"), row).isShown());
        }
        screenshot("contactus");
        // Row texts carry a space before the line break and must match it exactly; each of these
        // taps yields a tel: address.
        assertEquals("tel:09000000001", tapRow(activity, "Consumer Welfare Officer \nMain Office"));
        assertEquals("tel:09000000005", tapRow(activity, "Consumer Welfare Officer \nProvincial Office"));
    }

    @Test
    public void facebookOpensTheAppOrElseThePage() throws Exception {
        main activity = openContactUs();
        // as on a device: an intent that no app takes is not started
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installViewer("http");
        // With only an http handler installed, the row falls back to the web page address.
        assertEquals("http://facebook.com/examplecoop", tapRow(activity, "Follow us on Facebook"));
        installViewer("fb");
        // Once a handler for fb: exists, the same row starts the app link instead.
        assertEquals("fb://facewebmodal/f?href=http://facebook.com/examplecoop", tapRow(activity, "Follow us on Facebook"));
        // Nothing else is queued, so the tap started one intent, not both the app link and the
        // page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theLinkRowsOpenTheirAddresses() throws Exception {
        main activity = openContactUs();
        assertEquals("https://www.messenger.com/t/000000000000000", tapRow(activity, "Message us on Facebook"));
        assertEquals("https://www.youtube.com/channel/UC0000000000000000000000", tapRow(activity, "Subscribe to our Channel"));
        assertEquals("mailto:contact@coop.example", tapRow(activity, "Send us Email"));
        assertEquals("https://coop.example", tapRow(activity, "Visit our Website"));
    }

    @Test
    public void quitAndBackReturnToTheDashboard() throws Exception {
        main activity = openContactUs();
        tap(root("contact"), "Back");
        assertTrue(showing("dash"));
        tap(root("dash"), "Contact");
        assertTrue(showing("contact"));
        // The system back button takes the same route as the Back row; idle() runs first so the
        // page change has happened before the check.
        activity.onBackPressed();
        idle();
        assertTrue(showing("dash"));
    }
}
