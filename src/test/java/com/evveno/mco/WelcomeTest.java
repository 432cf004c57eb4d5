package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class WelcomeTest extends AppTest {
    @Test
    public void signInOpensTheSignInPage() {
        launch();
        tap(root("welcome"), "Sign In");
        assertTrue(showing("sign"));
        assertFalse(showing("welcome"));
    }

    @Test
    public void registerOpensTheRegisterPage() {
        launch();
        tap(root("welcome"), "Register");
        assertTrue(showing("reg"));
    }

    @Test
    public void tourOpensTheTourAddress() {
        main activity = launch();
        tap(root("welcome"), "Take a tour");
        // Robolectric records started activities instead of running them, so the test reads back
        // the VIEW intent that the tour tap sent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://app.example/php/myapptour.php", started.getDataString());
    }

    @Test
    public void aTourNothingCanOpenShowsTheError() {
        launch();
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity can handle an intent. The page is expected to show that exception's text in a
        // message.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(root("welcome"), "Take a tour");
        assertTrue(message().startsWith("android.content.ActivityNotFoundException"));
    }

    @Test
    public void backOnTheWelcomePageEndsTheApp() {
        main activity = launch();
        activity.onBackPressed();
        idle();
        // isFinishing shows that back finished the activity instead of moving to another page.
        assertTrue(activity.isFinishing());
    }
}
