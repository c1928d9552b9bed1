/*
 * Handles the buttons of the update-available dialog. Accepting opens this app's store listing and
 * shows a long toast when StoreLauncher returns false. Rejecting does nothing. The Context and
 * activity are reached through handler.listener.
 */
package id.symerel.tempo.ui.activity;

import android.content.Context;
import android.widget.Toast;

import id.symerel.pub.callback.Callback;
import id.symerel.pub.util.ToastUtils;
import id.symerel.tempo.R;

import app.util.StoreLauncher;

class UpdateDialogAction implements Callback {
    final UpdateResultHandler handler;

    UpdateDialogAction(UpdateResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAccept() {
        Context context = handler.listener.context;
        if (!StoreLauncher.openStore(context, context.getPackageName(), true)) {
            ToastUtils.showToastWithDuration(
                    handler.listener.context,
                    handler.listener.owner.getString(R.string.jump_gp_update_failed),
                    Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onReject() {
        // none
    }
}
