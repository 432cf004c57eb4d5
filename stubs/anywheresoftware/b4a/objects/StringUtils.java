// Stand-in for the B4A StringUtils library: the height a text takes when wrapped in a label.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringUtils {

    /** Lays the text out at the label's width (its layout params' width when not laid out yet) with its paint and spacing. */
    public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
        int width = label.getWidth();
        ViewGroup.LayoutParams lp = label.getLayoutParams();
        if (width <= 0 && lp != null && lp.width > 0) {
            width = lp.width;
        }
        if (width <= 0) {
            width = label.getResources().getDisplayMetrics().widthPixels;
        }
        width = Math.max(1, width - label.getCompoundPaddingLeft() - label.getCompoundPaddingRight());
        return StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), width)
                .setLineSpacing(label.getLineSpacingExtra(), label.getLineSpacingMultiplier())
                .setIncludePad(label.getIncludeFontPadding())
                .build()
                .getHeight();
    }
}
