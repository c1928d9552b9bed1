/*
 * Checks that a decimal filter allowing zero integer digits accepts a leading-point fraction and
 * rejects a bare digit.
 */
package id.symerel.pub.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

    @Test
    public void decimalFilterWithNoIntegerDigitsTakesOnlyTheFraction() {
        DecimalInputFilter filter = new DecimalInputFilter(0, 2);
        // Under the InputFilter contract, null keeps the typed text and an empty string drops it.
        assertNull(filter.filter(".5", 0, 2, new SpannedString(""), 0, 0));
        assertEquals("", filter.filter("5", 0, 1, new SpannedString(""), 0, 0));
    }
}
