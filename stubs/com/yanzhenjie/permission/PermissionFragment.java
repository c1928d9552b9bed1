// Stand-in for AndPermission (com.yanzhenjie.permission, not served): headless fragment that receives the
// platform's permission and settings results for the calling activity.
package com.yanzhenjie.permission;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class PermissionFragment extends Fragment {
    private static final String TAG = "and_permission_bridge";
    private static final int REQUEST_CODE = 1;
    private Runnable onResult;

    static PermissionFragment attach(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    void requestPermissions(String[] permissions, Runnable onResult) {
        this.onResult = onResult;
        requestPermissions(permissions, REQUEST_CODE);
    }

    void startForResult(Intent intent, Runnable onResult) {
        this.onResult = onResult;
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
    }

    private void finish() {
        Runnable r = onResult;
        onResult = null;
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (r != null) {
            r.run();
        }
    }
}
