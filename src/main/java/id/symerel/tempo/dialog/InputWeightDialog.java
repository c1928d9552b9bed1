/*
 * Collects a new weight reading in a bottom sheet. setTimeAndUnit prepares the date, unit label
 * and empty notes and then shows the sheet, so it is the way to open it. Save builds a
 * WeightRecord with no id from the weight, the chosen time and the notes and gives it to the
 * listener, but leaves the sheet open. Dismissing clears the weight text and drops the date
 * picker, so the next opening starts again from the time passed to setTimeAndUnit.
 */
package id.symerel.tempo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalriren.core.model.WeightRecord;

import id.symerel.pub.ui.customview.DatePickerDialog;
import id.symerel.pub.ui.customview.DecimalEditText;
import id.symerel.pub.ui.customview.FontEditText;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.KeyboardUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.helper.UserProfileHelper;

public class InputWeightDialog extends BottomSheetDialog
        implements View.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    private InputWeightListener listener;
    /**
     * Starts as the time given to setTimeAndUnit and is overwritten when a date is picked; it is
     * also the date the picker opens on.
     */
    private long selectedTime;
    private DecimalEditText weightInput;
    private TextView dateText, unitText;
    private FontEditText notesInput;
    private Context context;
    /**
     * Used only to choose the unit label; it is not put into the saved record.
     */
    private int unit;

    private DatePickerDialog datePicker;

    public InputWeightDialog(Context context) {
        super(context, R.style.WeightInputDialog);
        setContentView(R.layout.dialog_input_weight);
        this.context = context;
        weightInput = findViewById(R.id.weight_input);
        unitText = findViewById(R.id.input_weight_unit_text);
        dateText = findViewById(R.id.weight_input_date_text);
        notesInput = findViewById(R.id.weight_input_notes);
        findViewById(R.id.weight_input_date_view).setOnClickListener(this);
        findViewById(R.id.weight_save_btn).setOnClickListener(this);
        findViewById(R.id.weight_input_view).setOnClickListener(this);
        setOnDismissListener(this);
        setOnShowListener(this);
    }

    /**
     * After a dismissal datePicker is null again, so this falls back to selectedTime until the
     * picker is reopened.
     */
    private long getSelectedTime() {
        return datePicker != null ? datePicker.getSelectedDate() : selectedTime;
    }

    private String getNotes() {
        return notesInput.getText() != null ? notesInput.getText().toString() : "";
    }

    private void showDatePicker() {
        // This only supports date from present to the past
        long now = System.currentTimeMillis();
        if (datePicker == null) {
            // Uses the context passed to the constructor, unlike the stored-context-free
            // getContext call in the edit dialog.
            datePicker = new DatePickerDialog(context);
            datePicker.setOnDateSelectedListener(new DatePickerDialog.DateSelectedListener() {
                @Override
                public void onDateSelected(long dateInMillis) {
                    selectedTime = dateInMillis;
                    dateText.setText(DateHelper.formatFullDate(dateInMillis));
                }
            });
        }
        // Allows dates from epoch zero up to this tap, recomputed each time the picker opens.
        datePicker.setDateRange(0, now);
        datePicker.showDate(selectedTime);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weight_input_date_view:
                showDatePicker();
                break;
            case R.id.weight_save_btn:
                if (listener != null) {
                    float weight = weightInput.getValue();
                    // A negative weight is sent as null. The sheet is not dismissed here, so
                    // closing it after a save is up to the listener or the user.
                    listener.onSave(weight < 0 ? null : new WeightRecord(getSelectedTime(), weight, getNotes()));
                }
                break;
            case R.id.weight_input_view:
                weightInput.requestFocus();
                KeyboardUtils.toggleKeyboard(context);
                break;
        }
    }

    /**
     * Resets the sheet for its next use. Notes are cleared later in setTimeAndUnit rather than
     * here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        weightInput.clearText();
        datePicker = null;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Gives the weight field focus on show so it is ready for typing, while notes start
        // unfocused.
        weightInput.requestFocus();
        notesInput.clearFocus();
    }

    public void setListener(InputWeightListener listener) {
        this.listener = listener;
    }

    public void setTimeAndUnit(long time, int unit) {
        this.selectedTime = time;
        this.unit = unit;
        dateText.setText(DateHelper.formatFullDate(selectedTime));
        unitText.setText(UserProfileHelper.getUnitLabel(context, this.unit));
        // Clears any notes typed during a previous opening, since onDismiss does not clear them.
        notesInput.setText(null);
        DialogUtils.showDialog(this);
    }

    public interface InputWeightListener {
        void onSave(WeightRecord record);
    }
}
