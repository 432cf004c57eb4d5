// Stand-in for the B4A runtime's PanelWrapper: a panel that holds views and loads layouts.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(BA ba, String eventName) {
        init(ba, new BALayout(ba.context), eventName);
    }

    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        BALayout.loadLayout(getObject(), layoutFile, ba);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view);
        new ConcreteViewWrapper().wrap(view).SetLayout(left, top, width, height);
    }

    public ConcreteViewWrapper GetView(int index) {
        return new ConcreteViewWrapper().wrap(getObject().getChildAt(index));
    }

    public int getNumberOfViews() {
        return getObject().getChildCount();
    }

    public int getSize() {
        return getObject().getChildCount();
    }

    public View Get(int index) {
        return getObject().getChildAt(index);
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }
}
