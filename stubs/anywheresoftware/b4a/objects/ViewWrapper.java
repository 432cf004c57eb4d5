// Stand-in for the B4A runtime's ViewWrapper: what every view wrapper can do (place, size, colour,
// visibility, tag, events), on an Android View placed in a B4A panel.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {

    /** Raises eventName_click, _checkedchange, _enterpressed and _pagefinished where the module has the sub. */
    public static void wire(BA ba, View view, String eventName) {
        if (ba.subExists(eventName + "_click")) {
            view.setOnClickListener(v -> ba.raiseEvent(v, eventName + "_click"));
        }
        if (view instanceof CompoundButton && ba.subExists(eventName + "_checkedchange")) {
            ((CompoundButton) view).setOnCheckedChangeListener((v, checked) -> ba.raiseEvent(v, eventName + "_checkedchange", checked));
        }
        if (view instanceof TextView && ba.subExists(eventName + "_enterpressed")) {
            ((TextView) view).setOnEditorActionListener((v, action, key) -> {
                if (action == EditorInfo.IME_NULL && key != null && key.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                ba.raiseEvent(v, eventName + "_enterpressed");
                return true;
            });
        }
        if (view instanceof WebView) {
            ((WebView) view).setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView v, String url) {
                    ba.raiseEvent(v, eventName + "_pagefinished", url);
                }
            });
        }
    }

    protected void init(BA ba, T view, String eventName) {
        setObject(view);
        view.setTag("");
        wire(ba, view, eventName.toLowerCase());
    }

    private FrameLayout.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) lp;
        }
        FrameLayout.LayoutParams p = lp == null ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) : new FrameLayout.LayoutParams(lp);
        p.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
        return p;
    }

    public void SetLayout(int left, int top, int width, int height) {
        FrameLayout.LayoutParams p = params();
        p.leftMargin = left;
        p.topMargin = top;
        p.width = width;
        p.height = height;
        p.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
        getObject().setLayoutParams(p);
    }

    /**
     * The duration is ignored here and the new place and size apply at once, unlike B4A, which
     * animates the change over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        SetLayout(left, top, width, height);
    }

    public void setTop(int top) {
        FrameLayout.LayoutParams p = params();
        p.topMargin = top;
        getObject().setLayoutParams(p);
    }

    public int getWidth() {
        return size(params().width, getObject().getWidth(), true);
    }

    public void setWidth(int width) {
        FrameLayout.LayoutParams p = params();
        p.width = width;
        getObject().setLayoutParams(p);
    }

    public int getHeight() {
        return size(params().height, getObject().getHeight(), false);
    }

    /** The set size; for a view that fills its parent, its laid-out size, else the parent's. */
    private int size(int set, int laidOut, boolean width) {
        View parent = (View) getObject().getParent();
        if (set >= 0 || laidOut > 0 || parent == null || parent.getLayoutParams() == null) {
            return set >= 0 ? set : laidOut;
        }
        ConcreteViewWrapper p = new ConcreteViewWrapper().wrap(parent);
        return width ? p.getWidth() : p.getHeight();
    }

    public void setHeight(int height) {
        FrameLayout.LayoutParams p = params();
        p.height = height;
        getObject().setLayoutParams(p);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The duration is ignored in this stub and the visibility changes at once, unlike B4A, which
     * fades the view in or out over that time.
     */
    public void SetVisibleAnimated(int duration, boolean visible) {
        setVisible(visible);
    }

    /**
     * The duration is ignored in this stub and the elevation is set at once, unlike B4A, which
     * animates it to the new value.
     */
    public void SetElevationAnimated(int duration, float elevation) {
        getObject().setElevation(elevation);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setColor(int color) {
        Drawable d = getObject().getBackground();
        if (d instanceof GradientDrawable) {
            ((GradientDrawable) d).setColor(color);
        } else {
            getObject().setBackgroundColor(color);
        }
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }
}
