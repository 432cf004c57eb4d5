/*
 * Signs in as juandc, opens the dashboard's barcode panel and decodes the images it shows with
 * ZXing, checking that both codes carry the current account number 10010001. Native graphics mode
 * is set so the drawables hold real pixels that the readers can scan.
 */
package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

// The dashboard's barcode panel: the current account number as a Code 128 barcode and a QR code, and the amount due.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeTest extends AppTest {

    /**
     * Copies the bitmap's ARGB pixels row by row into ZXing's luminance source and binarizes them,
     * which is the input both readers take.
     */
    private static BinaryBitmap binary(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
    }

    @Test
    public void barcodePanelShowsTheAccountNumberCodesAndTheAmountDue() throws Exception {
        launch();
        signIn("juandc", "secret12");
        dashboard dash = page("dash");
        // Same start as the account panel tests: wait for the charges and the Close button, then
        // close the ad that is shown.
        waitUntil(() -> dash._notifcount > 0 && findText(root("dash"), "Close") != null);
        tap(root("dash"), "Close");

        tap(root("dash"), "Barcode");
        // The QR drawable is set only once the panel's data has arrived, so it marks the end of
        // the wait.
        waitUntil(() -> dash._imgqrcode.getObject().getDrawable() != null && !latestDialog().isShowing());
        assertTrue(dash._pnlcover.getObject().isShown() && top(dash._pnlbarcode) >= 0);
        // The panel writes the amount with a plain P, unlike the peso sign on the dashboard.
        assertEquals("P 1,450.40", dash._lblbarcodeamountdue.getText());

        Bitmap qr = ((BitmapDrawable) dash._imgqrcode.getObject().getDrawable()).getBitmap();
        assertEquals("10010001", new QRCodeReader().decode(binary(qr)).getText());
        // the barcode shown is the one code128 drew to Code128.png, and it is announced to the media scanner
        Bitmap code128 = ((BitmapDrawable) dash._imgbarcode.getObject().getDrawable()).getBitmap();
        assertEquals("10010001", new Code128Reader().decode(binary(code128)).getText());
        assertTrue(new java.io.File(controller.get().getFilesDir(), "Code128.png").exists());
        assertTrue(shadowOf(controller.get().getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> i.getAction().equals("android.intent.action.MEDIA_SCANNER_SCAN_FILE")));
    }
}
