// Stand-in for the B4A runtime's B4XCanvas: draws on a bitmap the size of the panel it was initialized with.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class B4XCanvas {
    private Bitmap bitmap;
    private Canvas canvas;
    private B4XRect targetRect;

    /** The panel's size is its laid-out size, or the size its layout params ask for when it is not laid out yet. */
    public void Initialize(B4XViewWrapper panel) {
        View view = panel.getObject();
        int width = size(view.getWidth(), view.getLayoutParams(), true);
        int height = size(view.getHeight(), view.getLayoutParams(), false);
        // This bitmap is never set on the panel, so nothing drawn here shows on screen and only
        // CreateBitmap gets it out, unlike B4A, where the canvas draws on the panel it was
        // initialized with.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        targetRect = new B4XRect();
        targetRect.Initialize(0, 0, width, height);
    }

    private static int size(int laidOut, ViewGroup.LayoutParams lp, boolean horizontal) {
        if (laidOut > 0) {
            return laidOut;
        }
        int asked = lp == null ? 0 : horizontal ? lp.width : lp.height;
        return Math.max(1, asked);
    }

    public B4XRect getTargetRect() {
        return targetRect;
    }

    public void ClearRect(B4XRect rect) {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(rect.rect, paint);
    }

    public void DrawBitmap(Bitmap b, B4XRect dest) {
        canvas.drawBitmap(b, null, dest.rect, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
    }

    public void DrawCircle(int x, int y, int radius, int color, boolean filled, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(x, y, radius, paint);
    }

    private static Paint textPaint(B4XViewWrapper.B4XFont font) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(font.getObject());
        paint.setTextSize(font.getSize() * Common.getDensity());
        return paint;
    }

    public void DrawText(BA ba, String text, int x, int y, B4XViewWrapper.B4XFont font, int color, Paint.Align align) {
        Paint paint = textPaint(font);
        paint.setColor(color);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    /** The text's bounds around its baseline: the top is negative above the baseline. */
    public B4XRect MeasureText(String text, B4XViewWrapper.B4XFont font) {
        Rect bounds = new Rect();
        textPaint(font).getTextBounds(text, 0, text.length(), bounds);
        B4XRect r = new B4XRect();
        r.Initialize(bounds.left, bounds.top, bounds.right, bounds.bottom);
        return r;
    }

    /** A copy of what was drawn, so later drawing does not change it. */
    public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
        B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
        b.setObject(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        return b;
    }

    public static class B4XRect {
        private final RectF rect = new RectF();

        public void Initialize(float left, float top, float right, float bottom) {
            rect.set(left, top, right, bottom);
        }

        public float getTop() {
            return rect.top;
        }

        public float getWidth() {
            return rect.width();
        }

        public float getHeight() {
            return rect.height();
        }
    }
}
