// Stand-in for the B4X CustomListView class: a vertical scrolling list of panels, with item clicks and visible-range events.
package b4a.example3;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.ArrayList;

public class customlistview extends B4AClass.ImplB4AClass {
    /** The designer's FrameLayout that holds the list. */
    public B4XViewWrapper _base;
    /** The ScrollView; its inner panel holds one item panel per item, placed at its top. */
    public ScrollViewWrapper _sv;
    /** clvswipe watches the list's touches here; returning true takes the gesture away from the items. */
    public View.OnTouchListener touchHook;
    private BA callbackBA;
    private String eventName;
    private BALayout inner;
    private final ArrayList<_clvitem> items = new ArrayList<>();
    private int firstVisible = -1;
    private int lastVisible = -2;
    private boolean rangeCheckPosted;
    private int pendingScroll = -1;

    /** One item: Panel is the list's item panel, whose view 0 is the panel given to _add. */
    public static class _clvitem {
        public B4XViewWrapper Panel;
        public Object Value;
        public int Offset;
        public int Size;
    }

    /** A B4XViewWrapper of the list's ScrollView. */
    public static class ScrollViewWrapper extends B4XViewWrapper {
        public B4XViewWrapper getScrollViewInnerPanel() {
            return wrap(((ViewGroup) getObject()).getChildAt(0));
        }
    }

    public Object _initialize(BA _ba, Object callback, String eventName) {
        ba = _ba;
        callbackBA = callback instanceof B4AClass && ((B4AClass) callback).getBA() != null ? ((B4AClass) callback).getBA() : _ba;
        this.eventName = eventName.toLowerCase();
        return this;
    }

    /** Builds the list in the designer's view: a ScrollView filling it, with the item container inside. */
    public void _designercreateview(Object base) {
        ViewGroup baseView = (ViewGroup) base;
        Context context = baseView.getContext();
        _base = wrap(baseView);
        ListScrollView sv = new ListScrollView(context);
        sv.setFillViewport(true);
        baseView.addView(sv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        inner = new BALayout(context);
        sv.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        _sv = AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(), sv);
        items.clear();
        firstVisible = -1;
        lastVisible = -2;
    }

    /** Adds the panel as the last item; it keeps its height and gets the list's width. */
    public String _add(B4XViewWrapper panel, Object value) {
        View view = panel.getObject();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        int height = heightOf(view);
        BALayout holder = new BALayout(inner.getContext());
        holder.addView(view);
        wrap(view).SetLayout(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, height);
        _clvitem item = new _clvitem();
        item.Panel = wrap(holder);
        item.Value = value;
        // Items are stacked with no gap, whereas the real CustomListView puts a divider
        // (DividerSize) between items.
        item.Offset = totalHeight();
        item.Size = height;
        holder.setOnClickListener(v -> itemClicked(item));
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(v -> itemClicked(item));
            // touches still go to the holder, so a disabled item panel is clicked like any other
            view.setClickable(false);
        }
        inner.addView(holder);
        item.Panel.SetLayout(0, item.Offset, ViewGroup.LayoutParams.MATCH_PARENT, height);
        items.add(item);
        updateInnerHeight();
        postRangeCheck();
        return "";
    }

    public String _clear() {
        inner.removeAllViews();
        items.clear();
        updateInnerHeight();
        _sv.getObject().scrollTo(0, 0);
        postRangeCheck();
        return "";
    }

    public int _getsize() {
        return items.size();
    }

    public _clvitem _getrawlistitem(int index) {
        return items.get(index);
    }

    /** The panel given to _add for this item. */
    public B4XViewWrapper _getpanel(int index) {
        return items.get(index).Panel.GetView(0);
    }

    /** Scrolls so that the item is at the top (again after the next layout, if the list is not laid out yet). */
    public String _scrolltoitem(int index) {
        // Jumps at once, whereas the real CustomListView's ScrollToItem scrolls smoothly and
        // JumpToItem jumps.
        pendingScroll = items.get(index).Offset;
        _sv.getObject().scrollTo(0, pendingScroll);
        _sv.getObject().requestLayout();
        return "";
    }

    private void itemClicked(_clvitem item) {
        int index = items.indexOf(item);
        if (index >= 0 && callbackBA != null) {
            callbackBA.raiseEvent(this, eventName + "_itemclick", index, item.Value);
        }
    }

    private static B4XViewWrapper wrap(View view) {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), view);
    }

    private static int heightOf(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height >= 0) {
            return lp.height;
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    private int totalHeight() {
        if (items.isEmpty()) {
            return 0;
        }
        _clvitem last = items.get(items.size() - 1);
        return last.Offset + last.Size;
    }

    private void updateInnerHeight() {
        ViewGroup.LayoutParams lp = inner.getLayoutParams();
        lp.height = totalHeight();
        inner.setLayoutParams(lp);
    }

    /** Checks the visible range once the caller's code has run. */
    private void postRangeCheck() {
        if (!rangeCheckPosted) {
            rangeCheckPosted = true;
            BA.handler.post(this::checkRange);
        }
    }

    /** Raises eventName_visiblerangechanged(first, last) when the items in view changed; an empty list gives (0, -1). */
    private void checkRange() {
        rangeCheckPosted = false;
        if (_sv == null) {
            return;
        }
        int top = _sv.getObject().getScrollY();
        int height = _sv.getObject().getHeight();
        if (height <= 0) {
            height = _base.getHeight();
        }
        if (height <= 0) {
            height = _base.getObject().getResources().getDisplayMetrics().heightPixels;
        }
        int first = 0;
        int last = -1;
        for (int i = 0; i < items.size(); i++) {
            _clvitem item = items.get(i);
            if (item.Offset + item.Size <= top) {
                first = i + 1;
            } else if (item.Offset < top + height) {
                last = i;
            }
        }
        if (last < first) {
            first = Math.min(first, Math.max(items.size() - 1, 0));
            last = items.isEmpty() ? -1 : first;
        }
        if (first != firstVisible || last != lastVisible) {
            firstVisible = first;
            lastVisible = last;
            if (callbackBA != null) {
                callbackBA.raiseEvent(this, eventName + "_visiblerangechanged", first, last);
            }
        }
    }

    private class ListScrollView extends ScrollView {
        ListScrollView(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (touchHook != null && touchHook.onTouch(this, ev)) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (pendingScroll >= 0) {
                scrollTo(0, pendingScroll);
                pendingScroll = -1;
            }
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            postRangeCheck();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            postRangeCheck();
        }
    }
}
