/*
 * Builds a BannerAd from a context, size code, ad unit id and optional listener by configuring a
 * fresh AdView and wrapping it.
 */
package app.ads.loader;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerFactory {

    public static BannerAd createBanner(Context context,
                                        int size,
                                        String adUnitId,
                                        AdListener listener) {
        AdView adView = new AdView(context);
        // Example: a size code of 3 gives SMART_BANNER.
        final AdSize adSize = toAdSize(size);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        BannerAd bannerAd = new BannerAd(adView);
        // With a null listener, addListener is skipped, so no forwarding listener is installed on
        // the view.
        if (listener != null) {
            bannerAd.addListener(listener);
        }

        return bannerAd;
    }

    // Maps the configured size code (1..4) to an ad size; other codes give null.
    private static AdSize toAdSize(int size) {
        final AdSize adSize;
        switch (size) {
            case 1:
                adSize = AdSize.BANNER;
                break;
            case 2:
                adSize = AdSize.LARGE_BANNER;
                break;
            case 3:
                adSize = AdSize.SMART_BANNER;
                break;
            case 4:
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            default:
                adSize = null;
                break;
        }

        return adSize;
    }
}
