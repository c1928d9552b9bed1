/*
 * Listener with one callback for acceptance and one for rejection.
 */
package id.symerel.pub.callback;

public interface Callback {
    void onAccept();
    void onReject();
}
