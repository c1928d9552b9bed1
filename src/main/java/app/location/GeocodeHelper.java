/*
 * Turns a location into readable address text via the platform Geocoder. reverseGeocode fetches at
 * most one Address and returns null on any failure, including an empty result. toPlace then builds
 * a Place and getAddressSummary a tagged area string. Both return null or an empty string when no
 * address was found. formatAddress picks its format from the remote config flag.
 */
package app.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.zalriren.core.model.Place;
import com.zalriren.core.model.PlaceType;
import com.zalriren.core.model.TLocation;

import java.util.List;

import id.symerel.pub.config.RemoteConfigManager;

public class GeocodeHelper {
    public static String formatAddress(Address address) {
        String address1 = address.getFeatureName();
        // With the flag off, the raw feature name is returned and may be null.
        if(!RemoteConfigManager.getBoolean("use_custom_address_format")) {
            return address1;
        } else {
            StringBuilder sb = new StringBuilder();

            String name = address.getFeatureName();
            // Counts ASCII letters only; e.g. "12B" gives 1, so it fails the check below.
            int letterCount = TextUtils.isEmpty(name) ? 0 : name.replaceAll("[^a-zA-Z]", "").length();

            String featureName = address.getFeatureName();
            // The feature name is used only when it is non-empty, not all digits and has more than
            // three letters; e.g. "221" falls through to the thoroughfare branch.
            if(!TextUtils.isEmpty(featureName) && !TextUtils.isDigitsOnly(featureName) && letterCount > 3) {
                sb.append(featureName);
                String subLocality = address.getSubLocality();
                // Sub-locality is preferred and locality is the fallback, so at most one area name
                // is appended.
                if(!TextUtils.isEmpty(subLocality)) {
                    sb.append(", ");
                    sb.append(subLocality);
                } else {
                    String locality = address.getLocality();
                    if(!TextUtils.isEmpty(locality)) {
                        sb.append(", ");
                        sb.append(locality);
                    }
                }
            } else {
                String thoroughfare = address.getThoroughfare();
                if(!TextUtils.isEmpty(thoroughfare)) {
                    sb.append(thoroughfare);
                }

                // Remembers whether a thoroughfare was written, so no leading ", " appears when it
                // was absent.
                boolean add = sb.length() > 0;
                String subLocality = address.getSubLocality();
                if(!TextUtils.isEmpty(subLocality)) {
                    if(add) {
                        sb.append(", ");
                    }

                    sb.append(subLocality);
                } else {
                    String locality = address.getLocality();
                    if(!TextUtils.isEmpty(locality)) {
                        if(add) {
                            sb.append(", ");
                        }

                        sb.append(locality);
                    }
                }
            }

            // Can be an empty string when the thoroughfare, sub-locality and locality are all
            // empty.
            return sb.toString();
        }
    }

    public static Address reverseGeocode(Context context, TLocation loc) {
        try {
            Geocoder geocoder = new Geocoder(context);
            double latitude = loc.getLatitude();
            double longitude = loc.getLongitude();
            List<Address> addrs = geocoder.getFromLocation(latitude, longitude, 1);
            // An empty result list throws here and is caught below, yielding null.
            return addrs.get(0);
        } catch (Throwable throwable) {
            return null;
        }
    }

    public static Place toPlace(Context context, TLocation loc) {
        Address address = GeocodeHelper.reverseGeocode(context, loc);
        if(address == null) return null;
        // The Place takes the location's timestamp, the formatted label, the first raw address
        // line and an unknown place type.
        return new Place(loc.getTimestamp(), loc.getLatitude(), loc.getLongitude(), GeocodeHelper.formatAddress(address), address.getAddressLine(0), PlaceType.unkown);
    }

    public static String getAddressSummary(Context context, TLocation loc) {
        Address address = reverseGeocode(context, loc);
        if(address == null) return "";
        else {
            StringBuilder summary = new StringBuilder();

            // StringBuilder writes a null area as the text "null".
            summary.append("[1] ");
            summary.append(address.getAdminArea());

            summary.append(", [2] ");
            summary.append(address.getSubAdminArea());

            summary.append(", [3] ");
            summary.append(address.getLocality());
            return summary.toString();
        }
    }
}
