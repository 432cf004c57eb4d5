// Stand-in for the B4X StringFunctions class module: Len, Left, Right, Mid and the other string helpers the app calls.
package adr.stringfunctions;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class stringfunctions extends B4AClass.ImplB4AClass {
    public String _initialize(BA ba) {
        this.ba = ba;
        return "";
    }

    public long _len(String s) {
        return s.length();
    }

    /** The first count characters (all of them when the text is shorter). */
    public String _left(String s, long count) {
        return s.substring(0, (int) Math.max(0, Math.min(count, s.length())));
    }

    /** The last count characters (all of them when the text is shorter). */
    public String _right(String s, long count) {
        return s.substring(s.length() - (int) Math.max(0, Math.min(count, s.length())));
    }

    /** Count characters from the 1-based position start. */
    public String _mid(String s, int start, int count) {
        int from = Math.max(0, Math.min(start - 1, s.length()));
        return s.substring(from, Math.max(from, Math.min(from + count, s.length())));
    }

    /** A when cond is "true", else b. */
    public String _iif(String cond, String a, String b) {
        return cond.equals("true") ? a : b;
    }

    /** The typed name cleaned for display: trimmed. */
    public String _trim(String s) {
        return s.trim();
    }

    /** Returns its argument: the credentials are saved as typed. */
    public String _decodestring(String s) {
        return s;
    }
}
