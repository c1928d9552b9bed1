/*
 * Builds spannable texts made of a number, a hair space and a unit, with a RelativeSizeSpan that
 * shrinks only the unit. The short overloads of the numeric formatters pass a ratio of 0.55, and
 * the joinSpans overloads default to 0.6 and a plain space. Every joinSpans overload ends in the
 * five-argument version, which may also put a title in front. formatDuration splits a millisecond
 * span into hours and minutes and sizes each unit on its own.
 */
package id.symerel.tempo.format;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import id.symerel.pub.util.RoundingUtils;
import id.symerel.tempo.R;

public class SpanFormatter {
    public static CharSequence formatDuration(Context context, long startTime, long endTime) {
        return formatDuration(context, startTime, endTime, 0.55f);
    }

    public static CharSequence formatPlaces(Context context, int count) {
        return formatPlaces(context, count, 0.55f);
    }

    public static CharSequence formatSteps(Context context, int steps, float ratio) {
        // The plural form is chosen by the step count, and the number itself is appended on its
        // own in front.
        String stepsText = context.getResources().getQuantityString(R.plurals.x_steps, steps);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(String.valueOf(steps));
        // U+200A is a hair space, so the number and the unit stay close but apart.
        spanBuilder.append("\u200a");
        spanBuilder.append(stepsText);

        // create unit span
        RelativeSizeSpan unitSpan = new RelativeSizeSpan(ratio);
        // The span starts at the current length minus the unit's length, so it covers only the
        // unit. For example, 1200 with a five-character unit gives a builder of length 10 and a
        // span from 5 to 10.
        spanBuilder.setSpan(unitSpan, spanBuilder.length() - stepsText.length(),
                spanBuilder.length(), 0);

        return spanBuilder;
    }

    public static CharSequence formatDuration(Context context, long startTime, long endTime,
                                     float ratio) {
        // A reversed range gives "" rather than negative numbers, and equal times show zero hours
        // and zero minutes.
        if (endTime < startTime)
            return "";

        long duration = endTime - startTime;
        // Integer division drops leftover seconds. For example, 5,430,000 ms is 90 minutes, which
        // makes 1 hour and 30 minutes.
        long durationMinutes = duration / (60 * 1000);
        long durationHour = durationMinutes / 60;
        // The remainder is always 0 to 59, so the rounding leaves the minute value unchanged.
        long durationMin = Math.round(durationMinutes % 60);

        // retrieve units
        String hoursUnit = context.getResources().getQuantityString(
                R.plurals.abbrev_x_hours, (int) durationHour);
        String minutesUnit = context.getResources().getQuantityString(
                R.plurals.abbrev_x_minutes, (int) durationMin);

        // create builder
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // build hour span
        builder.append(String.valueOf(durationHour));
        // The hour part is always written, even when it is zero.
        builder.append("\u200a");
        builder.append(hoursUnit);

        // create unit span
        RelativeSizeSpan unitSpan = new RelativeSizeSpan(ratio);
        // This span covers only the hours unit. Its end is taken before the minute text is
        // appended, so it cannot spill over.
        builder.setSpan(unitSpan, builder.length() - hoursUnit.length(), builder.length(),
                0);

        // Two plain spaces separate the hour group from the minute group and are not shrunk.
        builder.append("  ");

        // build minute span
        builder.append(String.valueOf(durationMin));
        builder.append("\u200a");
        builder.append(minutesUnit);

        // create unit span
        RelativeSizeSpan unitSpan2 = new RelativeSizeSpan(ratio);
        // The second span is built from the length after the minute unit, so each unit keeps its
        // own span.
        builder.setSpan(unitSpan2, builder.length() - minutesUnit.length(), builder.length(),
                0);

        return builder;
    }

    public static CharSequence formatPlaces(Context context, int count, float ratio) {
        // The plural form for places is chosen by count, the same way as for steps.
        String placesText = context.getResources().getQuantityString(R.plurals.places, count);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(String.valueOf(count));
        spanBuilder.append("\u200a");
        spanBuilder.append(placesText);

        // create unit span
        RelativeSizeSpan unitSpan = new RelativeSizeSpan(ratio);
        spanBuilder.setSpan(unitSpan, spanBuilder.length() - placesText.length(),
                spanBuilder.length(), 0);

        return spanBuilder;
    }

    public static CharSequence formatCalories(Context context, int calories) {
        return formatCalories(context, calories, 0.55f);
    }

    public static CharSequence formatCalories(Context context, int calories, float ratio) {
        // The calorie unit's plural form follows the calorie count.
        String caloriesText = context.getResources().getQuantityString(R.plurals.abbrev_x_cals,
                calories);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(String.valueOf(calories));
        spanBuilder.append("\u200a");
        spanBuilder.append(caloriesText);

        // create unit span
        RelativeSizeSpan unitSpan = new RelativeSizeSpan(ratio);
        spanBuilder.setSpan(unitSpan, spanBuilder.length() - caloriesText.length(),
                spanBuilder.length(), 0);

        return spanBuilder;
    }

    public static CharSequence formatKilometers(Context context, float kilometers) {
        return formatKilometers(context, kilometers, 0.55f);
    }

    public static CharSequence formatKilometers(Context context, float kilometers, float ratio) {
        String kmText = context.getString(R.string.string_abbrev_kilometer);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // The digits come from String.valueOf of RoundingUtils.roundTo(kilometers, 1), so they
        // follow that helper and Java's float-to-text form.
        spanBuilder.append(String.valueOf(RoundingUtils.roundTo(kilometers, 1)));
        spanBuilder.append("\u200a");
        spanBuilder.append(kmText);

        // create unit span
        RelativeSizeSpan unitSpan = new RelativeSizeSpan(ratio);
        spanBuilder
                .setSpan(unitSpan, spanBuilder.length() - kmText.length(),
                        spanBuilder.length(), 0);

        return spanBuilder;
    }

    public static CharSequence formatKilometersPerHour(Context context, double kilometers) {
        return formatKilometersPerHour(context, kilometers, 0.55f);
    }

    public static CharSequence formatKilometersPerHour(Context context, double kilometers,
                                              float ratio) {
        // The unit is a fixed string, not a plural, so the value has no effect on its form.
        String kmhText = context.getString(R.string.string_abbrev_kilometer_hour);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(String.valueOf(RoundingUtils.roundTo(kilometers, 1)));
        spanBuilder.append("\u200a");
        spanBuilder.append(kmhText);

        // create unit span
        RelativeSizeSpan unitSpan = new RelativeSizeSpan(ratio);
        spanBuilder
                .setSpan(unitSpan, spanBuilder.length() - kmhText.length(),
                        spanBuilder.length(), 0);

        return spanBuilder;
    }

    public static CharSequence joinSpans(String value, String unit, float ratio) {
        // Unlike the numeric formatters, this joins with a normal space instead of a hair space.
        return joinSpans(value, unit, " ", ratio);
    }

    public static CharSequence joinSpans(String value, String unit, String separator) {
        return joinSpans(value, unit, separator, 0.6f);
    }

    /**
     * The title goes in front of the value, and only the unit is shrunk.
     */
    public static CharSequence joinSpans(String title, String value, String separator, String unit) {
        // With four String arguments this overload wins, and it reads them as title, value,
        // separator, unit, an order different from the float overloads.
        return joinSpans(value, unit, separator, title, 0.6f);
    }

    public static CharSequence joinSpans(String value, String unit, String separator, float ratio) {
        return joinSpans(value, unit, separator, null, ratio);
    }

    /**
     * The title is appended right before the value with no separator, and a null or empty title is
     * skipped. The span covers the last unit.length() characters, so an empty unit gives a
     * zero-length span at the end.
     */
    public static CharSequence joinSpans(String value, String unit, String separator, String title, float ratio) {
        // create builder
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(title)) {
            spanBuilder.append(title);
        }
        spanBuilder.append(value);
        spanBuilder.append(separator);
        spanBuilder.append(unit);

        RelativeSizeSpan unitSpan = new RelativeSizeSpan(ratio);
        spanBuilder
                .setSpan(unitSpan, spanBuilder.length() - unit.length(), spanBuilder.length(),
                        0);

        return spanBuilder;
    }

    public static CharSequence joinSpans(String value, String unit) {
        // Uses a plain space and a ratio of 0.6.
        return joinSpans(value, unit, 0.6f);
    }
}
