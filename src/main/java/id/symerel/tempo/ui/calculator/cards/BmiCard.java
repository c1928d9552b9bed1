/*
 * Binds a BmiData item to a card showing the body-mass index, its category label, a healthy weight
 * range and the current weight, next to a pie chart styled as an open arc of four equal coloured
 * slices. The constructor finds the views, styles the chart and fills it with blank slices once.
 * bind then computes the numbers through BmiCalculator, formats them for the item's unit system
 * and starts a count-up of the index. The bound item is kept so that click handling and range
 * formatting can read its listener and unit system.
 */
package id.symerel.tempo.ui.calculator.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.ParseUtils;
import id.symerel.pub.util.RoundingUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.calc.BmiCalculator;
import id.symerel.tempo.bmi.BmiCategories;
import id.symerel.tempo.cardholder.BaseViewHolder;
import id.symerel.tempo.helper.UnitConverter;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.ui.calculator.BmiInfoDialog;

import java.util.ArrayList;
import java.util.List;

public class BmiCard extends BaseViewHolder implements View.OnClickListener{
    /**
     * Colour resource ids in slice order, first slice to fourth; initPieData resolves them into
     * sliceColors.
     */
    private static final int[] SLICE_COLORS = {
            R.color.light_blue,
            R.color.light_green,
            R.color.light_orange,
            R.color.light_red
    };
    private Context context;

    private PieChart    chart;
    private TextView    indexText;
    private TextView    categoryText;
    private TextView    idealWeightText;
    private TextView    currentWeightText;

    private int[] sliceColors;

    /**
     * Null until bind receives a BmiData; onClick checks for that, while formatIdealRange relies
     * on bind having assigned it first.
     */
    private BmiData     bmiData;

    public BmiCard(View itemView) {
        super(itemView);
        // Assigned before styleChart and initPieData run, since both resolve colours through this
        // context.
        context = itemView.getContext();

        chart = itemView.findViewById(R.id.bmi_chart);
        indexText = itemView.findViewById(R.id.bmi_index_text);
        categoryText = itemView.findViewById(R.id.bmi_category_text);
        idealWeightText = itemView.findViewById(R.id.bmi_ideal_weight_text);
        currentWeightText = itemView.findViewById(R.id.bmi_curr_weight_text);

        // Both buttons share this holder's onClick, which tells them apart by view id.
        itemView.findViewById(R.id.bmi_info_btn).setOnClickListener(this);
        itemView.findViewById(R.id.bmi_start_weight).setOnClickListener(this);

        styleChart(chart);
        initPieData(chart);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bmi_info_btn:
                DialogUtils.showDialog(new BmiInfoDialog(context));
                break;
            case R.id.bmi_start_weight:
                // Nothing happens before the first bind or when the item has no listener. The
                // bound item itself is reported at position 0.
                if (bmiData != null && bmiData.getListener() != null){
                    bmiData.getListener().onItemClick(0, bmiData);
                }
                break;
        }
    }

    /**
     * Prepares a blank PieData for this chart
     */
    private void initPieData(PieChart chart){
        // Four entries of 0.25 split the chart into equal quarters; with the 220 degree span set
        // in styleChart, each slice covers 55 degrees less the slice spacing.
        List<PieEntry> blankEntries = new ArrayList<>();
        for (int i=0; i < 4; i++)
            blankEntries.add(new PieEntry(0.25F));

        PieDataSet dataSet = new PieDataSet(blankEntries, null);
        dataSet.setSliceSpace(5F);
        dataSet.setSelectionShift(12F);
        dataSet.setDrawValues(false);
        sliceColors = new int[SLICE_COLORS.length];
        for (int i = 0; i < sliceColors.length; i++)
            sliceColors[i] = ContextCompat.getColor(context, SLICE_COLORS[i]);
        // Colours are applied in entry order, so the first slice is light_blue and the last
        // light_red.
        dataSet.setColors(sliceColors);
        chart.setData(new PieData(dataSet));
        chart.invalidate();
    }

    private void styleChart(PieChart chart){
        chart.getDescription().setEnabled(false);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(ContextCompat.getColor(context, R.color.seek_bar_thumb_color));
        chart.setHoleRadius(90F);
        chart.setDrawCenterText(false);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        // The arc spans 220 degrees starting at 160, so it ends at 380 (that is, 20) degrees and
        // is centred on 270.
        chart.setMaxAngle(220F);
        chart.setRotationAngle(160F);
        chart.getLegend().setEnabled(false);
    }

    @Override
    public void bind(Object item) {
        // Any other item type is ignored, and the previously bound data and texts stay as they
        // were.
        if (!(item instanceof BmiData)) return;
        bmiData = (BmiData) item;

        float weightKg = bmiData.weightKg;
        float heightM = bmiData.heightM;

        float index = BmiCalculator.calculateBmi(weightKg, heightM);  // the current bmi
        int category = BmiCalculator.getBmiCategory(weightKg, heightM);

        float[] healthyRange = BmiCalculator.getHealthyWeightRange(heightM);   // the kg healthy weight range. float[0] is min float[1] is max
        // Both ends are rounded to one decimal in kilograms before formatIdealRange passes them
        // through UnitConverter.roundToUnit with the item's unit system and 0.
        float[] idealWeight = {
                RoundingUtils.roundTo(healthyRange[0], 1),
                RoundingUtils.roundTo(healthyRange[1], 1)
        };

        categoryText.setText(BmiCategories.getLabel(context, category));
        idealWeightText.setText(formatIdealRange(idealWeight));

        // the user's current weight. not equivalent to idealWeights range
        currentWeightText.setText(ParseUtils.formatFloat(
                UnitConverter.roundForUnit(bmiData.weightKg, bmiData.unitSystem))
                + " " + UserProfileHelper.getUnitLabel(context, bmiData.unitSystem));

        // Called last, so the category label is already set when the animation fades it in at the
        // end.
        animateIndexText(index);
    }

    private void animateIndexText(final float index){
        // Runs a fraction from 0 to 1 over 600 ms with deceleration; a new animator is built on
        // every bind.
        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedVal = (float) animation.getAnimatedValue();
                // Each frame shows the index scaled by the fraction and rounded to one decimal;
                // for example, index 22.4 at fraction 0.5 shows 11.2, and at fraction 1 the text
                // settles on the full index.
                float value = index * animatedVal;
                value = RoundingUtils.roundTo(value, 1);
                indexText.setText(ParseUtils.formatFloat(value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The category label fades to full opacity over another 600 ms, starting only once
                // the count-up finishes.
                categoryText.animate().alpha(1F).setDuration(600).start();
            }
        });
        animator.setDuration(600);
        animator.start();
    }

    /**
     * Builds text such as "<min> - <max> <unit label>" from the two-element array that bind
     * prepares, reading the unit system from the bound bmiData.
     */
    private String formatIdealRange(float[] idealWeight){
        String formattedMin = ParseUtils.formatFloat(
                UnitConverter.roundToUnit(idealWeight[0], bmiData.unitSystem, 0));
        String formattedMax = ParseUtils.formatFloat(
                UnitConverter.roundToUnit(idealWeight[1], bmiData.unitSystem, 0));
        String idealWeightString = formattedMin + " - "
                + formattedMax;
        idealWeightString += " " + UserProfileHelper.getUnitLabel(context, bmiData.unitSystem);

        return idealWeightString;
    }
}
