/*
 * Launches the app with native graphics so the screenshot has real pixels. It checks that the
 * welcome page is in front with its Sign In and Register texts, and prints each page whose root
 * view is shown.
 */
package com.evveno.mco;

import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;


// The app's start: what the launcher shows first, saved as target/start.png.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void startShowsTheWelcomePage() throws Exception {
        main activity = launch();
        assertTrue(showing("welcome"));
        b4xpages.roots.forEach((page, pageRoot) -> {
            if (pageRoot.getObject().isShown()) {
                System.out.println("Showing page: " + page.getClass().getSimpleName());
            }
        });
        screenshot("start");
        assertTrue(findText(root("welcome"), "Sign In") != null);
        assertTrue(findText(root("welcome"), "Register") != null);
    }
}
