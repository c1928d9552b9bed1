/*
 * Asks for the location permission group before moving on to the home screen. The allow button
 * runs the request: a grant goes home, and a denial goes home unless the permission is permanently
 * denied. In that case a dialog offers the app settings page, and home is reached on cancel or on
 * returning from settings. The skip button goes home directly. navigateHome launches HomeActivity
 * and finishes this activity, so each of these paths leaves the screen.
 */
package id.symerel.tempo.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Setting;

import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.callback.Callback;
import id.symerel.pub.dialog.ConfirmDialog;
import id.symerel.pub.util.DialogUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.permission.PermissionMessages;
import id.symerel.tempo.permission.PermissionRationale;

import java.util.List;
import java.util.Locale;

public class PermissionsActivity extends BaseActivity {

    /**
     * Going home is left to the callback passed to actionSetting.onComeback, so this method does not finish
     * the activity itself.
     */
    private void openAppSettings() {
        Setting actionSetting = AndPermission.with(this).runtime().setting();
        actionSetting.onComeback(new Setting.Action() {
            @Override
            public void onAction() {
                navigateHome();
            }
        });
        // The comeback callback is registered before start, so it is in place when the user
        // returns from settings.
        actionSetting.start();
    }

    /**
     * Both grant and denial are logged under "group_location". Only a denial that hasAlwaysDeniedPermission reports true
     * for shows the settings dialog; any other denial goes straight home.
     */
    private void requestLocationPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .rationale(new PermissionRationale(getString(R.string.location_permission_rationale_desc)))
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        navigateHome();
                        // navigateHome calls finish, which does not end this method, so the grant
                        // is still logged.
                        TempoLogger.logPermissionRequest("group_location", true);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(PermissionsActivity.this, permissions)) {
                            // If the user selected Deny and Don't ask again, offer the settings page
                            showSettingsDialog(PermissionsActivity.this, permissions);
                        } else {
                            navigateHome();
                        }
                        TempoLogger.logPermissionRequest("group_location", false);
                    }
                })
                .start();
    }

    /**
     * overridePendingTransition follows the launch so the slide animation applies to that
     * transition; finish then takes this screen off the back stack.
     */
    private void navigateHome() {
        HomeActivity.launch(this, true);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);

        findViewById(R.id.permissions_allow_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLocationPermission();
            }
        });

        findViewById(R.id.activity_permission_skip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateHome();
                // Logged after navigateHome returns; finish does not stop the rest of this
                // handler.
                TempoLogger.logClickEvent("skip_permission_location");
            }
        });
    }

    /**
     * Show dialog to navigate user to settings (for permission changes) or continue without permission.
     */
    public void showSettingsDialog(Context context, List<String> permissions) {
        // Show permission messages on new lines
        List<String> messages = PermissionMessages.getPermissionMessages(context, permissions);

        // The messages for the denied permissions are joined one per line and inserted into the
        // description format, so two messages show as two lines.
        String body = String.format(Locale.US, getString(R.string.set_permissions_on_settings_desc), TextUtils.join("\n", messages));
        ConfirmDialog.Builder b = new ConfirmDialog.Builder(context);
        b.setTitle(getString(R.string.string_permission_needed));
        b.setDescription(body);
        b.setLeftText(getString(R.string.string_cancel));
        b.setRightText(getString(R.string.string_continue));
        // The right (continue) button opens settings, which later leads home through onComeback;
        // the left (cancel) button goes home at once.
        b.setCallback(new Callback() {
            @Override
            public void onAccept() {
                openAppSettings();
            }

            @Override
            public void onReject() {
                navigateHome();
            }
        });

        DialogUtils.showDialog(b.build());
    }
}
