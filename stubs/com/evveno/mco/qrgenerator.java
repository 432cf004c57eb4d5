// Stand-in for the QRGenerator B4X class: a black-on-white QR code bitmap of a fixed size, encoded by ZXing.
package com.evveno.mco;

import android.graphics.Bitmap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class qrgenerator extends B4AClass.ImplB4AClass {
    private int size;

    /** size: the width and height of the bitmaps, in pixels. */
    public Object _initialize(BA _ba, int size) {
        ba = _ba;
        this.size = size;
        return this;
    }

    public B4XViewWrapper.B4XBitmapWrapper _create(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Colors.Black : Colors.White;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        B4XViewWrapper.B4XBitmapWrapper result = new B4XViewWrapper.B4XBitmapWrapper();
        result.setObject(bitmap);
        return result;
    }
}
