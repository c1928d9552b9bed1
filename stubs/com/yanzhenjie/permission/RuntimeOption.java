// Stand-in for AndPermission (com.yanzhenjie.permission, not served): chooses a runtime request or the
// app's settings page.
package com.yanzhenjie.permission;

import android.content.Context;

public class RuntimeOption {
    private final Context context;

    RuntimeOption(Context context) {
        this.context = context;
    }

    public PermissionRequest permission(String... permissions) {
        return new PermissionRequest(context, permissions);
    }

    public Setting setting() {
        return new Setting(context);
    }
}
