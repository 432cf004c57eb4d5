// Stand-in for the B4A runtime's BALayout: the panel every page and layout is placed in. Views sit at
// left/top margins with fixed sizes, as in B4A's designer; LoadLayout fills it from res/layout.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;

public class BALayout extends FrameLayout {
    public BALayout(Context context) {
        super(context);
    }

    /**
     * Adds the views of res/layout/name.xml to the parent, binds each named view (android:tag) to the
     * module's field _name, wires its events to name_* subs, and leaves every new view's tag "".
     */
    public static void loadLayout(ViewGroup parent, String name, BA ba) throws Exception {
        Context context = parent.getContext();
        int id = context.getResources().getIdentifier(name.toLowerCase(), "layout", context.getPackageName());
        if (id == 0) {
            throw new RuntimeException("Layout file not found: " + name);
        }
        int first = parent.getChildCount();
        LayoutInflater.from(context).inflate(id, parent, true);
        for (int i = first; i < parent.getChildCount(); i++) {
            bind(parent.getChildAt(i), ba);
        }
    }

    private static void bind(View view, BA ba) throws Exception {
        Object tag = view.getTag();
        view.setTag("");
        if (view instanceof ViewGroup && !(tag instanceof String && hasField(ba, (String) tag))) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bind(((ViewGroup) view).getChildAt(i), ba);
            }
        }
        if (!(tag instanceof String) || ((String) tag).isEmpty()) {
            return;
        }
        String eventName = ((String) tag).toLowerCase();
        Field field = hasField(ba, eventName) ? ba.eventsTarget.getClass().getField("_" + eventName) : null;
        if (field != null && field.getType().getName().equals("b4a.example3.customlistview")) {
            Object clv = field.get(ba.eventsTarget);
            if (clv == null) {
                clv = field.getType().getDeclaredConstructor().newInstance();
                field.set(ba.eventsTarget, clv);
            }
            clv.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(clv, ba, ba.eventsTarget, eventName);
            clv.getClass().getMethod("_designercreateview", Object.class).invoke(clv, view);
            return;
        }
        ViewWrapper.wire(ba, view, eventName);
        if (field != null && AbsObjectWrapper.class.isAssignableFrom(field.getType())) {
            Object wrapper = field.get(ba.eventsTarget);
            if (wrapper == null) {
                wrapper = field.getType().getDeclaredConstructor().newInstance();
                field.set(ba.eventsTarget, wrapper);
            }
            AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<?>) wrapper, view);
        }
    }

    private static boolean hasField(BA ba, String name) {
        try {
            ba.eventsTarget.getClass().getField("_" + name.toLowerCase());
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }
}
