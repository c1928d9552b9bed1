// Stand-in for AirMapView (not served): called once the map is ready for markers.
package com.airbnb.android.airmapview.listeners;

public interface OnMapInitializedListener {
    void onMapInitialized();
}
