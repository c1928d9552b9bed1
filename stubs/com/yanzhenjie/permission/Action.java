// Stand-in for AndPermission (com.yanzhenjie.permission, not served): callback for a request's outcome.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
