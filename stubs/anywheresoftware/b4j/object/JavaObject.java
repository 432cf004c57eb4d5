// Stand-in for the B4A runtime / B4X library class of this name: the members the app calls, written from its callers.
package anywheresoftware.b4j.object;

public class JavaObject {
}
