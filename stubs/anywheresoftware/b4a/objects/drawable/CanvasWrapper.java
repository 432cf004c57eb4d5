// Stand-in for the B4A runtime's Canvas, Bitmap and Rect wrappers: drawing on a mutable android.graphics.Bitmap.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CanvasWrapper extends AbsObjectWrapper<Canvas> {

    /** Draws on the given bitmap, which must be mutable. */
    public void Initialize2(Bitmap bitmap) {
        setObject(new Canvas(bitmap));
    }

    public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        getObject().drawRect(rect, paint);
    }

    /** The text size is in dip, as B4A takes it: it is multiplied by the screen density. */
    public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize * Common.getDensity());
        paint.setColor(color);
        paint.setTextAlign(align);
        getObject().drawText(text, x, y, paint);
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {

        /** Loads the image from the assets (dir "AssetsDir", as File.getDirAssets returns) or from a folder. */
        public void Initialize(String dir, String fileName) throws IOException {
            Bitmap bitmap;
            if ("AssetsDir".equals(dir)) {
                try (InputStream in = BA.applicationContext.getAssets().open(fileName)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                // decodeFile's close of the descriptor fails under Robolectric on Java 17: read through a stream
                try (InputStream in = new java.io.FileInputStream(new java.io.File(dir, fileName))) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            if (bitmap == null) {
                throw new IOException("Error loading bitmap: " + fileName);
            }
            setObject(bitmap);
        }

        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            getObject().compress(format, quality, out);
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {

        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }

        public void setLeft(int left) {
            getObject().left = left;
        }

        public void setTop(int top) {
            getObject().top = top;
        }

        public void setRight(int right) {
            getObject().right = right;
        }

        public void setBottom(int bottom) {
            getObject().bottom = bottom;
        }
    }
}
