/*
 * Rounds a number to a given count of decimal places and returns it as a float.
 */
package id.symerel.pub.util;

public class RoundingUtils {

    public static float roundTo(double value, int precision) {
        // For (3.14159, 2), the multiplier is 100, 314.159 rounds to 314, and dividing back gives
        // 3.14.
        final int multiplier = (int) (Math.pow(10, precision));
        return ((float) Math.round(value * multiplier)) / multiplier;
    }

    public static float roundTo2(double value) {
        return roundTo(value, 2);
    }
}
