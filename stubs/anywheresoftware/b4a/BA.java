// Stand-in for the B4A runtime's BA: the event hub of each module. Subs are found by their
// lower-case name, events can resume a waiting resumable sub, and values are converted the B4A way.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BA {
    public static Application applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public static final ArrayList<Activity> activities = new ArrayList<>();
    private static final ArrayList<Object[]> waiting = new ArrayList<>();
    public static Handler handler = new Handler(Looper.getMainLooper());

    public BA processBA;
    public Context context;
    public Activity activity;
    public Object eventsTarget;
    public HashMap<String, Method> htSubs;
    public String className;
    private Exception lastException;

    public BA(Context context, Object eventsTarget, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.eventsTarget = eventsTarget;
        this.className = className;
        if (applicationContext != context.getApplicationContext()) {
            trackActivities((Application) context.getApplicationContext());
        }
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this(parent.context, eventsTarget, className);
        this.processBA = parent.processBA != null ? parent.processBA : parent;
        this.htSubs = htSubs;
    }

    /** A new process: starts the main thread's queue and the list of activities afresh. */
    private static void trackActivities(Application app) {
        applicationContext = app;
        handler = new Handler(Looper.getMainLooper());
        activities.clear();
        waiting.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getMethods()) {
            if (m.getName().startsWith("_")) {
                htSubs.put(m.getName().toLowerCase(), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey("_" + sub.toLowerCase());
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Resumes a sub that waits for this event (and sender), else calls the event's sub. */
    public Object raiseEvent2(Object sender, boolean throwErrorIfMissingSub, String event, boolean notUsed, Object... params) {
        event = event.toLowerCase();
        for (Iterator<Object[]> it = waiting.iterator(); it.hasNext(); ) {
            Object[] w = it.next();
            if (w[0].equals(event) && (w[1] == null || w[1] == sender)) {
                it.remove();
                ((ResumableSub) w[2]).resumeSafe((BA) w[3], params);
                return null;
            }
        }
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub("_" + event, sender, params);
                if (r != SubDelegator.SubNotFound) {
                    return r;
                }
            }
            Method m = htSubs == null ? null : htSubs.get("_" + event);
            if (m == null) {
                if (throwErrorIfMissingSub) {
                    throw new RuntimeException("Sub " + event + " was not found.");
                }
                return null;
            }
            return m.invoke(eventsTarget, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void addWaitFor(String event, Object sender, ResumableSub rsub, BA ba) {
        waiting.add(new Object[]{event.toLowerCase(), sender, rsub, ba});
    }

    public void setLastException(Exception e) {
        (processBA != null ? processBA : this).lastException = e;
    }

    public Exception getLastException() {
        return processBA != null ? processBA.lastException : lastException;
    }

    /**
     * Always false in this stub. In B4A the runtime uses this check to tell whether code runs in
     * its debugging shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equals(s2);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float) {
            return NumberToString(((Number) o).doubleValue());
        }
        return String.valueOf(o);
    }

    public static String NumberToString(double d) {
        return d == Math.rint(d) && !Double.isInfinite(d) ? Long.toString((long) d) : Double.toString(d);
    }

    public static String NumberToString(long l) {
        return Long.toString(l);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        if (o instanceof Boolean) {
            return (Boolean) o ? 1 : 0;
        }
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (test == null ? values[i] == null : test.equals(values[i])) {
                return i;
            }
        }
        return -1;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
        return Enum.valueOf(cls, name);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    /** A sub with Sleep or Wait For: a state machine resumed by events. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public boolean completed;
        public Object result;
        public BA waitForBA;

        public abstract void resume(BA ba, Object[] result) throws Exception;

        public void resumeSafe(BA ba, Object[] result) {
            try {
                resume(ba, result);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
