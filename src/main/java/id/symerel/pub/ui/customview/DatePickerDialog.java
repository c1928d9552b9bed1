/*
 * Shows a date picker in a dialog and reports the chosen day. Callers set a listener, optionally
 * bound the range, then call showDate, which loads the picker and shows the dialog. OK turns the
 * picker's year, month and day into start-of-day millis, stores the value, passes it to the
 * listener and dismisses the dialog, while Cancel only dismisses it.
 */
package id.symerel.pub.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import id.symerel.pub.LayoutRes;
import id.symerel.pub.ResStyle;
import id.symerel.pub.ResourceIds;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.DialogUtils;

public class DatePickerDialog extends Dialog implements View.OnClickListener {
    private DateSelectedListener listener;

    private DatePicker datePicker;
    private long selectedMillis;

    public DatePickerDialog(Context context) {
        super(context, ResStyle.MaterialDialog);

        setContentView(LayoutRes.dialog_calendar);

        datePicker = findViewById(ResourceIds.dialog_calendar_picker);

        findViewById(ResourceIds.dialog_calendar_ok).setOnClickListener(this);
        findViewById(ResourceIds.dialog_calendar_cancel).setOnClickListener(this);

        // Until setDate runs or OK is tapped, getSelectedDate reports the start of today.
        selectedMillis = DateHelper.getStartOfToday();
    }

    public void setOnDateSelectedListener(DateSelectedListener listener) {
        this.listener = listener;
    }

    public void showDate(long date) {
        setDate(date);
        DialogUtils.showDialog(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ResourceIds.dialog_calendar_ok) {
            if (listener != null) {
                long date = getPickerDate();
                selectedMillis = date;
                listener.onDateSelected(date);
            }

            DialogUtils.dismissDialog(this);
        } else if (id == ResourceIds.dialog_calendar_cancel) {
            DialogUtils.dismissDialog(this);
        }
    }

    public void setDateRange(long minDate, long maxDate) {
        // A bound of 0 or less leaves that side of the picker's range as it was, so either limit
        // can be set on its own.
        if (minDate > 0) {
            datePicker.setMinDate(minDate);
        }

        if (maxDate > 0) {
            datePicker.setMaxDate(maxDate);
        }
    }

    private long getPickerDate() {
        return DateHelper.getStartOfDate(datePicker.getYear(),
                datePicker.getMonth(),
                datePicker.getDayOfMonth());
    }

    public long getSelectedDate() {
        return selectedMillis;
    }

    public void setDate(long millis) {
        // DatePicker.init takes year, month and day in that order, so the parts array is read from
        // index 2 down to 0. The null change listener means picker edits reach the caller only
        // through OK.
        int[] data = DateHelper.getDateParts(millis);
        datePicker.init(data[2], data[1], data[0], null);
        selectedMillis = millis;
    }

    public interface DateSelectedListener {
        void onDateSelected(long date);
    }
}
