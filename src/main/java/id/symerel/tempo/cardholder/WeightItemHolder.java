/*
 * Shows one weight record as a row with its date, its value with a unit label and an optional
 * note, and passes taps on the row, with the adapter position and model, to the model's listener.
 */
package id.symerel.tempo.cardholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import id.symerel.pub.util.DateHelper;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.dashboard.cards.items.WeightRecordModel;
import id.symerel.tempo.timeline.model.WeightListEntry;
import id.symerel.tempo.ui.customview.DecimalTextView;

public class WeightItemHolder extends BaseViewHolder implements View.OnClickListener {

    private Context context;
    private DecimalTextView valueView;
    private TextView dateView;
    private TextView noteView;

    private WeightRecordModel model;

    public WeightItemHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        itemView.findViewById(R.id.item_weight_root).setOnClickListener(this);
        valueView = (DecimalTextView) itemView.findViewById(R.id.weight_item_value_text);
        dateView = (TextView) itemView.findViewById(R.id.weight_item_date_text);
        noteView = (TextView) itemView.findViewById(R.id.weight_item_note_text);
    }

    @Override
    public void bind(Object obj) {
        if (!(obj instanceof WeightRecordModel)) {
            return;
        }
        model = (WeightRecordModel) obj;
        WeightListEntry weightRecord = model.weightRecord;
        // A model without a record is still stored for clicks, but the row's views keep what they
        // showed before.
        if (weightRecord == null) {
            return;
        }

        dateView.setText(DateHelper.formatFullDate(weightRecord.getTime()));
        setWeightValue(weightRecord.getWeight());

        String note = weightRecord.getNote();
        if (!TextUtils.isEmpty(note)) {
            noteView.setText(note);
            noteView.setVisibility(View.VISIBLE);
        } else {
            // The text is cleared as well as hidden, so nothing from an earlier record stays in
            // the view.
            noteView.setText("");
            noteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (model.getListener() != null) {
            model.getListener().onItemClick(getAdapterPosition(), model);
        }
    }

    private void setWeightValue(float weight) {
        // The unit is read from the stored model's record, so this runs only after bind has stored
        // a model and checked that its record is not null.
        valueView.setValueWithUnit(weight, UserProfileHelper.getUnitLabel(context, model.weightRecord.getUnit()));
    }
}
