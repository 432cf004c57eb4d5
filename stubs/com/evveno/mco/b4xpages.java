// Stand-in for the B4XPages library: pages added under ids (any case), shown one at a time over the
// activity's panel, with B4XPage_Created once, B4XPage_Appear on each show, and the back key asking
// the top page's B4XPage_CloseRequest.
package com.evveno.mco;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class b4xpages {
    private static ViewGroup activityRoot;
    private static final LinkedHashMap<String, B4AClass> pages = new LinkedHashMap<>();
    static final LinkedHashMap<B4AClass, B4XViewWrapper> roots = new LinkedHashMap<>();
    private static final ArrayList<B4AClass> stack = new ArrayList<>();

    public static void _initialize(BA ba, ViewGroup root) {
        activityRoot = root;
        pages.clear();
        roots.clear();
        stack.clear();
    }

    public static void _addpage(BA ba, String id, B4AClass page) {
        pages.put(id.toLowerCase(), page);
    }

    public static Object _getpage(BA ba, String id) {
        return pages.get(id.toLowerCase());
    }

    public static String _showpage(BA ba, String id) {
        B4AClass page = pages.get(id.toLowerCase());
        if (!stack.isEmpty() && stack.get(stack.size() - 1) == page) {
            return "";
        }
        stack.remove(page);
        stack.add(page);
        appear(page);
        return "";
    }

    public static String _showpageandremovepreviouspages(BA ba, String id) {
        _showpage(ba, id);
        B4AClass page = stack.get(stack.size() - 1);
        for (B4AClass other : stack) {
            if (other != page) {
                roots.get(other).setVisible(false);
            }
        }
        stack.clear();
        stack.add(page);
        return "";
    }

    /** Takes the page off the stack; the page before it shows again, or the app ends with the last one. */
    public static String _closepage(BA ba, Object page) {
        boolean top = !stack.isEmpty() && stack.get(stack.size() - 1) == page;
        stack.remove(page);
        if (roots.containsKey(page)) {
            roots.get(page).setVisible(false);
        }
        if (stack.isEmpty()) {
            Common.ExitApplication();
        } else if (top) {
            appear(stack.get(stack.size() - 1));
        }
        return "";
    }

    /** The back key: the top page's B4XPage_CloseRequest decides; True closes the page. */
    public static void _backpressed() {
        B4AClass page = stack.get(stack.size() - 1);
        BA pageBA = page.getBA();
        if (!pageBA.subExists("b4xpage_closerequest")) {
            _closepage(pageBA, page);
            return;
        }
        Object request = pageBA.raiseEvent(null, "b4xpage_closerequest");
        if (!(request instanceof Common.ResumableSubWrapper)) {
            if (Boolean.TRUE.equals(request)) {
                _closepage(pageBA, page);
            }
            return;
        }
        Common.WaitFor("complete", pageBA, new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                if (result != null && Boolean.TRUE.equals(result[0])) {
                    _closepage(pageBA, page);
                }
            }
        }, request);
    }

    /**
     * No page ever gets B4XPage_Disappear in this stub. B4XPages raises it on the page that stops
     * being shown.
     */
    private static void appear(B4AClass page) {
        for (B4XViewWrapper root : roots.values()) {
            root.setVisible(false);
        }
        B4XViewWrapper root = roots.get(page);
        if (root == null) {
            BALayout panel = new BALayout(activityRoot.getContext());
            activityRoot.addView(panel);
            root = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel);
            android.util.DisplayMetrics screen = activityRoot.getResources().getDisplayMetrics();
            root.SetLayout(0, 0, screen.widthPixels, screen.heightPixels);
            roots.put(page, root);
            page.getBA().raiseEvent(null, "b4xpage_created", root);
        }
        root.setVisible(true);
        root.getObject().bringToFront();
        // B4XPage_Appear comes once the caller's sub has run (callers fill the page's views after ShowPage),
        // if the page is still the one shown.
        BA.handler.post(() -> {
            if (!stack.isEmpty() && stack.get(stack.size() - 1) == page) {
                page.getBA().raiseEvent(null, "b4xpage_appear");
            }
        });
    }
}
