/*
 * Shows the places visited on one day as map markers and lets the user step through them with left
 * and right buttons. onCreate wires the views and then reads the extras. loadPlacesForDay fills
 * places off the UI thread, then on the UI thread fills the header and initializes the map. The
 * map's onMapInitialized callback adds one marker per place and focuses the place at currentIndex.
 * The places list, the markers map keyed by place id and currentIndex are shared by loading,
 * navigation and focusing, and focusPlace displays currentIndex, so callers set the index before
 * focusing.
 */
package id.symerel.tempo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import androidx.collection.ArrayMap;

import com.airbnb.android.airmapview.AirMapMarker;
import com.airbnb.android.airmapview.AirMapView;
import com.airbnb.android.airmapview.listeners.OnCameraStateChangeListener;
import com.airbnb.android.airmapview.listeners.OnInfoWindowClickListener;
import com.airbnb.android.airmapview.listeners.OnMapInitializedListener;
import com.airbnb.android.airmapview.listeners.OnMapMarkerClickListener;
import com.google.android.gms.maps.model.LatLng;
import com.zalriren.core.model.Place;
import com.zalriren.core.model.Segment;

import app.data.TempoRepository;
import id.symerel.pub.LifecycleHandler;
import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.ActivityUtils;
import id.symerel.pub.util.DateHelper;
import id.symerel.pub.util.DateUtils;
import id.symerel.pub.util.ViewUtils;
import id.symerel.tempo.R;
import id.symerel.tempo.history.adapter.MapInfoWindowAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public class MapsActivity extends BaseActivity implements OnMapMarkerClickListener, OnMapInitializedListener,
        OnInfoWindowClickListener, OnCameraStateChangeListener {

    /**
     * Camera target applied at zoom 4 each time the map initializes, before the delayed move to a
     * place.
     */
    private static final LatLng DEFAULT_CENTER = new LatLng(0.715424, 110.371850);

    /**
     * Runs the delayed initial focus posted from onMapInitialized; it is built with this activity.
     */
    private Handler handler = new LifecycleHandler(this);

    private AirMapView map;
    private TextView dayText;
    private TextView dateText;
    private TextView totalPlacesText;
    private TextView currentPlaceNumberText;

    private List<Place> places = new ArrayList<>();
    /**
     * Keyed by place id narrowed to int, the same cast selectMarker uses for lookup; a second
     * marker with the same key replaces the first entry.
     */
    private Map<Integer, AirMapMarker> markers = new ArrayMap<>();
    // Current index in places
    private int currentIndex;
    /**
     * Place id taken from the intent, -1 when the extra is absent; loadPlacesForDay only matches
     * it when it is zero or more. When nothing matches, currentIndex keeps its default of 0, so
     * the first place is focused.
     */
    private long startPlaceId;

    /**
     * Returns without loading anything when there is no intent or no extras.
     */
    private void readIntentExtras() {
        Intent i = getIntent();
        if (i == null) return;

        Bundle b = i.getExtras();
        if (b == null) return;

        // Milliseconds, since loadPlacesForDay divides it by 1000 for seconds; a missing extra
        // reads as 0.
        long timestamp = b.getLong(EXTRA_TIMESTAMP);
        startPlaceId = b.getLong(EXTRA_START_ID, -1);
        loadPlacesForDay(MapsActivity.this, timestamp);
    }

    private void initViews() {
        TitleBar t = findViewById(R.id.maps_activity_title_bar);
        t.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        dayText = findViewById(R.id.maps_activity_day_text);
        dateText = findViewById(R.id.maps_activity_date_text);
        totalPlacesText = findViewById(R.id.maps_activity_total_places_text);
        currentPlaceNumberText = findViewById(R.id.maps_current_place_number);

        map = findViewById(R.id.maps_activity_map);

        View leftBtn = findViewById(R.id.maps_left_btn);
        View rightBtn = findViewById(R.id.maps_right_btn);

        // Shared by both arrows, and the index wraps at each end. With 3 places, left from 0 goes
        // to -1 and wraps to 2, and right from 2 goes to 3 and wraps to 0.
        View.OnClickListener navigateListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewId = view.getId();
                int totalPlaces = places.size();
                if (viewId == R.id.maps_left_btn) {
                    currentIndex--;
                    // Go to last place
                    if (currentIndex < 0) {
                        currentIndex = totalPlaces - 1;
                    }
                } else if (viewId == R.id.maps_right_btn) {
                    currentIndex++;
                    // Go to first place
                    if (currentIndex >= totalPlaces) {
                        currentIndex = 0;
                    }
                }

                // Guards the empty list: with no places, left leaves the index at -1 and right
                // resets it to 0, and neither position may be read from places.
                if (currentIndex >= 0 && currentIndex < totalPlaces) {
                    Place place = places.get(currentIndex);
                    selectPlace(place);
                }

            }
        };
        leftBtn.setOnClickListener(navigateListener);
        rightBtn.setOnClickListener(navigateListener);
        ViewUtils.attachPressEffect(leftBtn);
        ViewUtils.attachPressEffect(rightBtn);

        map.setOnMarkerClickListener(this);
        map.setOnMapInitializedListener(this);
        map.setOnInfoWindowClickListener(this);
        map.setOnCameraStateChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        initViews();
        // Must follow initViews, because the load continuation writes to the header views and
        // initializes map, all of which initViews looks up.
        readIntentExtras();
    }

    /**
     * Used by the arrows; unlike the initial focus, it opens the marker's info window in the same
     * call.
     */
    private void selectPlace(Place place) {
        focusPlace(place, true);
    }

    @Override
    public void onMapInitialized() {
        // Set on every initialization, before markers are added; the move to a place comes later
        // through the handler.
        map.setCenterZoom(DEFAULT_CENTER, 4);

        if (places != null && !places.isEmpty()) {
            // Add place markers to map
            for (Place p : places) {
                addPlaceMarker(p);
            }

            // currentIndex was set by loadPlacesForDay before map.initialize was called, so it
            // points into the filled list.
            if (currentIndex >= 0 && currentIndex < places.size()) {
                final Place focusedPlace = places.get(currentIndex);
                // Move to initial focused place
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        focusPlace(focusedPlace, false);
                        selectMarker(focusedPlace);
                    }
                }, 1000);
            }
        }

        map.setMyLocationEnabled(true);
        map.setMyLocationButtonEnabled(true);
        map.setCompassEnabled(false);

        map.setInfoWindowAdapter(new MapInfoWindowAdapter(this), null);
    }

    /**
     * Builds places for the day containing timestamp. The background step asks the repository for
     * merged segments between the day's start and end and keeps place segments with a non-negative
     * place id. It looks each place up and appends it unless places already contains it, so a
     * place visited twice appears once, in the order first seen. It also picks the index of the
     * place matching startPlaceId.
     */
    private void loadPlacesForDay(final Context context, final long timestamp) {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Place initialFocusPlace = null;
                // DateUtils receives the timestamp converted to seconds, while DateHelper receives
                // the raw milliseconds.
                long startOfDay = DateUtils.getStartOfDaySeconds(timestamp / 1000);
                long endOfDay = DateHelper.getEndOfDaySeconds(timestamp);

                List<Segment> segments = TempoRepository.getInstance().getMergedSegments(startOfDay, endOfDay);
                for (Segment s : segments) {
                    if (!s.isPlace() || s.getPlaceId() < 0) continue;
                    Place p = TempoRepository.getInstance().getPlaceById(s.getPlaceId());
                    if (p != null) {
                        // The >= 0 check keeps the -1 default from matching any place.
                        if (startPlaceId >= 0 && startPlaceId == p.getPlaceId()) {
                            initialFocusPlace = p;
                        }
                        if (!places.contains(p)) {
                            places.add(p);
                        }
                    }
                }

                // Set initial index
                if (initialFocusPlace != null) {
                    // The match is recorded before the duplicate check, so indexOf may find an
                    // earlier equal place that was kept in its stead.
                    int initialFocusIndex = places.indexOf(initialFocusPlace);
                    // If focused place is not found, set to first
                    if (initialFocusIndex < 0) {
                        initialFocusIndex = 0;
                    }
                    currentIndex = initialFocusIndex;
                }
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                updateDateHeader(context, timestamp);
                // Starts map loading; onMapInitialized then reads the places just filled.
                map.initialize(getSupportFragmentManager());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Select the marker represented by {@link Place}
     */
    private void selectMarker(Place place) {
        // Same int cast as in addMarker, so the keys match; ids without a marker are ignored.
        AirMapMarker latLngMarker = markers.get((int) place.getPlaceId());
        if (latLngMarker != null) {
            latLngMarker.showInfoWindow();
        }
    }

    private static final String EXTRA_TIMESTAMP = "extra_timestamp";
    private static final String EXTRA_START_ID = "extra_start_id";

    /**
     * scrollToId is the place id to focus first; a negative value leaves the first place focused.
     */
    public static void start(Context context, long timestamp, long scrollToId) {
        Bundle extras = new Bundle();
        extras.putLong(EXTRA_TIMESTAMP, timestamp);
        extras.putLong(EXTRA_START_ID, scrollToId);
        ActivityUtils.startActivityWithExtras(context, MapsActivity.class, extras);
    }

    /**
     * Update and display date, day name and number of places
     *
     * @param timestamp milliseconds
     */
    private void updateDateHeader(final Context context, final long timestamp) {
        // Formats the date and day name off the UI thread as a two-item list, date first, and sets
        // both texts on the UI thread. The place count is read from places there too, so this must
        // run after loadPlacesForDay has filled the list, as its continuation does.
        Task.callInBackground(new Callable<List<CharSequence>>() {
            @Override
            public List<CharSequence> call() throws Exception {
                List<CharSequence> result = new ArrayList<>();
                CharSequence d = DateHelper.formatDate(context, timestamp, true);
                CharSequence dayName = DateHelper.getDayName(timestamp, false);

                result.add(d);
                result.add(dayName);
                return result;
            }
        }).continueWith(new Continuation<List<CharSequence>, Void>() {
            @Override
            public Void then(Task<List<CharSequence>> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    List<CharSequence> res = task.getResult();
                    // A failed background step yields no result, and the header is left unchanged.
                    if (res.size() >= 2) {
                        dateText.setText(res.get(0));
                        dayText.setText(res.get(1));

                        int totalPlaces = places.size();
                        // The plural form is chosen by the count, and the count is also formatted
                        // in; with 3 places, the quantity string for 3 gets 3 substituted.
                        String totalPlacesStr = String.format(Locale.US, getResources().getQuantityString(R.plurals.x_places, totalPlaces), totalPlaces);
                        totalPlacesText.setText(totalPlacesStr);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Records the marker under placeId before adding it to the map, so selectMarker can find it
     * later.
     */
    private void addMarker(LatLng location, String name, String address, int placeId) {
        AirMapMarker.Builder locationMarker = new AirMapMarker.Builder();
        locationMarker.id(placeId);
        locationMarker.position(location);
        locationMarker.title(name);
        locationMarker.snippet(address);
        locationMarker.iconId(R.drawable.ic_map_marker);
        AirMapMarker m = locationMarker.build();
        markers.put(placeId, m);
        map.addMarker(m);
    }

    private void addPlaceMarker(Place place) {
        addMarker(new LatLng(place.getLatitude(), place.getLongitude()),
                place.getName(), place.getAddress(), (int) place.getPlaceId());
    }

    /**
     * Animates to the place at zoom 14 and shows currentIndex + 1 as a 1-based position, so index
     * 0 shows 1. The number comes from currentIndex, not from place, so callers set the index
     * first. A null place does nothing.
     */
    private void focusPlace(Place place, boolean updateSelectedMarker) {
        if (place != null) {
            map.animateCenterZoom(new LatLng(place.getLatitude(), place.getLongitude()), 14);
            currentPlaceNumberText.setText(String.valueOf(currentIndex + 1));
            if (updateSelectedMarker) {
                selectMarker(place);
            }
        }
    }

    @Override
    public void onMapMarkerClick(AirMapMarker marker) {

    }

    @Override
    public void onInfoWindowClick(AirMapMarker marker) {

    }

    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onCameraMoveStarted(int reason) {

    }
}
