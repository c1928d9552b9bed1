/*
 * Passes epoch milliseconds to DateHelper for the start and end of the containing day.
 */
package id.symerel.pub.util;

/**
 * Day bounds on epoch milliseconds.
 */
public class DayTimeUtils {

    public static long startOfDay(long millis) {
        return DateHelper.getStartOfDay(millis);
    }

    public static long endOfDay(long millis) {
        return DateHelper.getEndOfDay(millis);
    }
}
