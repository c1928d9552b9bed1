package app.sync.job;

import android.content.Context;

/**
 * A repeating piece of background work for BackgroundScheduler: onRunJob runs every getInterval
 * minutes whenever isReady says so.
 */
public abstract class Job {

    private final Context context;

    public Job(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Does the work; the result is informational, the next run is planned either way. */
    protected abstract boolean onRunJob();

    /** Minutes between two runs. */
    public abstract long getInterval();

    /** Checked at each due time; a job that is not ready skips that run. */
    public abstract boolean isReady();
}
