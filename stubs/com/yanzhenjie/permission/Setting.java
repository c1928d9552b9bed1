// Stand-in for AndPermission (com.yanzhenjie.permission, not served): opens the app's settings page and
// calls the comeback action when the user returns.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

public class Setting {
    private final Context context;
    private Action comeback;

    Setting(Context context) {
        this.context = context;
    }

    public Setting onComeback(Action comeback) {
        this.comeback = comeback;
        return this;
    }

    public void start() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        Runnable back = new Runnable() {
            @Override
            public void run() {
                if (comeback != null) {
                    comeback.onAction();
                }
            }
        };
        if (context instanceof FragmentActivity) {
            PermissionFragment.attach((FragmentActivity) context).startForResult(intent, back);
        } else {
            // Outside a FragmentActivity no result comes back, so the comeback action never runs
            // here, unlike the library.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public interface Action {
        void onAction();
    }
}
