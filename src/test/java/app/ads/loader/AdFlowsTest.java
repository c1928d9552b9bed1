/*
 * Exercises three ad flows through the app's own classes: the home feed's banner card under a
 * daily cap, a banner whose load fails offline, and an interstitial pool that preloads and then
 * shows a slot. The shadow ConnectivityManager switches connectivity, and the main looper is idled
 * before each check so that queued callbacks have reached their listeners. All tests share the
 * application and its preferences, so the cap test expects the stored daily count to reach exactly
 * 2 after its two launches.
 */
package app.ads.loader;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import id.symerel.pub.SettingsDefaults;
import id.symerel.pub.prefs.PrefsRegistry;
import id.symerel.tempo.R;
import id.symerel.tempo.cardholder.AdViewHolder;
import id.symerel.tempo.dashboard.cards.adapter.CardAdapter;
import id.symerel.tempo.dashboard.cards.items.AdCardModel;
import id.symerel.tempo.helper.AppStateHelper;
import id.symerel.tempo.list.contract.ExpandableItem;
import id.symerel.tempo.ui.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdFlowsTest {

    /**
     * Its system services are Robolectric shadows, which the helpers below reconfigure for the
     * rest of a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * With no active network reported, the ad loads that follow in the tests fail, which the
     * failure assertions rely on.
     */
    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Runs every task queued on the main looper, so posted callbacks are delivered before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The feed may fill after setup, so this polls up to 100 times, 20 ms apart (about 2 s),
     * idling each round until the list has items. It then reports whether any item is an
     * AdCardModel, and returns false if the list stays empty.
     */
    private static boolean hasAdCard(HomeActivity home) throws InterruptedException {
        RecyclerView list = home.findViewById(R.id.home_recycler_view);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        for (ExpandableItem item : ((CardAdapter) list.getAdapter()).getItems()) {
            if (item instanceof AdCardModel) return true;
        }
        return false;
    }

    @Test
    public void homeBannerCardShowsUntilTheDailyCap() throws Exception {
        AppStateHelper.setFirstLaunch(app, false);
        // The loop count and the later preference check both hard-code a cap of 2, so a changed
        // default fails here first rather than further down.
        assertEquals(2, SettingsDefaults.getHomeFeedBannerDailyMax());
        for (int shown = 0; shown < 2; shown++) {
            assertTrue(hasAdCard(Robolectric.buildActivity(HomeActivity.class).setup().get()));
        }
        // After two launches that each showed a card, the stored daily count equals the cap, so
        // the third HomeActivity gets no ad card.
        assertEquals(2, PrefsRegistry.getAdsPref().getInt(app, "home_ad_daily_count", 0));
        assertFalse(hasAdCard(Robolectric.buildActivity(HomeActivity.class).setup().get()));
    }

    @Test
    public void failedBannerLoadReachesEveryListenerAndEndsTheLoadingCard() {
        // Network is cleared before the banner is created, so its first load already fails.
        offline();
        final List<Integer> failures = new ArrayList<>();
        BannerAd banner = BannerFactory.createBanner(app, 1, SettingsDefaults.getHomeFeedBannerUid(), new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                failures.add(errorCode);
            }
        });
        // The parent only supplies layout params, because attachToRoot is false and the card is
        // never attached.
        View card = LayoutInflater.from(app).inflate(R.layout.layout_card_ad_view, new FrameLayout(app), false);
        new AdViewHolder(card).bind(new AdCardModel(banner));
        View loading = card.findViewById(R.id.card_ad_view_loading_layout);
        // Binding alone shows the loading layout; nothing has been loaded yet.
        assertEquals(View.VISIBLE, loading.getVisibility());

        banner.loadAd();
        idle();
        // The factory listener saw exactly one failure, and the view holder's own handling hid the
        // loading layout, so the failure reached both.
        assertEquals(1, failures.size());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void interstitialPoolPreloadsOneAdAndShowsIt() {
        AdPool pool = new PrimaryAdPool();
        offline();
        pool.preload(app);
        idle();
        // Offline, the preload fails: nothing is ready and take() returns null rather than
        // throwing.
        assertFalse(pool.hasReadySlot());
        assertNull(pool.take());
        // A failed load left at the head does not hide a loaded slot queued behind it.
        pool.preload(app);
        idle();

        // A connected Wi-Fi network (subtype 0, available and connected) lets the third preload
        // succeed behind the earlier failed ones.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        pool.preload(app);
        idle();
        assertTrue(pool.hasReadySlot());
        InterstitialSlot slot = pool.take();
        final List<String> events = new ArrayList<>();
        slot.setListener(new AdListener() {
            @Override
            public void onAdOpened() {
                events.add("opened");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
        // Showing the slot starts AdActivity; the shadow application records that intent instead
        // of launching it.
        slot.show();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
        // Creating and then destroying AdActivity delivers opened and then closed to the listener
        // set on the slot, in that order.
        Robolectric.buildActivity(AdActivity.class, shown).setup().destroy();
        assertEquals("[opened, closed]", events.toString());
    }
}
