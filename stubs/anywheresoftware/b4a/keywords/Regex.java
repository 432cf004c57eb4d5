// Stand-in for the B4A runtime's Regex keywords, done with java.util.regex.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.regex.Pattern;

public class Regex {
    public static Matcher Matcher(String pattern, String text) {
        Matcher m = new Matcher();
        m.setObject(Pattern.compile(pattern).matcher(text));
        return m;
    }

    public static String[] Split(String pattern, String text) {
        return text.split(pattern);
    }

    /** The matcher of a pattern over a text (the app only takes the java.util.regex.Matcher out). */
    public static class Matcher extends AbsObjectWrapper<java.util.regex.Matcher> {
    }
}
