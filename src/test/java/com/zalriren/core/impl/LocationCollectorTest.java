/*
 * Starts a CollectorHandler on its own thread with no Play services shadow, after simulating a
 * recent platform fix at -6.2, 106.8. The test checks that exactly one location with those
 * coordinates is stored in TempoRepository in the window from just before the collector started
 * until now. Message 1002 is then handled and the thread quits.
 */
package com.zalriren.core.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.HandlerThread;

import app.data.TempoRepository;

import com.zalriren.core.model.TLocation;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationCollectorTest {

    /** Without Play services the collector takes the platform's recent fix and stores it. */
    @Test
    public void recentPlatformFixIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the collector is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        fix.setAccuracy(30);
        // Stamped with the current time so that the fix is recent.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        HandlerThread thread = new HandlerThread("process-thread");
        thread.start();
        // Lower bound of the query window, in seconds like the getLocations arguments.
        long start = System.currentTimeMillis() / 1000;
        CollectorHandler handler = new CollectorHandler(app, thread.getLooper());
        handler.sendEmptyMessage(1001);
        shadowOf(thread.getLooper()).idle();

        List<TLocation> stored = TempoRepository.getInstance().getLocations(start, System.currentTimeMillis() / 1000);
        assertEquals(1, stored.size());
        assertEquals(-6.2, stored.get(0).getLatitude(), 1e-9);
        assertEquals(106.8, stored.get(0).getLongitude(), 1e-9);
        // Message 1002 is processed before thread.quit(), so the handler's queue is drained first.
        handler.sendEmptyMessage(1002);
        shadowOf(thread.getLooper()).idle();
        thread.quit();
    }
}
