// Stand-in for the CLVSwipe B4X class: pull to refresh for a customlistview.
package com.evveno.mco;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example3.customlistview;

/**
 * This stub only does pull to refresh. CLVSwipe also offers swipe actions on the list items, which
 * are not here.
 */
public class clvswipe extends B4AClass.ImplB4AClass {
    private BA callbackBA;
    private customlistview clv;
    private String eventName;
    private B4XViewWrapper refreshPanel;
    private boolean refreshing;
    private boolean pulled;
    private float downY = Float.NaN;

    /** Watches the list's touches: a drag down by 60dip that starts with the list at the top asks for a refresh. */
    public Object _initialize(BA _ba, customlistview clv, Object callback, String eventName) {
        ba = _ba;
        callbackBA = callback instanceof B4AClass && ((B4AClass) callback).getBA() != null ? ((B4AClass) callback).getBA() : _ba;
        this.clv = clv;
        this.eventName = eventName;
        clv.touchHook = this::onTouch;
        return this;
    }

    /** The panel shown over the top of the list while refreshing. */
    public String _setpulltorefreshpanel(B4XViewWrapper panel) {
        refreshPanel = panel;
        panel.setVisible(false);
        attachPanel();
        return "";
    }

    /** Hides the refresh panel; the list can be pulled again. */
    public String _refreshcompleted() {
        refreshing = false;
        if (refreshPanel != null) {
            refreshPanel.setVisible(false);
        }
        return "";
    }

    private void attachPanel() {
        View view = refreshPanel.getObject();
        if (clv._base == null || view.getParent() == clv._base.getObject()) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ((ViewGroup) clv._base.getObject()).addView(view);
    }

    /** Returns true from the moment the pull starts a refresh until the finger is lifted. */
    private boolean onTouch(View sv, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulled = false;
                downY = sv.getScrollY() == 0 ? ev.getY() : Float.NaN;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!pulled && !refreshing && ev.getY() - downY >= Common.DipToCurrent(60)) {
                    pulled = true;
                    startRefresh();
                }
                return pulled;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = pulled;
                pulled = false;
                downY = Float.NaN;
                return was;
            default:
                return pulled;
        }
    }

    private void startRefresh() {
        refreshing = true;
        if (refreshPanel != null) {
            attachPanel();
            refreshPanel.setVisible(true);
            refreshPanel.getObject().bringToFront();
        }
        callbackBA.raiseEvent(this, eventName + "_refreshrequested");
    }
}
