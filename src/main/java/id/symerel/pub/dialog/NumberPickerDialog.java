/*
 * A dialog around a NumberPicker with a title, a description and cancel and set buttons. The set
 * button passes the picker's current value to the OnNumberSetListener. autoDismiss starts true, so
 * both buttons dismiss the dialog after their handling.
 */
package id.symerel.pub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import id.symerel.pub.LayoutRes;
import id.symerel.pub.ResStyle;
import id.symerel.pub.ResourceIds;
import id.symerel.pub.util.DialogUtils;

public class NumberPickerDialog extends Dialog implements View.OnClickListener {
    private NumberPicker picker;
    private boolean autoDismiss = true;

    public interface OnNumberSetListener {
        void onNumberSet(int number);
    }

    /**
     * The title and description views are used only here, so they are not kept as fields. The
     * argument order is maxValue before minValue.
     */
    public NumberPickerDialog(Context context, CharSequence title, CharSequence desc, int maxValue, int minValue) {
        super(context, ResStyle.MaterialDialog);
        setContentView(LayoutRes.dialog_number_picker);
        ((TextView) findViewById(ResourceIds.number_picker_title)).setText(title);
        ((TextView) findViewById(ResourceIds.number_picker_desc)).setText(desc);
        findViewById(ResourceIds.number_picker_cancel_btn).setOnClickListener(this);
        findViewById(ResourceIds.number_picker_set_btn).setOnClickListener(this);
        picker = findViewById(ResourceIds.number_picker);
        picker.setMaxValue(maxValue);
        picker.setMinValue(minValue);
        // Blocks focus from reaching the picker's child views.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    public void setValue(int value) {
        picker.setValue(value);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.number_picker_cancel_btn) {
            if (autoDismiss) {
                DialogUtils.dismissDialog(this);
            }
        } else if (id == ResourceIds.number_picker_set_btn) {
            if (listener != null) {
                // The listener gets the value before the dismissal, and a cancel reports nothing.
                listener.onNumberSet(picker.getValue());
            }
            if (autoDismiss) {
                DialogUtils.dismissDialog(this);
            }
        }
    }

    private OnNumberSetListener listener;

    public void setListener(OnNumberSetListener listener) {
        this.listener = listener;
    }
}
