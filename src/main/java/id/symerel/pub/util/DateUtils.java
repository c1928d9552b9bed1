package id.symerel.pub.util;

/**
 * Day helpers on epoch seconds; the window is the local day.
 */
public class DateUtils {

    public static long windowStart(long seconds) {
        return DateUtils2.startOfDay(seconds);
    }

    public static boolean isSameWindow(long seconds1, long seconds2) {
        return DateUtils2.isSameDay(seconds1, seconds2);
    }

    public static boolean isSameDay(long seconds1, long seconds2) {
        return DateUtils2.isSameDay(seconds1, seconds2);
    }
}
