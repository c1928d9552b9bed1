package id.symerel.pub.util;

/**
 * Metric/imperial conversions, rounded to a given number of decimals.
 */
public class UnitConverter {

    /**
     * Example: 5 ft 10 in is 70 in, which is 177.8 cm, rounded to two decimals.
     */
    public static float feetInchesToCm(int feet, int inches) {
        return feetInchesToCmRounded(feet, inches, 2);
    }

    // Divides by the kg-to-lb factor, rounded to one decimal.
    public static float lbToKg(float value) {
        return lbToKgRounded(value, 1);
    }

    // Multiplies by the kg-to-lb factor, rounded to two decimals.
    public static float kgToLb(float value) {
        return kgToLbRounded(value, 2);
    }

    // --- Rounded variants -------------------------------------------------------------------

    public static float feetInchesToCmRounded(int feet, int inches, int decimals) {
        // Feet are converted to inches first, so inches above 11 simply add on; for example, 5 ft
        // 14 in gives the same result as 6 ft 2 in.
        float totalInches = feet * 12f + inches;
        float cm = totalInches * 2.54f;
        return RoundingUtils.roundTo(cm, decimals);
    }

    public static float lbToKgRounded(float lb, int decimals) {
        float kg = lb / 2.20462f;
        return RoundingUtils.roundTo(kg, decimals);
    }

    /**
     * Convert centimeters to feet and inches (returned as {feet, inches}).
     * The inches value is rounded to the nearest whole inch.
     */
    public static int[] cmToFeetInches(float cm) {
        // Rounded to whole inches first, so 182.8 cm (71.97 in) gives 6 ft 0 in, never 5 ft 12 in.
        int totalInches = Math.round(cm / 2.54f);
        int feet = totalInches / 12;
        int inches = totalInches % 12;
        return new int[]{feet, inches};
    }

    public static float kgToLbRounded(float kg, int decimals) {
        float lb = kg * 2.20462f;
        return RoundingUtils.roundTo(lb, decimals);
    }
}
