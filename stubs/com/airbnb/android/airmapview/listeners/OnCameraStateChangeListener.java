// Stand-in for AirMapView (not served): called when the camera starts moving and when it is idle again.
package com.airbnb.android.airmapview.listeners;

public interface OnCameraStateChangeListener {
    void onCameraIdle();

    void onCameraMoveStarted(int reason);
}
