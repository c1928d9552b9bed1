/*
 * Converts epoch-millisecond times to calendar fields, day boundaries, localized names and
 * formatted strings, computes ages, and checks whether the current clock time falls in a daily
 * window. Most helpers call getCalendar, which returns the calendar set through setCalendar or
 * else a fresh Calendar.getInstance. Once a calendar is set, each such call sets its time on that
 * one shared instance, so its fields reflect the last call. The age methods and isTimeRangeActive
 * always create their own instances. Names and formats follow the default locale, except
 * formatTime, which uses US.
 */
package id.symerel.pub.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper {
    /**
     * Optional calendar shared by every method that goes through getCalendar; null means each call
     * gets its own fresh instance.
     */
    private static Calendar calendar;

    /**
     * Passing null goes back to a fresh instance per call; a calendar set here keeps its own time
     * zone and is changed by later calls.
     */
    public static void setCalendar(Calendar cal) {
        calendar = cal;
    }

    /**
     * Returns the weekday name, a space, then formatDate with the year shown.
     */
    public static String formatDayAndDate(Context context, long time, boolean abbrevDay) {
        StringBuilder sb = new StringBuilder();
        sb.append(getDayName(time, abbrevDay));
        sb.append(" ");
        sb.append(formatDate(context, time, true));
        return sb.toString();
    }

    /**
     * Returns day, zero-based month and year in that order, so 10 June 2024 gives {10, 5, 2024}.
     */
    public static int[] getDateParts(long timeMillis) {
        int[] dateParts = new int[3];
        Calendar cal = getCalendar();
        cal.setTimeInMillis(timeMillis);
        dateParts[0] = cal.get(Calendar.DAY_OF_MONTH);
        dateParts[1] = cal.get(Calendar.MONTH);
        dateParts[2] = cal.get(Calendar.YEAR);
        return dateParts;
    }

    public static int getDayOfMonth(long timeMillis) {
        Calendar cal = getCalendar();
        cal.setTimeInMillis(timeMillis);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfWeek(long timeMillis) {
        Calendar cal = getCalendar();
        cal.setTimeInMillis(timeMillis);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Returns the number of days in the month containing the time, for example 29 for any time in
     * February 2024.
     */
    public static int getMaxDayOfMonth(long timeMillis) {
        Calendar cal = getCalendar();
        cal.setTimeInMillis(timeMillis);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Sets hour, minute, second and millisecond to their maxima (23, 59, 59, 999), which gives the
     * last millisecond of the same local day.
     */
    public static long getEndOfDay(long timeMillis) {
        Calendar cal = getCalendar();
        cal.setTimeInMillis(timeMillis);
        cal.set(Calendar.HOUR_OF_DAY, cal.getMaximum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND));
        return cal.getTimeInMillis();
    }

    /**
     * Divides by 1000 and truncates, so the .999 fraction of the last millisecond is dropped.
     */
    public static long getEndOfDaySeconds(long timeMillis) {
        return getEndOfDay(timeMillis) / 1000L;
    }

    /**
     * Sets the time fields to their minima, which gives local midnight at the start of the same
     * day.
     */
    public static long getStartOfDay(long timeMillis) {
        Calendar cal = getCalendar();
        cal.setTimeInMillis(timeMillis);
        cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));
        return cal.getTimeInMillis();
    }

    /**
     * Returns the full month name in the default locale; passing false to getMonthName selects
     * getMonths over getShortMonths.
     */
    public static String getFullMonthName(long joinDate) {
        return getMonthName(joinDate, false);
    }

    /**
     * style picks LONG names such as "Monday" or SHORT ones such as "Mon" in English; any failure
     * from getDisplayName yields an empty string.
     */
    public static String getDayName(long time, boolean abbrevDay) {
        Calendar cal = getCalendar();
        cal.setTimeInMillis(time);
        int style = Calendar.LONG;
        if (abbrevDay) {
            style = Calendar.SHORT;
        }
        try {
            return cal.getDisplayName(Calendar.DAY_OF_WEEK, style, Locale.getDefault());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Formats the date with an abbreviated month, with or without the year, through the platform
     * DateUtils formatter; an exception gives an empty string.
     */
    public static String formatDate(Context context, long date, boolean showYear) {
        int flags = (showYear ? DateUtils.FORMAT_SHOW_YEAR : DateUtils.FORMAT_NO_YEAR)
                | DateUtils.FORMAT_ABBREV_MONTH;
        try {
            return DateUtils.formatDateTime(context, date, flags);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds a new formatter on each call with the pattern weekday, month, day, year, for example
     * "Mon, Jun 10 2024" in an English locale.
     */
    public static String formatFullDate(long time) {
        return new SimpleDateFormat("EE, MMM d yyyy", Locale.getDefault()).format(new Date(time));
    }

    /**
     * month is a zero-based index into the short month names, so (0, 2024) gives "Jan 2024" in
     * English; a negative month or year gives an empty string.
     */
    public static String formatMonthYear(int month, int year) {
        if (month >= 0 && year >= 0) {
            return getShortMonthName(month) + " " + year;
        }
        return "";
    }

    /**
     * Starts from the calendar's current value (now, for a fresh instance), overwrites year,
     * zero-based month and day, then sets the time to midnight. Calendar leniency rolls
     * out-of-range values over, so (2024, 0, 32) lands on 1 February.
     */
    public static long getStartOfDate(int year, int month, int day) {
        Calendar cal = getCalendar();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, cal.getMinimum(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, cal.getMinimum(Calendar.MINUTE));
        cal.set(Calendar.SECOND, cal.getMinimum(Calendar.SECOND));
        cal.set(Calendar.MILLISECOND, cal.getMinimum(Calendar.MILLISECOND));
        return cal.getTimeInMillis();
    }

    /**
     * Always gives the 24-hour "HH:mm" form with US-locale digits, for example 13:05, formatted in
     * the default time zone.
     */
    public static String formatTime(Context context, long date) {
        Calendar calendar = getCalendar();
        calendar.setTimeInMillis(date);
        DateFormat f = new SimpleDateFormat("HH:mm", Locale.US);
        return f.format(calendar.getTime());
    }

    /**
     * Check that a date/time is within between two date/times without including the
     * endpoints.
     *
     * @param when  The {@link Calendar} to check
     * @param begin the starting date/time of the range
     * @param end   the ending date/time of the range
     * @return {@code true} if when {@code >} begin and when {@code <} end,
     * {@code false} if any of the inputs is null
     */
    public static boolean isBetween(Calendar when, Calendar begin, Calendar end) {
        if (when == null || begin == null || end == null) {
            return false;
        }
        return when.after(begin) && when.before(end);
    }

    /**
     * Reports whether now falls strictly inside the daily window from begin to end; hours must be
     * 0 to 23 and minutes 0 to 59, or the result is false.
     */
    public static boolean isTimeRangeActive(int beginHour, int beginMinute, int endHour, int endMinute) {
        if (!isInRange(beginHour, 0, 23) || !isInRange(beginMinute, 0, 59)
                || !isInRange(endHour, 0, 23) || !isInRange(endMinute, 0, 59)) {
            return false;
        }

        // An equal start and end counts as a window covering the whole day.
        if (endHour == beginHour && endMinute == beginMinute) {
            return true;
        }
        // The clones share the same instant, so the three calendars differ only in the fields set
        // below, and all three keep the milliseconds of now.
        Calendar openingTime = Calendar.getInstance();
        Calendar closingTime = (Calendar) openingTime.clone();
        Calendar currentTime = (Calendar) openingTime.clone();

        openingTime.set(Calendar.HOUR_OF_DAY, beginHour);
        openingTime.set(Calendar.MINUTE, beginMinute);
        openingTime.set(Calendar.SECOND, 0);

        closingTime.set(Calendar.HOUR_OF_DAY, endHour);
        closingTime.set(Calendar.MINUTE, endMinute);
        closingTime.set(Calendar.SECOND, 0);

        // For the window 22:00 to 02:00 checked at 01:00, closing moves to tomorrow 02:00 and now
        // moves to tomorrow 01:00, which is inside. Checked at 12:00, now becomes tomorrow 12:00,
        // which is after closing, so the result is false.
        if (endHour < beginHour || (endHour == beginHour && endMinute < beginMinute)) {
            //we are open past midnight, move closingTime to the coming day
            closingTime.add(Calendar.DAY_OF_MONTH, 1);
            //check if current time should be interpreted as occurring
            //past midnight, that is before today's opening time
            if (currentTime.before(openingTime)) {
                currentTime.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        return isBetween(currentTime, openingTime, closingTime);
    }

    /**
     * Month names come from DateFormatSymbols in the default locale; abbrev true gives "Jun" in
     * English and false gives "June".
     */
    public static String getMonthName(long timeMillis, boolean abbrev) {
        Calendar cal = getCalendar();
        cal.setTimeInMillis(timeMillis);
        int month = cal.get(Calendar.MONTH);
        return abbrev ? new DateFormatSymbols().getShortMonths()[month] : new DateFormatSymbols().getMonths()[month];
    }

    /**
     * monthIndex is zero-based, as returned by Calendar.MONTH.
     */
    public static String getShortMonthName(int monthIndex) {
        return new DateFormatSymbols().getShortMonths()[monthIndex];
    }

    /**
     * monthOfYear is zero-based. Age drops by one until the birth month and day are reached. Born
     * 10 June 2000, this gives 23 on 9 June 2024 and 24 on 10 June 2024.
     */
    public static int getAgeFromDate(int dayOfMonth, int monthOfYear, int year) {
        // Both calendars start as now, and set replaces only year, month and day, so the birth
        // date keeps the current time of day, which the month-and-day comparison ignores.
        Calendar dateOfBirth = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dateOfBirth.set(year, monthOfYear, dayOfMonth);
        int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);

        if (isBeforeBirthday(today, dateOfBirth)) {
            age--;
        }

        return age;
    }

    /** True while today's month and day come before those of the birth date. */
    private static boolean isBeforeBirthday(Calendar today, Calendar dateOfBirth) {
        return today.get(Calendar.MONTH) < dateOfBirth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dateOfBirth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dateOfBirth.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Same month-and-day rule as getAgeFromDate, with the birth date given in milliseconds.
     */
    public static int getAge(long date) {
        Calendar dateOfBirth = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dateOfBirth.setTimeInMillis(date);
        int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);
        if (isBeforeBirthday(today, dateOfBirth)) {
            age--;
        }
        return age;
    }

    /**
     * Without a calendar set through setCalendar, each call gets a new instance in the default
     * time zone and locale.
     */
    private static Calendar getCalendar() {
        return calendar == null ? Calendar.getInstance() : calendar;
    }

    /**
     * Returns local midnight today through the same getCalendar path.
     */
    public static long getStartOfToday() {
        return DateHelper.getStartOfDay(System.currentTimeMillis());
    }

    /**
     * Both ends are inclusive.
     */
    private static boolean isInRange(int value, int min, int max) {
        return value >= min && value <= max;
    }
}
