/*
 * Shows a swipeable detail view of the timeline entries passed in the launching intent, starting
 * at the entry that was clicked. onCreate reads the extras, binds the views and then builds the
 * pager. Every page selection, and the initial position, goes through showItem. showItem fills
 * either the place panel or the movement panel, sets the step, calorie, distance and speed stats,
 * and updates the arrows and the title action. clickedPos is shared state: showItem keeps it at
 * the visible position, and the title bar's right action passes it to openMap, which opens a map
 * only for a place entry with a non-negative id.
 */
package id.symerel.tempo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalriren.core.model.Place;
import com.zalriren.core.model.TLocation;
import com.zalriren.core.model.TempoActivityModel;

import app.data.TempoRepository;

import androidx.viewpager.widget.ViewPager;

import id.symerel.pub.ui.BaseActivity;
import id.symerel.pub.ui.customview.titlebar.TitleBar;
import id.symerel.pub.util.DateHelper;
import id.symerel.tempo.R;
import id.symerel.tempo.format.SpanFormatter;
import id.symerel.tempo.history.adapter.ActivityPagerAdapter;
import id.symerel.tempo.timeline.model.TimelineEntry;

import java.util.List;

public class TimelineDetailActivity extends BaseActivity implements View.OnClickListener {

  private ViewPager viewPager;

  private View placeLayout;
  private View moveLayout;
  private TextView placeNameText;
  private TextView placeAddressText;
  private TextView moveStartNameText;
  private TextView moveEndNameText;

  private View arrowLeft;
  private View arrowRight;

  private TextView stepsText;
  private TextView distanceText;
  private TextView calsText;
  private TextView speedText;

  private TitleBar titleBar;

  /**
   * Entries taken from the intent extras; this stays null when the intent or its extras are
   * missing, and the pager setup, showItem and openMap all read it.
   */
  private List<TimelineEntry> activities;
  /**
   * Position of the entry on screen: it starts from the extra (default -1), showItem updates it,
   * and the title bar's map action uses it.
   */
  private int clickedPos;
  /**
   * Day shown in the title and passed on to the map screen.
   */
  private long selectedDate;

  private void readExtras() {
    Intent intent = getIntent();
    // Without an intent or extras the fields keep their Java defaults: position 0, date 0 and a
    // null list.
    if(intent == null) return;

    Bundle args = intent.getExtras();
    if(args == null) return;

    clickedPos = args.getInt("clicked_pos", -1);
    selectedDate = args.getLong("selected_date", -1);
    activities = args.getParcelableArrayList("extra_data");
  }


  private void bindViews() {
    titleBar = findViewById(R.id.detail_activity_title_bar);
    // Depends on readExtras having already set selectedDate.
    titleBar.setTitle(DateHelper.formatDate(this, selectedDate, true));
    titleBar.setListener(new TitleBar.TitleBarListener() {
      @Override public void onRightClick() {
        openMap(clickedPos);
      }
      @Override public void onBackClick() {
        finish();
      }
    });

    viewPager = findViewById(R.id.detail_activity_view_pager);

    placeLayout = findViewById(R.id.detail_place_layout);
    moveLayout = findViewById(R.id.detail_move_layout);
    placeNameText = findViewById(R.id.detail_place_name);
    placeAddressText = findViewById(R.id.detail_place_address);
    moveStartNameText = findViewById(R.id.detail_move_start_name);
    moveEndNameText = findViewById(R.id.detail_move_end_name);

    arrowLeft = findViewById(R.id.detail_activity_arrow_left);
    arrowRight = findViewById(R.id.detail_activity_arrow_right);

    stepsText = findViewById(R.id.detail_activity_steps_text);
    distanceText = findViewById(R.id.detail_activity_distance_text);
    calsText = findViewById(R.id.detail_activity_cals_text);
    speedText = findViewById(R.id.detail_activity_speed_text);

    arrowLeft.setOnClickListener(this);
    arrowRight.setOnClickListener(this);
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.detail_activity_arrow_left:
        // updateArrows hides the arrows at either end, and the page change made here reaches
        // showItem through the pager's listener.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        break;
      case R.id.detail_activity_arrow_right:
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_timeline_detail);
    // readExtras must run first so the title and pager see the extras, and setupViewPager needs
    // the views that bindViews looks up.
    readExtras();
    bindViews();
    setupViewPager();
  }

  private void setupViewPager() {
    ActivityPagerAdapter adapter = new ActivityPagerAdapter(this, activities);
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrollStateChanged(int state) {}

      @Override public void onPageSelected(int position) {
        showItem(position);
      }

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    });

    // Only a valid position is applied; showItem is called directly because moving to the page the
    // pager already shows, such as position 0, fires no selection event.
    int total = activities != null ? activities.size() : 0;
    if(clickedPos >= 0 && clickedPos < total) {
      viewPager.setCurrentItem(clickedPos);
      showItem(clickedPos);
    }
  }

  private void showItem(int position) {
    if(activities == null || activities.isEmpty()) {
      return;
    }

    if(position < 0 || position >= activities.size()) {
      return;
    }

    // Remember the displayed page so the title action opens the map for this entry.
    clickedPos = position;

    TimelineEntry entry = activities.get(position);
    moveLayout.setVisibility(entry.isActivityOnly() ? View.VISIBLE : View.GONE);
    placeLayout.setVisibility(entry.isPlaceOnly() ? View.VISIBLE : View.GONE);

    TempoActivityModel activity = null;
    Place place = null;

    // Stats stay at zero unless the entry is a movement
    int steps = 0, totalCals = 0;
    float distance = 0;
    double speed = 0.0;
    // For an empty entry no panel text is set and the stats show zero.
    if(!entry.isEmpty()) {
      if(entry.isPlaceOnly()) {
        place = entry.getPlace();
        placeNameText.setText(place.getName());
        placeAddressText.setText(place.getAddress());
      }
      else if(entry.isActivityOnly()) {
        List<TLocation> points;
        TLocation locBegins, locEnd;
        Place endPlace = null;
        activity = entry.getActivity();
        points = activity.getLocations();
        // Start and end names come from the places nearest the first and last recorded locations;
        // with no locations, or no place found, the unknown label is shown. Here place holds the
        // start place.
        if(points != null && !points.isEmpty()) {
          locBegins = points.get(0);
          locEnd = points.get(points.size() - 1);
          place = TempoRepository.getInstance().findPlaceNear(locBegins);
          endPlace = TempoRepository.getInstance().findPlaceNear(locEnd);
        }
        moveStartNameText.setText(place == null ? getString(R.string.unknown) : place.getName());
        moveEndNameText.setText(endPlace == null ? getString(R.string.unknown) : endPlace.getName());
        steps =  activity.getSteps();
        // The cast truncates, so 123.9 calories shows as 123.
        totalCals = (int) activity.getCalories();
        // Divided by 1000 before the kilometer formatter, so 2500 becomes 2.5.
        distance = (float) (activity.getDistance() / 1000.0);
        speed = activity.getAvgSpeed();
      }
    }

    stepsText.setText(String.valueOf(steps));
    calsText.setText(SpanFormatter.formatCalories(this, totalCals));
    distanceText.setText(SpanFormatter.formatKilometers(this, distance));
    speedText.setText(SpanFormatter.formatKilometersPerHour(this, speed));
    updateArrows(position);
    // These are the same conditions openMap checks, so the right action is visible only when it
    // can open a map.
    setTitleActionVisible(entry.isPlaceOnly() && entry.getPlace().getPlaceId() >= 0);
  }

  private void setTitleActionVisible(boolean visible) {
    titleBar.setRightVisible(visible);
  }

  /**
   * The first page hides the left arrow and the last page hides the right one, so a single entry
   * hides both. It is only called after showItem has checked that the list is non-empty.
   */
  private void updateArrows(int position) {
    arrowLeft.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    arrowRight.setVisibility(position == activities.size() - 1 ? View.GONE : View.VISIBLE);
  }

  /**
   * Repeats the list, bounds and entry-type checks because the title bar can call it at any time,
   * including when the list is null.
   */
  private void openMap(int position) {
    if(activities == null || activities.isEmpty()) {
      return;
    }

    if(position < 0 || position >= activities.size()) {
      return;
    }

    TimelineEntry entry = activities.get(position);
    if(!entry.isPlaceOnly()) {
      return;
    }
    Place place = entry.getPlace();
    if(place.getPlaceId() < 0) {
      return;
    }
    MapsActivity.start(this, selectedDate, place.getPlaceId());
  }
}
