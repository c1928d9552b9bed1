/*
 * Wraps one AdView so callers can load, pause, resume and destroy it without null checks, and lets
 * several AdListener objects observe it. The first addListener call installs a single forwarding
 * listener on the view; later calls only append to a copy-on-write list that the forwarder walks
 * under a private lock for each callback. destroy detaches that forwarder from the view before
 * destroying the view.
 */
package app.ads.loader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("unused")
public final class BannerAd {

    /**
     * Guards iteration over listeners during callbacks; it is separate from the monitor on this
     * that addListener holds.
     */
    private final Object lock = new Object();
    private AdView adView;
    private AdListener listenerProxy;
    /**
     * Null until the first addListener call; the forwarder that reads it is installed in that same
     * call.
     */
    private List<AdListener> listeners;

    BannerAd(AdView adView) {
        this.adView = adView;
    }

    public AdView getAdView() {
        return adView;
    }

    public final void loadAd() {
        AdRequest request = new AdRequest.Builder().build();
        // Loads with a default request that has no extra targeting.
        loadAd(request);
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public final void loadAd(AdRequest adRequest) {
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    public AdSize getAdSize() {
        if (adView != null) {
            return adView.getAdSize();
        }
        return null;
    }

    // A single proxy listener on the view fans every callback out to all registered listeners.
    public final synchronized void addListener(AdListener listener) {
        // The method is synchronized on this, so two concurrent first calls cannot install two
        // forwarders.
        if (listenerProxy == null) {
            listenerProxy = new AdListener() {
                @Override
                public void onAdClosed() {
                    synchronized (lock) {
                        for (AdListener item : listeners) {
                            item.onAdClosed();
                        }
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    synchronized (lock) {
                        for (AdListener item : listeners) {
                            item.onAdLeftApplication();
                        }
                    }
                }

                @Override
                public void onAdOpened() {
                    synchronized (lock) {
                        for (AdListener item : listeners) {
                            item.onAdOpened();
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    synchronized (lock) {
                        for (AdListener item : listeners) {
                            item.onAdLoaded();
                        }
                    }
                }

                @Override
                public void onAdImpression() {
                    synchronized (lock) {
                        for (AdListener item : listeners) {
                            item.onAdImpression();
                        }
                    }
                }

                @Override
                public void onAdClicked() {
                    synchronized (lock) {
                        for (AdListener item : listeners) {
                            item.onAdClicked();
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(int iCode) {
                    synchronized (lock) {
                        for (AdListener item : listeners) {
                            item.onAdFailedToLoad(iCode);
                        }
                    }
                }
            };

            adView.setAdListener(listenerProxy);
        }

        // Passing null still installs the forwarder and creates the list, but registers nothing.
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }

        if (listener != null) {
            listeners.add(listener);
        }
    }

    public final void destroy() {
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
        }
    }
}
