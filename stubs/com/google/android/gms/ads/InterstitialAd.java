// Stand-in for Google Mobile Ads' InterstitialAd (not served): loads as AdRequest describes; show()
// opens the stand-in AdActivity, which shows no ad and closes at once, with the opened and closed
// callbacks an interstitial gives.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        AdRequest.deliver(context, adUnitId, new AdRequest.Callback() {
            @Override
            public void onResult(int errorCode) {
                loading = false;
                loaded = errorCode < 0;
                if (adListener == null) {
                    return;
                }
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    /** A loaded interstitial is shown once; showing one that is not loaded does nothing. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdActivity.showing = this;
        context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void onOpened() {
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }

    void onClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
