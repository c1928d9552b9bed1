package app.ads.loader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Pairs one interstitial with a replaceable listener. The pool's forwarding listener reads it on
 * every callback, so setListener takes effect even after loading began.
 */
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
        return ad.b();
    }

    boolean isLoading() {
        return ad.c();
    }

    public void show() {
        ad.d();
    }

    InterstitialAd getAd() {
        return ad;
    }
}
