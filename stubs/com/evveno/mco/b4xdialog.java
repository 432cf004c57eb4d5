// Stand-in for the B4XDialog B4X class: a dialog drawn over the page (a cover panel with a title bar, the content and buttons).
package com.evveno.mco;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog extends B4AClass.ImplB4AClass {
    /** The title: a String or styled text. */
    public Object _title = "";
    /** Background colour of the dialog box. */
    public int _backgroundcolor;
    /** Title bar height (0: no title bar). */
    public int _titlebarheight;
    /** Buttons bar height. */
    public int _buttonsheight;
    /** Border colour of the dialog box. */
    public int _bordercolor;
    /** Corner radius of the dialog box, in pixels. */
    public int _bordercornersradius;
    /** Buttons colour. */
    public int _buttonscolor;
    /** Buttons text colour. */
    public int _buttonstextcolor;
    /** Body text colour (for text content; custom content keeps its own colours). */
    public int _bodytextcolor;
    /** Title bar colour. */
    public int _titlebarcolor;
    /** Title bar text colour. */
    public int _titlebartextcolor;
    private B4XViewWrapper parent;
    private BALayout cover;
    private BALayout box;
    private View content;
    private BA.ResumableSub rsub;

    /** parent: the panel the dialog covers (the page root). Sets the default style. */
    public Object _initialize(BA _ba, B4XViewWrapper parent) {
        ba = _ba;
        this.parent = parent;
        _title = "";
        _backgroundcolor = Colors.White;
        _titlebarheight = Common.DipToCurrent(40);
        _buttonsheight = Common.DipToCurrent(40);
        _bordercolor = 0xFF808080;
        _bordercornersradius = Common.DipToCurrent(2);
        _buttonscolor = 0xFF808080;
        _buttonstextcolor = Colors.White;
        _bodytextcolor = Colors.Black;
        _titlebarcolor = 0xFF404040;
        _titlebartextcolor = Colors.White;
        return this;
    }

    /**
     * Shows the content in the dialog, with a button for each non-empty text. The result completes
     * with the DialogResponse of the button pressed, or the value given to _close.
     */
    public Common.ResumableSubWrapper _showcustom(B4XViewWrapper content, String yes, String no, String cancel) {
        if (cover != null) {
            _close(DialogResponse.CANCEL);
        }
        Context context = parent.getObject().getContext();
        this.content = content.getObject();
        if (this.content.getParent() != null) {
            ((ViewGroup) this.content.getParent()).removeView(this.content);
        }
        int width = size(this.content, true);
        int height = size(this.content, false);
        int titleHeight = _titlebarheight;
        String[] texts = {cancel, no, yes};
        int[] results = {DialogResponse.CANCEL, DialogResponse.NEGATIVE, DialogResponse.POSITIVE};
        int buttons = 0;
        for (String t : texts) {
            buttons += t.length() > 0 ? 1 : 0;
        }
        int buttonsHeight = buttons > 0 ? _buttonsheight : 0;

        cover = new BALayout(context);
        cover.setBackgroundColor(Colors.ARGB(150, 0, 0, 0));
        cover.setClickable(true);
        cover.setElevation(Common.DipToCurrent(20));
        box = new BALayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(_backgroundcolor);
        background.setCornerRadius(_bordercornersradius);
        background.setStroke(Common.DipToCurrent(1), _bordercolor);
        box.setBackground(background);
        box.setClickable(true);
        cover.addView(box, new FrameLayout.LayoutParams(width, titleHeight + height + buttonsHeight, Gravity.CENTER));
        if (titleHeight > 0) {
            TextView title = new TextView(context);
            title.setText(BA.ObjectToCharSequence(_title));
            title.setTextColor(_titlebartextcolor);
            title.setBackgroundColor(_titlebarcolor);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);
            add(box, title, 0, 0, width, titleHeight);
        }
        add(box, this.content, 0, titleHeight, width, height);
        int left = 0;
        for (int i = 0; i < texts.length; i++) {
            if (texts[i].length() == 0) {
                continue;
            }
            TextView button = new TextView(context);
            button.setText(texts[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(_buttonstextcolor);
            button.setBackgroundColor(_buttonscolor);
            int result = results[i];
            button.setOnClickListener(v -> _close(result));
            add(box, button, left, titleHeight + height, width / buttons, buttonsHeight);
            left += width / buttons;
        }
        ((ViewGroup) parent.getObject()).addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rsub = new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
            }
        };
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /** Shows the template's panel in the dialog; the template closes the dialog when a date is picked. */
    public Common.ResumableSubWrapper _showtemplate(b4xdatetemplate template, String yes, String no, String cancel) {
        // Only the template's panel is used here. B4XDialog also calls the template's Show before
        // showing and its DialogClosed with the result afterwards; this stub never calls either.
        return _showcustom(template._getpanel(this), yes, no, cancel);
    }

    /** Closes the dialog (if shown) with this result. */
    public boolean _close(int result) {
        if (cover == null) {
            return false;
        }
        box.removeView(content);
        ((ViewGroup) parent.getObject()).removeView(cover);
        cover = null;
        box = null;
        content = null;
        BA.ResumableSub done = rsub;
        rsub = null;
        Common.ReturnFromResumableSub(done, result);
        return true;
    }

    private static void add(ViewGroup group, View view, int left, int top, int width, int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
        lp.leftMargin = left;
        lp.topMargin = top;
        group.addView(view, lp);
    }

    /** The content's set width or height; when it has none, its measured one. */
    private static int size(View view, boolean width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int set = lp == null ? -1 : width ? lp.width : lp.height;
        if (set >= 0) {
            return set;
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return width ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }
}
