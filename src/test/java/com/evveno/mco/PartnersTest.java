/*
 * Robolectric tests of the payment centres page opened from the dashboard: its headers, rows,
 * logos and text sizes, the map opened from a centre with coordinates, and the ways back. row()
 * finds a row panel from any text it shows, and a logo is compared with its bundled asset by the
 * centre pixel. Native graphics mode gives the bitmaps real decoded pixels for that comparison.
 */
package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartnersTest extends AppTest {
    private main openPartners() throws Exception {
        main activity = launch();
        signIn("juandc", "secret12");
        tap(root("dash"), "Partners");
        return activity;
    }

    /** The row panel (as the list holds it) that shows this text. */
    private static ViewGroup row(String text) {
        // Labels sit directly in the row panel, so the parent is the panel the list holds; child 1
        // is the logo image and child 2 the address.
        return (ViewGroup) findText(root("partner"), text).getParent();
    }

    private static int centre(Bitmap bmp) {
        // A single middle pixel, e.g. x = 75 for a 150-pixel-wide logo.
        return bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
    }

    @Test
    public void paymentCentresShowsTheCentresWithLogosAndHeaders() throws Exception {
        // Set before the page opens, so the rows are built under the 0.85 scale.
        RuntimeEnvironment.setFontScale(0.85f);
        openPartners();
        assertTrue(showing("partner"));
        assertEquals("Payment Centers", ((partners) page("partner"))._lblpagetitle.getText());
        TextView header = findText(root("partner"), "WITH MINIMAL CONVENIENCE FEE");
        assertEquals(0xFFFFFF00, header.getCurrentTextColor());
        assertTrue(findText(root("partner"), "WITHOUT CONVENIENCE FEE").isShown());
        ViewGroup ccb = row("Consolidated Cooperative Bank");
        assertTrue(((TextView) ccb.getChildAt(2)).getText().toString().startsWith("Lauron Street, Mangagoy, \nBislig City"));
        Bitmap logo = ((BitmapDrawable) ((ImageView) row("GCash").getChildAt(1)).getDrawable()).getBitmap();
        // The logo is scaled to 150 pixels wide, yet its centre pixel must still match the
        // asset's.
        assertEquals(150, logo.getWidth());
        Bitmap asset = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open("gcash.png"));
        assertEquals(centre(asset), centre(logo));
        // the names were set at 19 and 15 sp; the page divides them by the font scale, so they keep their size
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        // For example, at density 2 the name must be 38 px and the location 30 px, with or without
        // the 0.85 scale.
        assertEquals(19 * density, findText(root("partner"), "GCash").getTextSize(), 0.01);
        assertEquals(15 * density, findText(root("partner"), "Mangagoy Area Services Department").getTextSize(), 0.01);
        screenshot("partners");
    }

    @Test
    public void aCentreWithCoordinatesOpensTheMap() throws Exception {
        main activity = openPartners();
        row("GCash").performClick();
        idle();
        // A centre without coordinates starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row("BDO Network Bank").performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(gmap.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the map activity is built from it here.
        gmap map = Robolectric.buildActivity(gmap.class, started).setup().get();
        // The marker's text view is the first child of the map view; its text stacks name,
        // address, hours, note and coordinates.
        TextView marker = (TextView) ((ViewGroup) map._mapfragment1.getObject()).getChildAt(0);
        assertEquals("BDO Network Bank\nMangagoy, Bislig City, SDS\nOffice Hours: Mon-Fri 9AM-3PM\n"
                + "The payment will be reflected within 24 hours.\n8.187528428532108, 126.3546209448719",
                marker.getText().toString());
        assertTrue(marker.isShown());
    }

    @Test
    public void quitAndBackReturnToTheDashboard() throws Exception {
        main activity = openPartners();
        tap(root("partner"), "Back");
        assertTrue(showing("dash"));
        tap(root("dash"), "Partners");
        assertTrue(showing("partner"));
        // System back leads to the same place as the Back button.
        activity.onBackPressed();
        idle();
        assertTrue(showing("dash"));
    }
}
