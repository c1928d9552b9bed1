/*
 * Runs on the UI thread with the version check's result. It always closes the loading dialog
 * first, then shows one of three outcomes: the update dialog, an error toast, or an
 * already-up-to-date toast.
 */
package id.symerel.tempo.ui.activity;

import bolts.Continuation;
import bolts.Task;

import id.symerel.pub.dialog.ConfirmDialog;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.util.ToastUtils;
import id.symerel.tempo.R;

class UpdateResultHandler implements Continuation<Boolean, Void> {
    final UpdateCheckListener listener;

    UpdateResultHandler(UpdateCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public Void then(Task<Boolean> task) throws Exception {
        listener.owner.hideLoading();
        // Only a successful task whose result is exactly TRUE counts as a new version; a null or
        // FALSE result falls through to the branches below.
        boolean newVersion = task != null && !task.isFaulted() && Boolean.TRUE.equals(task.getResult());
        if (newVersion) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(listener.context);
            builder.setTitle(listener.owner.getString(R.string.new_update_available));
            builder.setDescription(listener.owner.getString(R.string.update_on_gp_now));
            builder.setLeftText(listener.context.getString(R.string.string_cancel));
            builder.setRightText(listener.context.getString(R.string.string_update));
            builder.setCallback(new UpdateDialogAction(this));
            DialogUtils.showDialog(builder.build());
        }
        // A failed check (VersionCheckCallable gives null) is an error, not "up to date".
        else if (task == null || task.isFaulted() || task.getResult() == null) {
            ToastUtils.showShortToast(listener.context, listener.owner.getString(R.string.string_error));
        }
        else {
            ToastUtils.showShortToast(listener.context, listener.owner.getString(R.string.app_alr_up_to_date));
        }
        return null;
    }
}
