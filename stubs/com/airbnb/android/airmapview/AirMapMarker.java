// Stand-in for AirMapView (not served): a map marker (id, position, title, snippet, icon) built with its Builder.
package com.airbnb.android.airmapview;

import com.google.android.gms.maps.model.LatLng;

public class AirMapMarker {
    private final long id;
    private final LatLng latLng;
    private final String title;
    private final String snippet;
    private final int iconId;
    /** The map the marker was added to, or null. */
    AirMapView map;

    private AirMapMarker(Builder builder) {
        id = builder.id;
        latLng = builder.latLng;
        title = builder.title;
        snippet = builder.snippet;
        iconId = builder.iconId;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** Selects this marker on its map so its info window is the one shown. */
    public void showInfoWindow() {
        if (map != null) {
            map.showInfoWindow(this);
        }
    }

    public static class Builder {
        private long id;
        private LatLng latLng;
        private String title;
        private String snippet;
        private int iconId;

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder position(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder snippet(String snippet) {
            this.snippet = snippet;
            return this;
        }

        public Builder iconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public AirMapMarker build() {
            return new AirMapMarker(this);
        }
    }
}
