/*
 * Collects device locations, stores them and posts the place derived from each one. With Play
 * services it uses the fused provider at low power, otherwise LocationManager. onStart registers
 * on the event bus and sends 1008, so the handler calls requestLocation every ten minutes. Its
 * LocationEvent reaches onEvent and collectIfAllowed, which requests updates only with location
 * permission and more than a minute after the last stored location. Recent cached fixes return
 * through the handler as event 2002 to onMessage, while live fixes arrive in the callbacks
 * directly; both paths end in dispatchLocation.
 */
package com.zalriren.core.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.zalriren.core.model.TLocation;

import app.location.ActivityTarget;
import app.location.GeocodeHelper;
import app.location.LocationEvent;
import app.data.TempoRepository;

import id.symerel.pub.EventBusHelper;
import id.symerel.pub.crash.CrashReporter;

import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.TimeUnit;

public class LocationCollector implements Collector, LocationListener {
    /**
     * Static, so collectIfAllowed is serialized across all instances.
     */
    private static final Object LOCK = new Object();
    private Context context;
    private FusedLocationProviderClient fusedClient;
    private LocationCallback fusedCallback;
    private CollectorHandler handler;
    private LocationRequest locationRequest;
    /**
     * Unix seconds of the last stored location; it starts at 0, so the first request is not
     * throttled.
     */
    private long lastCollectTime;
    private LocationManager locationManager;
    /**
     * Fixed in the constructor; it decides which client is built and which paths request and stop
     * updates.
     */
    private boolean useFusedClient;

    class UpdateCallback extends LocationCallback {
        UpdateCallback() {
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult != null) {
                // Stamped with the current time rather than the fix's own time, unlike
                // onLocationChanged.
                Location location = locationResult.getLastLocation();
                LocationCollector.this.dispatchLocation(new TLocation(System.currentTimeMillis() / 1000, location.getLatitude(), location.getLongitude(), location.getSpeed(), location.getAltitude(), location.getAccuracy()));
            }
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
        }
    }

    LocationCollector(Context context, CollectorHandler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.useFusedClient = isPlayServicesAvailable();
        String useFusedLocation = this.useFusedClient ? "FusedLocationClient" : "LocationManager";
        StringBuilder sb = new StringBuilder();
        sb.append("Collecting location with ");
        sb.append(useFusedLocation);
        CrashReporter.logTaggedMessage("LocationCollector", sb.toString());
        if (this.useFusedClient) {
            buildLocationRequest();
            this.fusedClient = LocationServices.getFusedLocationProviderClient(this.context);
            this.fusedCallback = new UpdateCallback();
            return;
        }
        // Only one of fusedClient and locationManager is set, matching useFusedClient.
        this.locationManager = (LocationManager) context.getSystemService("location");
    }

    private boolean isPlayServicesAvailable() {
        return com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context) == 0;
    }

    private void stopUpdates() {
        if (this.useFusedClient) {
            if (this.fusedClient != null) {
                this.fusedClient.removeLocationUpdates(this.fusedCallback);
            }
        } else if (this.locationManager != null) {
            this.locationManager.removeUpdates(this);
        }
    }

    static void requestLocation() {
        EventBusHelper.post(new LocationEvent("action.request.loc"));
    }

    @SuppressLint({"MissingPermission"})
    private void requestFusedUpdates() {
        CrashReporter.logTaggedMessage("LocationCollector", "Requesting location updates with FusedLocationProviderClient");
        if (this.fusedClient != null) {
            try {
                // Updates are delivered on the handler's looper, so the callback runs on the same
                // thread as the other collectors.
                this.fusedClient.requestLocationUpdates(this.locationRequest, this.fusedCallback, this.handler.getLooper());
            } catch (Exception e) {
                CrashReporter.logTaggedException("LocationCollector", e);
            }
            // A cached fix is used only if it is at most 600 s old and accurate to 500 m or
            // better. A fix from 540 s ago at 30 m is sent as event 2002; one from 660 s ago is
            // dropped.
            this.fusedClient.getLastLocation().addOnSuccessListener(location -> {
                if (location != null) {
                    long now = System.currentTimeMillis() / 1000;
                    if (now - (location.getTime() / 1000) <= TimeUnit.MINUTES.toSeconds(10) && location.getAccuracy() <= 500.0f) {
                        this.handler.sendEvent(2002, new TLocation(now, location.getLatitude(), location.getLongitude(), location.getSpeed(), location.getAltitude(), location.getAccuracy()));
                    }
                }
            });
        }
    }

    @SuppressLint({"MissingPermission"})
    private void requestManagerUpdates() {
        Location location;
        long startTime = System.currentTimeMillis() / 1000;
        try {
            CrashReporter.logTaggedMessage("LocationCollector", "Calling LocationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)");
            // Reads the passive provider's cached fix first; a throw is logged and treated as
            // having no fix.
            location = this.locationManager.getLastKnownLocation("passive");
        } catch (Exception e) {
            CrashReporter.logException(e);
            location = null;
        }
        // Same freshness and accuracy test as the fused path; only when it fails are network
        // updates requested every 60 s with no minimum distance.
        if (location != null && startTime - (location.getTime() / 1000) <= TimeUnit.MINUTES.toSeconds(10) && location.getAccuracy() <= 500.0f) {
            this.handler.sendEvent(2002, new TLocation(System.currentTimeMillis() / 1000, location.getLatitude(), location.getLongitude(), location.getSpeed(), location.getAltitude(), location.getAccuracy()));
        } else {
            try {
                CrashReporter.logTaggedMessage("LocationCollector", "Requesting location updates with LocationManager");
                if (this.locationManager != null) {
                    this.locationManager.requestLocationUpdates("network", 60000, 0.0f, this, this.handler.getLooper());
                }
            } catch (Exception e2) {
                CrashReporter.logException(e2);
            }
        }
    }

    @SuppressLint({"MissingPermission"})
    private void collectIfAllowed() {
        synchronized (LOCK) {
            // Needs strictly more than 60 s since the last stored location; with the last one at
            // 1000, a request at 1060 is ignored and one at 1061 proceeds.
            if (System.currentTimeMillis() / 1000 - this.lastCollectTime > TimeUnit.MINUTES.toSeconds(1)) {
                if (com.yanzhenjie.permission.AndPermission.hasPermissions(this.context, com.yanzhenjie.permission.Permission.Group.LOCATION)) {
                    if (this.useFusedClient) {
                        requestFusedUpdates();
                    } else {
                        requestManagerUpdates();
                    }
                } else {
                    CrashReporter.logTaggedMessage("LocationCollector", "Cannot request location, permission not granted");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        stopUpdates();
        // Removing the pending 1008 stops the ten-minute location loop for this collector.
        this.handler.removeMessages(1008);
    }

    @Subscribe
    public void onEvent(LocationEvent event) {
        if (event != null && TextUtils.equals(event.getAction(), "action.request.loc")) {
            collectIfAllowed();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Accuracy must be above 0 and at most 100 m, so a fix reporting 0 accuracy is dropped;
        // live fixes keep their own timestamp.
        if (location.getAccuracy() <= 100.0f && location.getAccuracy() > 0.0f) {
            dispatchLocation(new TLocation(location.getTime() / 1000, location.getLatitude(), location.getLongitude(), location.getSpeed(), location.getAltitude(), location.getAccuracy()));
        }
    }

    @Override
    public void onStart() {
        EventBusHelper.register(this);
        // Starts the ten-minute location loop in CollectorHandler.
        this.handler.sendEmptyMessage(1008);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private void buildLocationRequest() {
        // Both the normal and the fastest interval are 60 s, batching waits at most 60 s, and
        // priority is low power.
        this.locationRequest = new LocationRequest();
        this.locationRequest.setInterval(60000);
        this.locationRequest.setFastestInterval(60000);
        this.locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        this.locationRequest.setMaxWaitTime(60000);
    }

    @Override
    public void onMessage(int type, Object data) {
        // Event 2002 comes from the cached-fix paths through sendEvent.
        if (type == 2002) {
            dispatchLocation((TLocation) data);
        }
    }

    private void dispatchLocation(TLocation location) {
        // Saving here and resetting lastCollectTime is what throttles collectIfAllowed for the
        // next minute.
        TempoRepository.getInstance().saveLocation(location);
        this.lastCollectTime = System.currentTimeMillis() / 1000;
        EventBusHelper.post(new ActivityTarget(GeocodeHelper.toPlace(this.context, location)));
    }
}
