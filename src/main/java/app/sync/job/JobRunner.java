package app.sync.job;

/**
 * Lets the scheduler, which lives in another package, run a job's protected onRunJob.
 */
public final class JobRunner {

    private JobRunner() {
    }

    /** Runs the job once when it is ready; a job that is not ready skips this turn. */
    public static void runIfReady(Job job) {
        if (job.isReady()) {
            job.onRunJob();
        }
    }
}
