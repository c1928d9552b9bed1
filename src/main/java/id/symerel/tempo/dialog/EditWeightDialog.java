/*
 * Edits one existing weight entry in a dialog. setEntry must be called before any button is
 * tapped, because it fills the weight, notes, date and unit views and stores the entry that save,
 * delete and the date picker read. Save turns the fields into a WeightRecord carrying the entry's
 * id and hands it to the listener, and delete hands over only the id. Both of these, and cancel,
 * dismiss the dialog. The date picker is built on first use and then writes the chosen time back
 * into the entry.
 */
package id.symerel.tempo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zalriren.core.model.WeightRecord;

import id.symerel.pub.ui.customview.DatePickerDialog;
import id.symerel.pub.ui.customview.DecimalEditText;
import id.symerel.pub.ui.customview.FontEditText;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.KeyboardUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;
import id.symerel.tempo.timeline.model.WeightListEntry;

public class EditWeightDialog extends Dialog implements View.OnClickListener, DialogInterface.OnShowListener {

    private EditWeightListener listener;
    /**
     * Kept for KeyboardUtils when the weight row is tapped.
     */
    private Context context;
    private DecimalEditText weightInput;
    private TextView dateText, unitText;
    private FontEditText notesInput;
    private WeightListEntry entry;
    /**
     * Stays null until the date row is first tapped; getSelectedTime uses it as the signal that
     * the user may have picked a date.
     */
    private DatePickerDialog datePicker;

    public EditWeightDialog(Context context) {
        super(context, R.style.MaterialDialog);
        setContentView(R.layout.dialog_edit_weight);
        this.context = context;
        weightInput = findViewById(R.id.weight_edit_input);
        unitText = findViewById(R.id.edit_weight_unit_text);
        dateText = findViewById(R.id.weight_edit_date_text);
        notesInput = findViewById(R.id.weight_edit_notes);
        findViewById(R.id.weight_edit_save_btn).setOnClickListener(this);
        findViewById(R.id.weight_edit_cancel_btn).setOnClickListener(this);
        findViewById(R.id.weight_edit_delete_btn).setOnClickListener(this);
        findViewById(R.id.weight_edit_input_view).setOnClickListener(this);
        findViewById(R.id.weight_edit_date_view).setOnClickListener(this);
        setOnShowListener(this);
    }

    private void showDatePicker() {
        // This only supports date from present to the past
        long now = System.currentTimeMillis();
        // The picker and its callback are built once and reused, so later taps only update the
        // range and the shown date.
        if (datePicker == null) {
            datePicker = new DatePickerDialog(getContext());
            datePicker.setOnDateSelectedListener(new DatePickerDialog.DateSelectedListener() {
                @Override
                public void onDateSelected(long dateInMillis) {
                    // Writes straight into the entry object passed to setEntry, so the caller's
                    // entry changes even if the user then cancels.
                    entry.setTime(dateInMillis);
                    dateText.setText(DateHelper.formatFullDate(dateInMillis));
                }
            });
        }
        // The range runs from epoch zero to the moment of this tap; now is read again on every
        // open, so future dates can never be chosen.
        datePicker.setDateRange(0, now);
        datePicker.showDate(entry.getTime());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weight_edit_date_view:
                showDatePicker();
                break;
            case R.id.weight_edit_save_btn:
                if (listener != null) {
                    // A negative value from the input is passed on as a null record, so onSave
                    // must accept null.
                    float weight = weightInput.getValue();
                    listener.onSave(weight < 0 ? null :
                            new WeightRecord(entry.getId(), getSelectedTime(), weight, getNotes()));
                }
                // Dismisses whether or not a listener was set, so the entered data is simply
                // dropped when there is none.
                DialogUtils.dismissDialog(this);
                break;
            case R.id.weight_edit_cancel_btn:
                DialogUtils.dismissDialog(this);
                break;
            case R.id.weight_edit_delete_btn:
                if (listener != null) {
                    listener.onDelete(entry.getId());
                }
                DialogUtils.dismissDialog(this);
                break;
            case R.id.weight_edit_input_view:
                weightInput.requestFocus();
                KeyboardUtils.toggleKeyboard(context);
                break;
        }
    }

    /**
     * Clears focus from both fields on show so neither one pulls up the keyboard until the user
     * taps a row.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        weightInput.clearFocus();
        notesInput.clearFocus();
    }

    private String getNotes() {
        return notesInput.getText() != null ? notesInput.getText().toString() : "";
    }

    /**
     * Fills every view from the entry; calling it again on the same dialog replaces both the shown
     * values and the entry that is edited.
     */
    public void setEntry(WeightListEntry entry) {
        this.entry = entry;
        weightInput.setValue(entry.getWeight());
        notesInput.setText(entry.getNote());
        dateText.setText(DateHelper.formatFullDate(entry.getTime()));
        unitText.setText(UserProfileHelper.getUnitLabel(getContext(), entry.getUnit()));
    }

    public void setListener(EditWeightListener listener) {
        this.listener = listener;
    }

    /**
     * Until the picker has been opened this returns the entry's stored time; after that it returns
     * the picker's selected date.
     */
    private long getSelectedTime() {
        return datePicker != null ? datePicker.getSelectedDate() : entry.getTime();
    }

    public interface EditWeightListener {

        void onSave(WeightRecord record);

        /**
         * Receives the id of the entry passed to setEntry.
         */
        void onDelete(Long recordId);
    }
}
