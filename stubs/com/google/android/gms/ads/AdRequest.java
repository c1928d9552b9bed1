// Stand-in for Google Mobile Ads' AdRequest (not served). A load through the stand-in never
// fetches an ad: it succeeds (with nothing to show) when an ad unit id is set and the device is
// online, and otherwise fails with the matching error code, on the main thread, as the SDK reports.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /** Reports the outcome of a load to the listener (if any) from the main thread. */
    static void deliver(Context context, String adUnitId, final Callback callback) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        final int error = TextUtils.isEmpty(adUnitId) ? ERROR_CODE_INVALID_REQUEST
                : network == null || !network.isConnected() ? ERROR_CODE_NETWORK_ERROR : -1;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(error);
            }
        });
    }

    interface Callback {
        /** errorCode is -1 for a successful load. */
        void onResult(int errorCode);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
