// Stand-in for Google Mobile Ads' AdActivity (not served): the screen an interstitial opens. It
// shows no ad: it reports the ad opened and closes at once, reporting it closed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Bundle;

public class AdActivity extends Activity {

    static InterstitialAd showing;

    private InterstitialAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = showing;
        showing = null;
        if (ad != null) {
            ad.onOpened();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            ad.onClosed();
        }
    }
}
