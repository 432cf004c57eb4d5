// Stand-in for the B4A runtime / B4X library class of this name: the members the app calls, written from its callers.
package anywheresoftware.b4a.objects.drawable;

public class CanvasWrapper {
    public static class BitmapWrapper {
    }
    public static class RectWrapper {
    }
}
