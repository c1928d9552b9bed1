/*
 * Maps a BMI category number to its label text.
 */
package id.symerel.tempo.bmi;

import android.content.Context;

import id.symerel.tempo.R;

/**
 * Short label of each BMI category from BmiCalculator.classifyBmi (1 to 4).
 */
public class BmiCategories {
    private static final int[] LABELS = {
            R.string.bmi_underweight,
            R.string.bmi_normal,
            R.string.bmi_overweight,
            R.string.bmi_obese
    };

    public static CharSequence getLabel(Context context, int category) {
        // Category 1 reads index 0 and category 4 reads index 3. Any value outside 1 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return context.getText(LABELS[category - 1]);
    }
}
