/*
 * Pairs one interstitial ad with an optional listener that AdPool's forwarding listener looks up
 * on every SDK callback, so the listener can be set or replaced at any time before show.
 */
package app.ads.loader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialSlot {

    private InterstitialAd ad;
    private AdListener listener;

    InterstitialSlot(InterstitialAd interstitialAd) {
        this.ad = interstitialAd;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    AdListener getListener() {
        return listener;
    }

    boolean isReady() {
        return ad.isLoaded();
    }

    boolean isLoading() {
        return ad.isLoading();
    }

    public void show() {
        ad.show();
    }

    InterstitialAd getAd() {
        return ad;
    }
}
