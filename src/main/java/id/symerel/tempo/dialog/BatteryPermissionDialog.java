/*
 * Shows a non-cancelable dialog with three buttons and forwards each tap to the matching method of
 * a listener set through setListener. Tapping does not dismiss the dialog here, so closing it is
 * left to the listener.
 */
package id.symerel.tempo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import id.symerel.tempo.R;

public class BatteryPermissionDialog extends Dialog implements View.OnClickListener {

    private BatteryPermissionListener listener;

    public BatteryPermissionDialog(Context context) {
        super(context, R.style.MaterialDialog);
        setContentView(R.layout.dialog_battery_permission);
        findViewById(R.id.battery_permission_btn).setOnClickListener(this);
        findViewById(R.id.battery_dialog_close_btn).setOnClickListener(this);
        findViewById(R.id.battery_dialog_help_btn).setOnClickListener(this);
        // With cancel disabled, the back key and outside touches do nothing, so the dialog only
        // closes when code dismisses it, typically from onCloseClick.
        setCancelable(false);
    }

    public void setListener(BatteryPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Each branch checks the listener, so a tap with no listener set does nothing and the
        // dialog stays open.
        int id = view.getId();
        if (id == R.id.battery_dialog_close_btn) {
            if (listener != null) {
                listener.onCloseClick();
            }
        } else if (id == R.id.battery_permission_btn) {
            if (listener != null) {
                listener.onPermissionClick();
            }
        } else if (id == R.id.battery_dialog_help_btn) {
            if (listener != null) {
                listener.onHelpClick();
            }
        }
    }

    /**
     * Callers implement this to react to the close, permission and help buttons; none of the
     * methods receives arguments.
     */
    public interface BatteryPermissionListener {
        void onCloseClick();

        void onPermissionClick();

        void onHelpClick();
    }
}
