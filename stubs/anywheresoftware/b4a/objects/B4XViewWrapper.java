// Stand-in for the B4A runtime's B4XViewWrapper (XUI): one wrapper for any view, with the XUI
// helpers (panels, bitmaps, fonts, message boxes).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

public class B4XViewWrapper extends ViewWrapper<View> {
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        BALayout.loadLayout((ViewGroup) getObject(), layoutFile, ba);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        ((ViewGroup) getObject()).addView(view);
        new ConcreteViewWrapper().wrap(view).SetLayout(left, top, width, height);
    }

    public B4XViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), ((ViewGroup) getObject()).getChildAt(index));
    }

    public int getNumberOfViews() {
        return ((ViewGroup) getObject()).getChildCount();
    }

    public void RemoveAllViews() {
        ((ViewGroup) getObject()).removeAllViews();
    }

    public String getText() {
        return ((TextView) getObject()).getText().toString();
    }

    public void setText(CharSequence text) {
        ((TextView) getObject()).setText(text);
    }

    public void setTextColor(int color) {
        ((TextView) getObject()).setTextColor(color);
    }

    public float getTextSize() {
        TextView v = (TextView) getObject();
        return v.getTextSize() / v.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setTextSize(float size) {
        ((TextView) getObject()).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public boolean getChecked() {
        return ((CompoundButton) getObject()).isChecked();
    }

    public void setChecked(boolean checked) {
        ((CompoundButton) getObject()).setChecked(checked);
    }

    public static class XUI {
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            PanelWrapper p = new PanelWrapper();
            p.Initialize(ba, eventName);
            return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.getObject());
        }

        public static B4XBitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
            return AbsObjectWrapper.ConvertToWrapper(new B4XBitmapWrapper(), Common.LoadBitmap(dir, fileName).getObject());
        }

        public static B4XFont CreateDefaultBoldFont(float size) {
            B4XFont f = AbsObjectWrapper.ConvertToWrapper(new B4XFont(), Typeface.DEFAULT_BOLD);
            f.size = size;
            return f;
        }

        public static Object MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
            return Common.Msgbox2Async(message, title, "OK", "", "", null, ba, true);
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }
    }

    public static class B4XFont extends AbsObjectWrapper<Typeface> {
        float size;

        public float getSize() {
            return size;
        }
    }
}
