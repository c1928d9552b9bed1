// Stand-in for AirMapView (not served): called when a marker's info window is tapped.
package com.airbnb.android.airmapview.listeners;

import com.airbnb.android.airmapview.AirMapMarker;

public interface OnInfoWindowClickListener {
    void onInfoWindowClick(AirMapMarker marker);
}
