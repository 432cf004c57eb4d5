// Stand-in for the B4A runtime's CSBuilder: builds styled text; each style runs from where it is opened until Pop/PopAll.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayList<Object> open = new ArrayList<>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        open.clear();
        return this;
    }

    /** Opens a style. It is set at once as an empty span that grows with the text, so inner styles win over outer ones. */
    private CSBuilder push(Object span) {
        int at = getObject().length();
        getObject().setSpan(span, at, at, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        open.add(span);
        return this;
    }

    public CSBuilder Color(int color) {
        return push(new ForegroundColorSpan(color));
    }

    /** Text size in dip. */
    public CSBuilder Size(int size) {
        return push(new AbsoluteSizeSpan(size, true));
    }

    public CSBuilder Bold() {
        return push(new StyleSpan(Typeface.BOLD));
    }

    public CSBuilder Alignment(Layout.Alignment alignment) {
        return push(new AlignmentSpan.Standard(alignment));
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        return this;
    }

    /** Closes every open style: each keeps the text appended since it was opened. */
    public CSBuilder PopAll() {
        SpannableStringBuilder sb = getObject();
        for (int i = open.size() - 1; i >= 0; i--) {
            Object span = open.get(i);
            int start = sb.getSpanStart(span);
            if (start < sb.length()) {
                sb.setSpan(span, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sb.removeSpan(span);
            }
        }
        open.clear();
        return this;
    }
}
