/*
 * Checks that the span formatter joins a number and its unit with a hair space and shrinks only
 * the unit with a relative size span. Cases cover calories, steps, distance, speed, duration and
 * both joinSpans forms.
 */
package id.symerel.tempo.format;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpanFormatterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void givesNumberAndUnitWithOnlyTheUnitShrunk() {
        CharSequence cals = SpanFormatter.formatCalories(context, 120);
        assertEquals("120\u200acals", cals.toString());
        RelativeSizeSpan span = ((Spanned) cals).getSpans(0, cals.length(), RelativeSizeSpan.class)[0];
        assertEquals(4, ((Spanned) cals).getSpanStart(span));
        assertEquals(0.55f, span.getSizeChange(), 0f);

        // A count of one uses the singular unit, and 1.26 km is rounded to one decimal, 1.3.
        assertEquals("1\u200astep", SpanFormatter.formatSteps(context, 1, 0.7f).toString());
        assertEquals("1.3\u200akm", SpanFormatter.formatKilometers(context, 1.26f).toString());
        assertEquals("4.5\u200akm/h", SpanFormatter.formatKilometersPerHour(context, 4.5).toString());
        // 90 minutes between 0 and 5400000 ms splits into 1 h and 30 min.
        assertEquals("1\u200ah  30\u200amin",
                SpanFormatter.formatDuration(context, 0L, 90 * 60 * 1000L).toString());
        // Here the arguments are number, unit, separator, prefix and scale, and the prefix is
        // placed first.
        assertEquals("+70.5 kg", SpanFormatter.joinSpans("70.5", "kg", " ", "+", 0.6f).toString());
    }

    @Test
    public void joinSpansWithATitlePutsItFirstAndShrinksOnlyTheUnit() {
        CharSequence text = SpanFormatter.joinSpans("Avg ", "70.5", " ", "kg");
        assertEquals("Avg 70.5 kg", text.toString());
        RelativeSizeSpan span = ((Spanned) text).getSpans(0, text.length(), RelativeSizeSpan.class)[0];
        // The span begins two characters before the end, so it covers just "kg" and leaves the
        // title and number full size.
        assertEquals(text.length() - 2, ((Spanned) text).getSpanStart(span));
    }
}
