/*
 * Keeps a one-minute exact job chain going: each run does nothing but re-arm itself through
 * scheduleStepCollect, which cancels pending requests under TAG and schedules a new exact run one
 * minute out with a 30-minute linear backoff.
 */
package app.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

public class StepCollectJob extends Job {
    static final String TAG = "StepCollectJob";
    @Override
    protected Result onRunJob(Params params) {
        // here we just schedule for next
        scheduleStepCollect();
        return Result.RESCHEDULE;
    }

    public static void scheduleStepCollect() {
        try {
            JobManager.instance().cancelAllForTag(TAG);
        } catch (Exception e){
            // Ignore
        }
        JobRequest.Builder builder = new JobRequest.Builder(StepCollectJob.TAG);
        builder.setExact(TimeUnit.MINUTES.toMillis(1));
        builder.setBackoffCriteria(TimeUnit.MINUTES.toMillis(30), JobRequest.BackoffPolicy.LINEAR);
        builder.build().schedule();
    }
}
