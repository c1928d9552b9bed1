/*
 * Shows a TdeeData calorie count, formatted by SpanFormatter with the item view's context, in the
 * TDEE card's text view.
 */
package id.symerel.tempo.ui.calculator.cards;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import id.symerel.tempo.R;
import id.symerel.tempo.cardholder.BaseViewHolder;
import id.symerel.tempo.format.SpanFormatter;

public class TdeeViewHolder extends BaseViewHolder {
    private Context context;
    private TextView caloriesText;

    public TdeeViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        caloriesText = itemView.findViewById(R.id.tdee_cals);
    }

    @Override
    public void bind(Object item) {
        // Items of another type are ignored, leaving the previous text in place.
        if (! (item instanceof TdeeData)) return;
        TdeeData tdeeData = (TdeeData) item;
        caloriesText.setText(SpanFormatter.formatCalories(context, tdeeData.calories));
    }
}
