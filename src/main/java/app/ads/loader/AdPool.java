/*
 * Keeps a queue of interstitial ads for one placement. preload starts loading a new ad only when
 * no queued ad is already loaded, take hands out the first loaded ad, and countReady reports how
 * many queued ads are loaded. The subclass's getCapacity value, read once in the constructor,
 * selects the ad unit id, and an empty id makes preload do nothing. All queue access synchronizes
 * on the queue itself, and the nested countReady calls re-enter that same lock. Each slot's SDK
 * listener forwards callbacks to whatever listener the slot holds at that moment.
 */
package app.ads.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import id.symerel.pub.SettingsDefaults;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class AdPool {

    private final Queue<InterstitialSlot> slots = new ArrayDeque<>();
    /**
     * Copied from getCapacity() at construction and only compared with 1 in getUnitId; the call
     * runs before subclass field initializers, so a value read from a subclass field would still
     * be its default here.
     */
    private int poolSize;

    AdPool() {
        poolSize = getCapacity();
    }

    private boolean isSlotUsable(InterstitialAd ad) {
        // A slot counts as usable only when the SDK reports it loaded and no load is in progress.
        return !ad.isLoading() && ad.isLoaded();
    }

    // Only pool type 1 has a configured ad unit.
    private String getUnitId() {
        String unitId;
        if (poolSize == 1) {
            unitId = SettingsDefaults.getWeightCalcInterstitialUid();
        } else {
            unitId = "";
        }

        return unitId;
    }

    public void preload(Context context) {
        synchronized (slots) {

            // Only loaded slots count here, so calling preload again while the first ad is still
            // loading queues and loads a second slot.
            if (countReady() >= 1) {
                return;
            }

            InterstitialAd ad = new InterstitialAd(context);
            InterstitialSlot slot = createSlot(ad);
            if (slot == null) return;

            // The slot is queued before loadAd starts, so countReady and take see it while it is
            // still loading.
            slots.add(slot);
            AdRequest request = new AdRequest.Builder().build();
            ad.loadAd(request);
        }
    }

    public boolean hasReadySlot() {
        return countReady() >= 1;
    }

    /**
     * Always removes the head slot; a head that is not usable is dropped, and the next one is taken
     * while a usable slot is still queued. Otherwise null is returned.
     */
    public InterstitialSlot take() {
        synchronized (slots) {
            InterstitialSlot candidate = slots.poll();
            // For a queue of [still-loading A, loaded B], A is polled, countReady finds B, and the
            // loop polls B and returns it; with only A queued, countReady is 0, so the loop stops,
            // A is discarded and null is returned.
            while (candidate != null && !isSlotUsable(candidate.getAd()) && countReady() > 0) {
                candidate = slots.poll();
            }
            if (candidate == null || !isSlotUsable(candidate.getAd())) {
                return null;
            }

            return candidate;
        }
    }

    public int countReady() {
        synchronized (slots) {
            if (slots.size() > 0) {
                int ready = 0;
                for (InterstitialSlot slot : slots) {
                    if (!slot.isLoading() && slot.isReady()) {
                        ready++;
                    }
                }

                return ready;
            }
        }

        return 0;
    }

    private InterstitialSlot createSlot(InterstitialAd ad) {
        String adUnitId = getUnitId();
        if (TextUtils.isEmpty(adUnitId)) {
            return null;
        }

        InterstitialSlot slot = new InterstitialSlot(ad);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int iCode) {
                // The slot's listener is read at callback time, so a listener set after take still
                // receives the events.
                if (slot.getListener() != null) {
                    slot.getListener().onAdFailedToLoad(iCode);
                }
            }

            @Override
            public void onAdLeftApplication() {
                if (slot.getListener() != null) {
                    slot.getListener().onAdLeftApplication();
                }
            }

            @Override
            public void onAdOpened() {
                if (slot.getListener() != null) {
                    slot.getListener().onAdOpened();
                }
            }

            @Override
            public void onAdLoaded() {
                if (slot.getListener() != null) {
                    slot.getListener().onAdLoaded();
                }
            }

            @Override
            public void onAdImpression() {
                if (slot.getListener() != null) {
                    slot.getListener().onAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                if (slot.getListener() != null) {
                    slot.getListener().onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (slot.getListener() != null) {
                    slot.getListener().onAdClosed();
                }
            }
        });

        ad.setAdUnitId(adUnitId);

        return slot;
    }

    public abstract int getCapacity();
}
