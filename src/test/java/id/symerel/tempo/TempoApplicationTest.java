/*
 * Checks the application's start work. Prefs must round-trip through the preference helper, and a
 * keep-alive job must be scheduled. The job is then run directly through the job library's proxy.
 * It must succeed, start the daemon service with its start action, and leave a new pending request
 * with a different id. The pending helper polls because scheduling may complete after the test
 * begins.
 */
package id.symerel.tempo;

import android.app.Application;
import android.content.Intent;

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
import java.util.concurrent.TimeUnit;

import app.prefs.PrefsHelper;
import id.symerel.tempo.service.DaemonService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TempoApplicationTest {

    /**
     * Tag under which the application schedules its keep-alive job; pending() looks the job up by
     * it.
     */
    private static final String KEEP_ALIVE_TAG = "app.sync.job.1001";

    @Test
    public void startWiresPrefsAndSchedulesTheKeepAliveJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TempoApplication);

        // Every pref goes through the binder registered in attachBaseContext.
        PrefsHelper.putString(app, "common_pref", "probe", "value");
        PrefsHelper.putInt(app, "common_pref", "probe_int", 7);
        assertEquals("value", PrefsHelper.getString(app, "common_pref", "probe", null));
        assertEquals(7, PrefsHelper.getInt(app, "common_pref", "probe_int", -1));

        // The keep-alive job waits "daemon_interval" (10) minutes, then starts the daemon and
        // plans its next run.
        JobRequest request = pending();
        // The start delay equals the ten-minute default interval, that is 600000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(10), request.getStartMs());
        // Runs the request synchronously on the test thread instead of waiting for a real
        // scheduler, and returns the job's result.
        Job.Result result = new JobProxy.Common(app, new JobCat("test"), request.getJobId())
                .executeJobRequest(request, null);
        assertEquals(Job.Result.SUCCESS, result);
        Intent daemon = null;
        // Drains every service start recorded on the application and keeps the last one aimed at
        // the daemon service; other started services are ignored.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && DaemonService.class.getName().equals(started.getComponent().getClassName())) {
                daemon = started;
            }
        }
        assertEquals("tempo.tracker.start", daemon.getAction());
        // Running the job schedules its next run, so the pending request now carries a new id.
        assertNotEquals(request.getJobId(), pending().getJobId());
    }

    private static JobRequest pending() throws InterruptedException {
        Set<JobRequest> requests = JobManager.instance().getAllJobRequestsForTag(KEEP_ALIVE_TAG);
        // Polls up to 50 times at 100 ms, about five seconds, then requires exactly one request,
        // so a duplicate schedule fails.
        for (int i = 0; i < 50 && requests.isEmpty(); i++) {
            Thread.sleep(100);
            requests = JobManager.instance().getAllJobRequestsForTag(KEEP_ALIVE_TAG);
        }
        assertEquals(1, requests.size());
        return requests.iterator().next();
    }
}
