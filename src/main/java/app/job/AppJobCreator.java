/*
 * Maps a job tag from the job library to a fresh instance of the matching job class, one instance
 * per run.
 */
package app.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class AppJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        switch (tag) {
            case StepCollectJob.TAG:
                return new StepCollectJob();
            case PlaceGeoJob.TAG:
                return new PlaceGeoJob();
            case DailyAnalyticJob.TAG:
                return new DailyAnalyticJob();
            // Unknown tags yield null, so no job runs for them.
            default:
                return null;
        }
    }
}
