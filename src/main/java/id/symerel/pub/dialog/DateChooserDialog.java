/*
 * A dialog that wraps a DatePicker with a title and cancel and set buttons. The four-argument
 * constructor inflates the layout, wires both buttons to onClick and applies an optional date
 * range. The set button hands the picker's day, month and year to the OnDateSetListener. Either
 * button dismisses the dialog only after setAutoDismiss(true), since autoDismiss starts false.
 */
package id.symerel.pub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import id.symerel.pub.LayoutRes;
import id.symerel.pub.ResStyle;
import id.symerel.pub.ResourceIds;
import id.symerel.pub.util.DialogUtils;

import java.lang.reflect.Field;

public class DateChooserDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private boolean autoDismiss;

    private DatePicker picker;

    public interface OnDateSetListener {
        /**
         * The arguments come straight from DatePicker, so month is zero-based (0 is January),
         * while day and year are as shown.
         */
        void onDateSet(int day, int month, int year);
    }

    public DateChooserDialog(Context context, String title) {
        // Passing -1 for both bounds leaves the picker's own range unchanged, because setDateRange
        // ignores values that are not above zero.
        this(context, title, -1L, -1L);
    }

    /**
     * Hides the day column as best it can, first through the platform's "day" view id and then
     * through reflection. Any exception in either step is swallowed, so a picker that has neither
     * layout is left unchanged.
     */
    public void hideDayField() {
        boolean dayHidden = false;
        try {
            int resId = Resources.getSystem().getIdentifier("day", "id", "android"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            View v = picker.findViewById(resId);
            if (v != null) {
                v.setVisibility(View.GONE);
                dayHidden = true;

            }
        } catch (Exception e) {
        }
        // Fall back to the picker's private day field when the system id was not found
        if (!dayHidden) {
            try {
                Field[] f = picker.getClass().getDeclaredFields();
                for (Field tempField : f) {
                    if (tempField.getName().equals("mDayPicker") || //$NON-NLS-1$
                            tempField.getName().equals("mDaySpinner")) { //$NON-NLS-1$
                        tempField.setAccessible(true);
                        ((View) tempField.get(picker)).setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public DateChooserDialog(Context context, String title, long maxDate, long minDate) {
        super(context, ResStyle.MaterialDialog);
        setContentView(LayoutRes.dialog_date_chooser);
        picker = findViewById(ResourceIds.date_chooser_picker);
        titleView = findViewById(ResourceIds.date_chooser_title);
        findViewById(ResourceIds.date_chooser_cancel_btn).setOnClickListener(this);
        findViewById(ResourceIds.date_chooser_set_btn).setOnClickListener(this);
        setTitle(title);
        setDateRange(maxDate, minDate);
        picker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.date_chooser_cancel_btn) {
            if (autoDismiss) {
                DialogUtils.dismissDialog(this);
            }
        } else if (id == ResourceIds.date_chooser_set_btn) {
            if (listener != null) {
                listener.onDateSet(picker.getDayOfMonth(), picker.getMonth(), picker.getYear());
            }
            if (autoDismiss) {
                DialogUtils.dismissDialog(this);
            }
        }
    }

    /**
     * Ignored unless year and day are positive and month is zero or more. Month uses the picker's
     * zero-based scale, so month 0 selects January.
     */
    public void setDate(int year, int month, int day) {
        if (year > 0 && month >= 0 && day > 0) {
            picker.init(year, month, day, null);
        }
    }

    /**
     * A bound of zero or below is skipped, so callers pass -1 for no limit. Both bounds are epoch
     * milliseconds, as DatePicker expects.
     */
    public void setDateRange(long maxDate, long minDate) {
        if (maxDate > 0) {
            picker.setMaxDate(maxDate);
        }
        if (minDate > 0) {
            picker.setMinDate(minDate);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    private OnDateSetListener listener;

    public void setListener(OnDateSetListener listener) {
        this.listener = listener;
    }
}
