/*
 * Asks for the location permission group from a card and reports the outcome as a boolean to the
 * bound model's toggleListener. A tap on the button runs a runtime request: a grant reports true,
 * an ordinary denial reports false, and a permanent denial shows a dialog that reports false on
 * cancel or sends the user to system settings and checks the permission again on return. The
 * card's text and image are fixed in the constructor, so bind only stores the model that receives
 * results.
 */
package id.symerel.tempo.cardholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.util.DialogUtils;
import id.symerel.pub.callback.Callback;
import id.symerel.pub.dialog.ConfirmDialog;
import id.symerel.tempo.R;
import id.symerel.tempo.dashboard.cards.items.BasicCardModel;
import id.symerel.tempo.permission.PermissionMessages;

import java.util.List;
import java.util.Locale;

public class PermissionCardHolder extends BaseViewHolder implements View.OnClickListener {

    private Context context;
    private BasicCardModel model;

    public PermissionCardHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        TextView title = (TextView) itemView.findViewById(R.id.basic_card_title);
        TextView desc = (TextView) itemView.findViewById(R.id.basic_card_desc);
        ImageView img = (ImageView) itemView.findViewById(R.id.basic_card_img);
        View rootView = itemView.findViewById(R.id.basic_card_root);
        TextView btnText = (TextView) itemView.findViewById(R.id.basic_card_btn);

        title.setText(context.getString(R.string.string_permission_needed));
        desc.setText(context.getString(R.string.permission_card_request_desc));
        btnText.setText(context.getString(R.string.string_allow));
        img.setImageResource(R.drawable.ic_location);

        btnText.setOnClickListener(this);
    }

    private void requestPermissionFromSettings() {
        Setting settingRequest = AndPermission.with(context).runtime().setting();
        // The settings screen gives back no result, so the permission is checked again when the
        // user comes back and the actual state is reported.
        settingRequest.onComeback(new Setting.Action() {
            @Override public void onAction() {
                // Check your permissions again.
                boolean granted = AndPermission.hasPermissions(context, Permission.Group.LOCATION);
                notifyPermissionResult(granted);
            }
        });

        settingRequest.start();
    }

    private void requestLocationPermission() {
        AndPermission.with(context)
            .runtime()
            .permission(Permission.Group.LOCATION)
            .onGranted(new Action<List<String>>() {
                @Override public void onAction(List<String> permissions) {
                    notifyPermissionResult(true);
                    TempoLogger.logPermissionRequest("group_location", true);
                }
            })
            .onDenied(new Action<List<String>>() {
                @Override public void onAction(List<String> permissions) {
                    // hasAlwaysDeniedPermission separates a denial the system will no longer
                    // prompt for, which only settings can change, from an ordinary one that a
                    // later tap can ask about again.
                    if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                        showSettingsDialog(context, permissions);
                    } else {
                        notifyPermissionResult(false);
                    }
                    // The request is logged as denied even when the settings dialog follows; a
                    // later grant made in settings is not logged here.
                    TempoLogger.logPermissionRequest("group_location", false);
                }
            })
            .start();
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.basic_card_btn:
            case R.id.basic_card_root:
                requestLocationPermission();
                break;
        }
    }

    /**
     * Without a bound model or listener the outcome is dropped, so results arriving before bind
     * report nothing.
     */
    private void notifyPermissionResult(boolean granted) {
        if (model != null && model.toggleListener != null) {
            model.toggleListener.onToggled(granted);
        }
    }

    @Override public void bind(Object obj) {
        // A non-matching object keeps the previous model, so results still go to that model's
        // listener.
        if (obj != null && obj instanceof BasicCardModel) {
            model = (BasicCardModel) obj;
        }
    }

    private void showSettingsDialog(Context context, List<String> permissions) {
        // Each denied permission becomes one message line, and the lines are joined by newlines
        // into the string resource's format slot; Locale.US fixes the formatting locale whatever
        // the device uses.
        List<String> lists = PermissionMessages.getPermissionMessages(context, permissions);
        String permissionDesc =
            String.format(Locale.US, this.context.getString(R.string.set_permissions_on_settings_desc), TextUtils.join("\n", lists));

        // The dialog is built with the passed context while its strings come from the holder's own
        // field; here both are the same, since the one caller passes the field.
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
        builder.setTitle(this.context.getString(R.string.string_permission_needed));
        builder.setDescription(permissionDesc);
        builder.setLeftText(this.context.getString(R.string.string_cancel));
        builder.setRightText(this.context.getString(R.string.string_continue));
        builder.setCallback(new Callback() {
            @Override public void onAccept() {
                requestPermissionFromSettings();
            }

            @Override public void onReject() {
                notifyPermissionResult(false);
            }
        });

        DialogUtils.showDialog(builder.build());
    }
}
