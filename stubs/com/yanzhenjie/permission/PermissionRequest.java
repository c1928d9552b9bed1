// Stand-in for AndPermission (com.yanzhenjie.permission, not served): a runtime permission request that
// hands on to the platform's check and request (through a headless fragment of the calling activity).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest implements RequestExecutor {
    private final Context context;
    private final String[] permissions;
    private Rationale<List<String>> rationale;
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    PermissionRequest(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        List<String> missing = AndPermission.getDenied(context, Arrays.asList(permissions));
        if (missing.isEmpty()) {
            dispatch();
            return;
        }
        if (rationale != null && context instanceof Activity) {
            for (String p : missing) {
                if (((Activity) context).shouldShowRequestPermissionRationale(p)) {
                    rationale.showRationale(context, missing, this);
                    return;
                }
            }
        }
        execute();
    }

    @Override
    public void execute() {
        // Unlike the library, which asks through its own activity, a context that is not a
        // FragmentActivity gets no prompt here and is reported at once with its current state.
        if (!(context instanceof FragmentActivity)) {
            dispatch();
            return;
        }
        PermissionFragment.attach((FragmentActivity) context).requestPermissions(permissions, new Runnable() {
            @Override
            public void run() {
                dispatch();
            }
        });
    }

    @Override
    public void cancel() {
        dispatch();
    }

    /** Reports the current state: all granted → onGranted, else onDenied with the denied ones. */
    private void dispatch() {
        List<String> missing = AndPermission.getDenied(context, Arrays.asList(permissions));
        if (missing.isEmpty()) {
            if (granted != null) {
                granted.onAction(new ArrayList<>(Arrays.asList(permissions)));
            }
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }
}
