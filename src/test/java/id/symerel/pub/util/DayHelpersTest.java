/*
 * Checks two day helper classes, one working in epoch seconds and one in milliseconds, against
 * local day bounds computed with Calendar. The default zone is pinned to Asia/Jakarta before each
 * test and restored after it. Helpers that read the default zone therefore give repeatable bounds,
 * and other tests are left unaffected.
 */
package id.symerel.pub.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DayHelpersTest {
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    /**
     * Returns local wall time in the default zone as epoch millis; clear() zeroes seconds and
     * milliseconds so the value is exact.
     */
    private static long localMillis(int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2021, Calendar.JUNE, day, hour, minute);
        return cal.getTimeInMillis();
    }

    @Test
    public void secondsHelpersGiveTheLocalDayStart() {
        long midnight = localMillis(10, 0, 0) / 1000L;
        long lateSec = localMillis(10, 23, 59) / 1000L;
        // One second past the next local midnight, so it falls in a different day and window than
        // lateSec.
        long nextSec = localMillis(11, 0, 1) / 1000L;

        assertEquals(midnight, DateUtils.startOfDay(lateSec));
        assertEquals(midnight, DateUtils.windowStart(lateSec));
        assertTrue(DateUtils.isSameDay(midnight, lateSec));
        assertFalse(DateUtils.isSameDay(lateSec, nextSec));
        assertFalse(DateUtils.isSameWindow(lateSec, nextSec));
    }

    @Test
    public void millisHelpersGiveTheLocalDayBounds() {
        long noon = localMillis(10, 12, 0);
        assertEquals(localMillis(10, 0, 0), DayTimeUtils.startOfDay(noon));
        // The end of a day is the last millisecond before the next local midnight.
        assertEquals(localMillis(11, 0, 0) - 1, DayTimeUtils.endOfDay(noon));
    }
}
