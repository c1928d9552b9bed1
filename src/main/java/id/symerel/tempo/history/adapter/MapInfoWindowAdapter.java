/*
 * Inflates one info-window view up front and refills and returns that same view for every marker.
 * Because getInfoWindow never returns null, the map shows this view as the whole window, frame
 * included, and the null from getInfoContents is not used for drawing.
 */
package id.symerel.tempo.history.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import id.symerel.tempo.R;

/**
 * Builds the custom info window view shown for a map marker.
 */
public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final View infoView;

    public MapInfoWindowAdapter(Context context) {
        // The layout is inflated without a parent because the map renders the returned view itself
        // rather than adding it to a view group.
        infoView = LayoutInflater.from(context).inflate(R.layout.window_map_custom_info, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        fillInfoWindow(marker, infoView);
        return infoView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    private void fillInfoWindow(Marker marker, View infoView) {
        ImageView icon = infoView.findViewById(R.id.map_info_window_icon);
        icon.setImageResource(R.drawable.ic_map_marker);

        String name = marker.getTitle();
        TextView nameText = infoView.findViewById(R.id.map_info_window_name);
        // The same view is reused for every marker, so an empty or null title must both hide the
        // name line and clear its text; otherwise the previous marker's name would remain.
        nameText.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        nameText.setText(TextUtils.isEmpty(name) ? "" : name);

        String address = marker.getSnippet();
        TextView addressText = infoView.findViewById(R.id.map_info_window_address);
        addressText.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
        // The snippet is handled like the title: hidden and cleared when empty, shown otherwise.
        addressText.setText(TextUtils.isEmpty(address) ? "" : address);
    }
}
