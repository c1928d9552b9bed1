package id.symerel.tempo.ui.activity;

import android.content.Context;
import android.widget.Toast;

import id.symerel.pub.callback.Callback;
import id.symerel.pub.util.ToastUtils;
import id.symerel.tempo.R;

import app.util.StoreLauncher;

class UpdateDialogAction implements Callback {
    final UpdateResultHandler listener;

    UpdateDialogAction(UpdateResultHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onAccept() {
        Context context = listener.listener.context;
        if (!StoreLauncher.openStore(context, context.getPackageName(), true)) {
            ToastUtils.showToastWithDuration(
                    listener.listener.context,
                    listener.listener.owner.getString(R.string.jump_gp_update_failed),
                    Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onReject() {
        // none
    }
}
