package app.job;

import android.location.Address;
import android.location.Geocoder;

import app.data.TempoRepository;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.zalriren.core.model.Place;
import com.zalriren.core.model.Segment;
import com.zalriren.core.model.SegmentType;
import com.zalriren.core.model.TLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeoJobTest.NamingGeocoder.class)
public class PlaceGeoJobTest {

  /**
   * Three fixes within a few dozen metres and two more 15 km away make two places (a lone fix
   * between them makes none, nor does a later return to the first spot, nor a last pair of fixes
   * with no radius under 10 km); each place takes the id of its most accurate fix, and the
   * unassigned place segment around the first cluster gets that place.
   */
  @Test
  public void clustersLocationsIntoPlacesAndAssignsPlaceSegments() throws Exception {
    TempoRepository repo = TempoRepository.getInstance();
    long t = 1580000000L;
    repo.saveLocation(new TLocation(t, 48.8566, 2.3522, 0f, 35, 40f));
    repo.saveLocation(new TLocation(t + 60, 48.8568, 2.3524, 0f, 35, 12f));
    repo.saveLocation(new TLocation(t + 120, 48.8565, 2.3520, 0f, 35, 30f));
    repo.saveLocation(new TLocation(t + 600, 48.8566, 2.4522, 0f, 35, 20f));
    repo.saveLocation(new TLocation(t + 1200, 48.8566, 2.5522, 0f, 35, 25f));
    repo.saveLocation(new TLocation(t + 1260, 48.8567, 2.5523, 0f, 35, 15f));
    repo.saveLocation(new TLocation(t + 1800, 48.8567, 2.3523, 0f, 35, 10f));
    repo.saveLocation(new TLocation(t + 1860, 48.8566, 2.3521, 0f, 35, 20f));
    repo.saveLocation(new TLocation(t + 2400, 48.8566, 2.7522, 0f, 35, 10000f));
    repo.saveLocation(new TLocation(t + 2460, 48.8567, 2.7523, 0f, 35, 15000f));
    repo.saveSegment(new Segment(SegmentType.place, t, t + 180, -1, t + 180));

    PlaceGeoJob.scheduleGeoJob();
    JobRequest request = JobManager.instance().getAllJobRequestsForTag(PlaceGeoJob.TAG).iterator().next();
    Job.Result result = new JobProxy.Common(RuntimeEnvironment.getApplication(), new JobCat("test"),
        request.getJobId()).executeJobRequest(request, null);

    assertEquals(Job.Result.RESCHEDULE, result);
    List<Long> placeIds = new ArrayList<>();
    for (Place place : repo.getAllPlaces()) {
      if (place.getPlaceId() >= t && place.getPlaceId() <= t + 2460) {
        placeIds.add(place.getPlaceId());
      }
    }
    Collections.sort(placeIds);
    assertEquals(Arrays.asList(t + 60, t + 1260), placeIds);
    assertEquals(t + 60, repo.getMergedSegments(t, t + 180).get(0).getPlaceId());
  }

  /** The platform geocoder names every point. */
  @Implements(Geocoder.class)
  public static class NamingGeocoder {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
      Address address = new Address(Locale.US);
      address.setFeatureName("Place " + longitude);
      address.setAddressLine(0, "Street " + longitude);
      return Collections.singletonList(address);
    }
  }
}
