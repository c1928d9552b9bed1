/*
 * Shows a two-button confirm dialog explaining why permissions are needed, then resumes or cancels
 * the pending permission request according to the user's choice. When no title has been set, a
 * generic heading from resources is used.
 */
package id.symerel.tempo.permission;

import android.content.Context;
import android.text.TextUtils;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import id.symerel.pub.callback.Callback;
import id.symerel.pub.dialog.ConfirmDialog;
import id.symerel.pub.util.DialogUtils;
import id.symerel.tempo.R;

import java.util.List;

public class PermissionRationale implements Rationale<List<String>> {
    private String title;
    private String message;

    public PermissionRationale(String message) {
        this.message = message;
    }

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor request) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
        builder.setTitle(TextUtils.isEmpty(title) ? context.getString(R.string.string_permission_needed) : title);
        builder.setDescription(message);
        builder.setLeftText(context.getString(R.string.string_cancel));
        builder.setRightText(context.getString(R.string.string_continue));
        // Each choice ends the pending request one way or the other: accepting calls execute to
        // continue the request, rejecting calls cancel.
        builder.setCallback(new Callback() {
            @Override
            public void onAccept() {
                request.execute();
            }

            @Override
            public void onReject() {
                request.cancel();
            }
        });
        DialogUtils.showDialog(builder.build());
    }
}
