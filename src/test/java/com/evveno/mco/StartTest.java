package com.evveno.mco;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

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
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(findText(root("welcome"), "Sign In") != null);
        assertTrue(findText(root("welcome"), "Register") != null);
    }
}
