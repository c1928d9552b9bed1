// Stand-in for AirMapView (not served): called when a marker is tapped.
package com.airbnb.android.airmapview.listeners;

import com.airbnb.android.airmapview.AirMapMarker;

public interface OnMapMarkerClickListener {
    void onMapMarkerClick(AirMapMarker marker);
}
