// Stand-in for AirMapView (not served): a plain view that keeps the markers, the camera (centre and
// zoom), the map settings and the marker whose info window is shown, and calls the listeners the screen
// sets. It draws no map tiles.
package com.airbnb.android.airmapview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.airbnb.android.airmapview.listeners.OnCameraStateChangeListener;
import com.airbnb.android.airmapview.listeners.OnInfoWindowClickListener;
import com.airbnb.android.airmapview.listeners.OnMapInitializedListener;
import com.airbnb.android.airmapview.listeners.OnMapMarkerClickListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class AirMapView extends FrameLayout {
    /** Builder of info windows for maps without native ones; the app passes none. */
    public interface InfoWindowCreator {
    }

    private final List<AirMapMarker> markers = new ArrayList<>();
    private OnMapMarkerClickListener markerClickListener;
    private OnMapInitializedListener mapInitializedListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraStateChangeListener cameraStateChangeListener;
    private GoogleMap.InfoWindowAdapter infoWindowAdapter;
    private AirMapMarker infoWindowMarker;
    private LatLng center;
    private int zoom;
    private boolean myLocationEnabled;
    private boolean myLocationButtonEnabled;
    private boolean compassEnabled = true;

    public AirMapView(Context context) {
        super(context);
    }

    public AirMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the map; the initialized listener is called once the view's queue runs. */
    public void initialize(FragmentManager fragmentManager) {
        // The fragment manager is ignored and no map is created here; the library uses it to add
        // its map fragment and calls this listener once that map is ready.
        post(new Runnable() {
            @Override
            public void run() {
                if (mapInitializedListener != null) {
                    mapInitializedListener.onMapInitialized();
                }
            }
        });
    }

    public void setOnMarkerClickListener(OnMapMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapInitializedListener(OnMapInitializedListener listener) {
        mapInitializedListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnCameraStateChangeListener(OnCameraStateChangeListener listener) {
        cameraStateChangeListener = listener;
    }

    public void setCenterZoom(LatLng latLng, int zoom) {
        moveCamera(latLng, zoom);
    }

    /**
     * Moves at once, exactly like setCenterZoom, where the library animates the camera.
     */
    public void animateCenterZoom(LatLng latLng, int zoom) {
        moveCamera(latLng, zoom);
    }

    private void moveCamera(LatLng latLng, int zoom) {
        if (cameraStateChangeListener != null) {
            cameraStateChangeListener.onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        center = latLng;
        this.zoom = zoom;
        if (cameraStateChangeListener != null) {
            cameraStateChangeListener.onCameraIdle();
        }
    }

    public LatLng getCenter() {
        return center;
    }

    public int getZoom() {
        return zoom;
    }

    public void addMarker(AirMapMarker marker) {
        marker.map = this;
        markers.add(marker);
    }

    public List<AirMapMarker> getMarkers() {
        return markers;
    }

    public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter, InfoWindowCreator creator) {
        infoWindowAdapter = adapter;
    }

    void showInfoWindow(AirMapMarker marker) {
        infoWindowMarker = marker;
    }

    /** The marker whose info window is shown, or null. */
    public AirMapMarker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
