/*
 * Dialog that only shows the BMI information layout in the wrap-content dialog style.
 */
package id.symerel.tempo.ui.calculator;

import android.app.Dialog;
import android.content.Context;

import id.symerel.tempo.R;

public class BmiInfoDialog extends Dialog {

    public BmiInfoDialog(Context context) {
        super(context, R.style.MaterialDialogWrapContent);
        setContentView(R.layout.dialog_bmi_info);
    }
}
