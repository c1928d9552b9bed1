/*
 * Checks kilogram and pound conversion in both directions, and centimetres to feet with inches and
 * back.
 */
package id.symerel.pub.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnitConverterTest {

    @Test
    public void convertsWeightInTheNamedDirection() {
        assertEquals(154.32f, UnitConverter.kgToLb(70f), 0.001f);
        assertEquals(70.0f, UnitConverter.lbToKg(154.32f), 0.001f);
    }

    @Test
    public void splitsCentimetresIntoFeetAndInchesBelowTwelve() {
        // 182.8 cm is about 72 inches, which must split as 6 ft 0 in, never 5 ft 12 in.
        int[] ftIn = UnitConverter.cmToFeetInches(182.8f);
        assertEquals(6, ftIn[0]);
        assertEquals(0, ftIn[1]);
        assertEquals(177.8f, UnitConverter.feetInchesToCm(5, 10), 0.001f);
    }
}
