/*
 * Passes the context and app id to the Mobile Ads SDK initializer.
 */
package app.ads.loader;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public final class AdsSdkInitializer {

    public static void init(Context context, String adAppId) {
        MobileAds.initialize(context, adAppId);
    }
}
