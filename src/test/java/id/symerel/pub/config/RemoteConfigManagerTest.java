/*
 * Checks that the remote config layer serves the application's defaults through its typed getters,
 * and that a later fetch reports exactly one success with nothing new. The test relies on the
 * application start having already set defaults and begun its own fetch. It drains the main looper
 * so queued callbacks actually run.
 */
package id.symerel.pub.config;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void servesDefaultsAndAFetchCompletesWithNothingNew() {
        // Configured by the application's start.
        assertEquals(10, RemoteConfigManager.getLong("daemon_interval"));
        assertEquals("My Daily Summary", RemoteConfigManager.getString("share_title"));
        assertTrue(RemoteConfigManager.getBoolean("ad_banner_switch_home_feed"));
        assertEquals(70d, RemoteConfigManager.getDouble("user_default_weight"), 0d);

        // The start's own fetch finishes first; a fetch still pending would drop this callback.
        shadowOf(Looper.getMainLooper()).idle();
        // Records whatever the callback reports: a Boolean on success or the exception on failure.
        // One assertion then covers both paths.
        final List<Object> outcomes = new ArrayList<>();
        RemoteConfigManager.fetchConfig(new FetchCallback() {
            @Override
            public void onSuccess(boolean updated) {
                outcomes.add(updated);
            }

            @Override
            public void onFailure(Exception e) {
                outcomes.add(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, outcomes.size());
        // A single false entry means the success path ran with updated false; an exception or a
        // second entry fails here.
        assertEquals(false, outcomes.get(0));
    }
}
