// Stand-in for the B4A runtime's StateListDrawable: one drawable per view state, first match wins.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<android.graphics.drawable.StateListDrawable> {

    public void Initialize() {
        setObject(new android.graphics.drawable.StateListDrawable());
    }

    /** A negative state means "not in that state" (e.g. -android.R.attr.state_enabled). */
    public void AddState(int state, Drawable drawable) {
        getObject().addState(new int[]{state}, drawable);
    }
}
