package id.symerel.tempo.calc;

import android.content.Context;

import id.symerel.tempo.R;

/**
 * Text shown under the BMI for each category from BmiCalculator.classifyBmi (1 to 4).
 */
public class BmiDescriptions {
    private static final int[] DESCRIPTIONS = {
            R.string.bmi_underweight_desc,
            R.string.bmi_normal_desc,
            R.string.bmi_overweight_desc,
            R.string.bmi_obese_desc
    };

    public static CharSequence getDescription(Context context, int category) {
        return context.getText(DESCRIPTIONS[category - 1]);
    }
}
