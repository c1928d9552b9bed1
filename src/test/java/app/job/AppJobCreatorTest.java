/*
 * Schedules two of the app's jobs through android-job's JobManager, then runs each request
 * synchronously on the test thread through JobProxy.Common, using whatever creator the application
 * registered. The step-collect job returns RESCHEDULE and the daily analytic job returns SUCCESS.
 */
package app.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppJobCreatorTest {

  /** The jobs the app schedules run through the creator the application registers. */
  @Test
  public void scheduledJobsRunThroughTheAppJobCreator() throws Exception {
    StepCollectJob.scheduleStepCollect();
    assertEquals(Job.Result.RESCHEDULE, run(StepCollectJob.TAG));

    DailyAnalyticJob.scheduleDaily();
    assertEquals(Job.Result.SUCCESS, run(DailyAnalyticJob.TAG));
  }

  /**
   * Scheduling may finish later, so the lookup is retried up to 50 times at 100 ms (about 5 s). If
   * it is still empty, iterator().next() throws NoSuchElementException. JobCat "test" only tags
   * the log output.
   */
  private static Job.Result run(String tag) throws InterruptedException {
    Set<JobRequest> requests = JobManager.instance().getAllJobRequestsForTag(tag);
    for (int i = 0; i < 50 && requests.isEmpty(); i++) {
      Thread.sleep(100);
      requests = JobManager.instance().getAllJobRequestsForTag(tag);
    }
    JobRequest request = requests.iterator().next();
    return new JobProxy.Common(RuntimeEnvironment.getApplication(), new JobCat("test"), request.getJobId())
        .executeJobRequest(request, null);
  }
}
