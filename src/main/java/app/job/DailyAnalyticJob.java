/*
 * Once a day, reduces the current story line to coarse step and place buckets, logs both as one
 * analytics event and schedules the next run. onRunDailyJob reads the story line through
 * TempoRepository for the current time and passes it to the two bucketing helpers. scheduleDaily
 * cancels pending requests under TAG before scheduling, so repeated calls don't stack up requests.
 */
package app.job;

import android.os.Bundle;

import app.data.TempoRepository;
import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.zalriren.core.model.StoryLine;
import id.symerel.pub.analytics.TempoLogger;

import java.util.concurrent.TimeUnit;

public class DailyAnalyticJob extends DailyJob {
    static final String TAG = "DailyAnalyticJob";
    @Override
    protected DailyJobResult onRunDailyJob(Params params) {
        Bundle rangeBundle = new Bundle();
        StoryLine line = TempoRepository.getInstance().getStoryLine(System.currentTimeMillis());
        // The step bucket is sent as a string, while the place bucket below is sent as an int;
        // e.g. 7,200 steps gives bucket 3, sent as "3".
        rangeBundle.putString("daily_steps_range", String.valueOf(stepsRange(line)));
        rangeBundle.putInt("daily_places_range", placesRange(line));
        TempoLogger.logEventWithParams("a_event_daily_result", rangeBundle);
        scheduleDaily();
        return DailyJobResult.SUCCESS;
    }

    /**
     * 0-N/A
     * 1-<=1000
     * 2-<=5000
     * 3-<=10000
     * 4-<=15000
     * 5-<=20000
     * 6->20000
     */
    private int stepsRange(StoryLine line) {
        if (line == null) {
            return 0;
        }
        int totalSteps = line.getTotalSteps();
        if (totalSteps <= 1000) {
            return 1;
        } else if (totalSteps <= 5000) {
            return 2;
        } else if (totalSteps <= 10000) {
            return 3;
        } else if (totalSteps <= 15000) {
            return 4;
        } else if (totalSteps <= 20000) {
            return 5;
        }
        return 6;
    }

    /**
     * 0-N/A
     * 1-<=5
     * 2-<=10
     * 3->10
     */
    private int placesRange(StoryLine line) {
        if (line == null) {
            return 0;
        }
        int totalPlaces = line.getTotalPlaces();
        // A story line with zero or negative places also maps to 0, the same value as a missing
        // story line; e.g. 7 places gives 2.
        if (totalPlaces <= 0) {
            return 0;
        } else if (totalPlaces <= 5) {
            return 1;
        } else if (totalPlaces <= 10) {
            return 2;
        }
        return 3;
    }

    public static void scheduleDaily() {
        try {
            JobManager.instance().cancelAllForTag(TAG);
        } catch (Exception e){
            // Ignore
        }
        JobRequest.Builder newBuilder = new JobRequest.Builder(DailyAnalyticJob.TAG);
        // The window is given as millisecond offsets from midnight, so the job runs some time
        // between 20:00 and 23:00; the scheduling callback ignores its result.
        DailyJob.scheduleAsync(newBuilder, TimeUnit.HOURS.toMillis(20), TimeUnit.HOURS.toMillis(23),
                new JobRequest.JobScheduledCallback() {
                    @Override
                    public void onJobScheduled(int jobId, String tag, Exception exception) {

                    }
                });
    }

    public static void cancelDaily() {
        try {
            JobManager.instance().cancelAllForTag(DailyAnalyticJob.TAG);
        } catch (Exception e) {
            // ignore
        }
    }
}
