// Stand-in for the B4A runtime's DateTime keywords: ticks (ms since the epoch) printed and parsed with one process-wide date format.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTime {
    private static final String TIME_FORMAT = "HH:mm:ss";
    private static String dateFormat = "MM/dd/yyyy";

    public static void setDateFormat(String pattern) {
        dateFormat = pattern;
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }

    /** The date part of the ticks in the current date format. */
    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks));
    }

    /** Reads a date in the current date format and a time in the time format. */
    public static long DateTimeParse(String date, String time) throws ParseException {
        // The time format is fixed here, whereas B4A can change it with DateTime.TimeFormat.
        return new SimpleDateFormat(dateFormat + " " + TIME_FORMAT).parse(date + " " + time).getTime();
    }
}
