// Stand-in for AndPermission (com.yanzhenjie.permission, not served): asked before a request whose
// permissions were denied once; it goes on with executor.execute() or stops with executor.cancel().
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
