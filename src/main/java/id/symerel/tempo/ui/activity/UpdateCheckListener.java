/*
 * Receives the remote config fetch result for the settings update check. If the user cancelled the
 * loading dialog, the result is dropped. On success, VersionCheckCallable runs in the background
 * and UpdateResultHandler handles its result on the UI thread. On failure, the dialog closes and
 * an error toast is shown.
 */
package id.symerel.tempo.ui.activity;

import android.content.Context;

import bolts.Task;

import id.symerel.pub.config.FetchCallback;
import id.symerel.pub.util.ToastUtils;
import id.symerel.tempo.R;

class UpdateCheckListener implements FetchCallback {
    final SettingsActivity owner;
    final Context context;

    UpdateCheckListener(SettingsActivity owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onSuccess(boolean updated) {
        if (owner.dialogCancelled) {
            // The flag is cleared here so the next update check is not dropped too.
            owner.dialogCancelled = false;
            return;
        }

        Task.callInBackground(new VersionCheckCallable(this))
                .continueWith(new UpdateResultHandler(this), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onFailure(Exception error) {
        if (owner.dialogCancelled) {
            owner.dialogCancelled = false;
            return;
        }
        owner.hideLoading();
        ToastUtils.showShortToast(context, owner.getString(R.string.string_error));
    }
}
