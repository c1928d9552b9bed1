// Stand-in for AndPermission (com.yanzhenjie.permission, not served): what AndPermission.with(context) returns.
package com.yanzhenjie.permission;

import android.content.Context;

public class Options {
    private final Context context;

    Options(Context context) {
        this.context = context;
    }

    public RuntimeOption runtime() {
        return new RuntimeOption(context);
    }
}
