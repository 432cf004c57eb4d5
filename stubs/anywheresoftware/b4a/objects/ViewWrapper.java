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
        FrameLayout.LayoutParams p = lp == null ? new FrameLayout.LayoutParams(-1, -1) : new FrameLayout.LayoutParams(lp);
        p.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
        return p;
    }

    private void apply(FrameLayout.LayoutParams p) {
        getObject().setLayoutParams(p);
    }

    public void SetLayout(int left, int top, int width, int height) {
        FrameLayout.LayoutParams p = params();
        p.leftMargin = left;
        p.topMargin = top;
        p.width = width;
        p.height = height;
        p.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
        apply(p);
    }

    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        SetLayout(left, top, width, height);
    }

    public int getLeft() {
        return params().leftMargin;
    }

    public void setLeft(int left) {
        FrameLayout.LayoutParams p = params();
        p.leftMargin = left;
        apply(p);
    }

    public int getTop() {
        return params().topMargin;
    }

    public void setTop(int top) {
        FrameLayout.LayoutParams p = params();
        p.topMargin = top;
        apply(p);
    }

    /** The set width; for a view that fills its parent, the parent's. */
    public int getWidth() {
        int w = params().width;
        if (w >= 0) {
            return w;
        }
        View parent = (View) getObject().getParent();
        return getObject().getWidth() > 0 || !(parent != null && parent.getLayoutParams() != null)
                ? getObject().getWidth() : new ConcreteViewWrapper().wrap(parent).getWidth();
    }

    public void setWidth(int width) {
        FrameLayout.LayoutParams p = params();
        p.width = width;
        apply(p);
    }

    public int getHeight() {
        int h = params().height;
        if (h >= 0) {
            return h;
        }
        View parent = (View) getObject().getParent();
        return getObject().getHeight() > 0 || !(parent != null && parent.getLayoutParams() != null)
                ? getObject().getHeight() : new ConcreteViewWrapper().wrap(parent).getHeight();
    }

    public void setHeight(int height) {
        FrameLayout.LayoutParams p = params();
        p.height = height;
        apply(p);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void SetVisibleAnimated(int duration, boolean visible) {
        setVisible(visible);
    }

    public void SetElevationAnimated(int duration, float elevation) {
        getObject().setElevation(elevation);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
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

    public Drawable getBackground() {
        return getObject().getBackground();
    }

    public boolean RequestFocus() {
        return getObject().requestFocus();
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void RemoveView() {
        if (getObject().getParent() != null) {
            ((ViewGroup) getObject().getParent()).removeView(getObject());
        }
    }

    public void Invalidate() {
        getObject().invalidate();
    }
}
