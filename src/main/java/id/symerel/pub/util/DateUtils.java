package id.symerel.pub.util;

/**
 * Day helpers on epoch seconds; the window is the local day.
 */
public class DateUtils {

    public static long windowStart(long seconds) {
        return startOfDay(seconds);
    }

    public static boolean isSameWindow(long seconds1, long seconds2) {
        return isSameDay(seconds1, seconds2);
    }

    public static boolean isSameDay(long seconds1, long seconds2) {
        return startOfDay(seconds1) == startOfDay(seconds2);
    }

    // Start of the local day, in seconds.
    public static long startOfDay(long seconds) {
        return DateHelper.getStartOfDay(seconds * 1000L) / 1000L;
    }

    public static long getDayStart(long seconds) {
        return startOfDay(seconds);
    }

    public static long getStartOfDaySeconds(long seconds) {
        return startOfDay(seconds);
    }
}
