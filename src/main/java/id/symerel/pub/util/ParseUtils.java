/*
 * Parses numbers leniently, returning -1 on failure and the absolute value otherwise, so "-4"
 * gives 4; also prints floats without a trailing .0.
 */
package id.symerel.pub.util;

public class ParseUtils {

    public static float parseFloatSafe(String s) {
        float f = -1;

        try {
            f = Float.parseFloat(s);
            f = Math.abs(f);
        } catch (Exception ignored) {

        }

        return f;
    }

    public static int parseIntSafe(String s) {
        int i = -1;

        try {
            i = Integer.parseInt(s);
            i = Math.abs(i);
        } catch (Exception ignored) {

        }

        return i;
    }

    public static String formatFloat(float value) {
        // Drops a trailing decimal point with its zeros, so 3.0f prints "3" and 2.5f stays "2.5".
        return String.valueOf(value).replaceAll("\\.?0*$", "");
    }
}
