// Stand-in for AndPermission (com.yanzhenjie.permission, not served): entry point; checks go to the
// platform's ContextCompat.checkSelfPermission.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class AndPermission {
    private AndPermission() {
    }

    public static Options with(Context context) {
        return new Options(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when one of the denied permissions would no longer show the system prompt's rationale. */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String p : deniedPermissions) {
            if (!((Activity) context).shouldShowRequestPermissionRationale(p)) {
                return true;
            }
        }
        return false;
    }

    static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!hasPermissions(context, p)) {
                denied.add(p);
            }
        }
        return denied;
    }
}
