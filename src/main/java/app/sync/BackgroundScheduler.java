package app.sync;

import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.sync.job.Job;
import app.sync.job.JobEntry;
import app.sync.job.JobRunner;

/**
 * Runs each entry's job every getInterval minutes on android-job. Each run is an exact one-off
 * request (android-job's periodic jobs cannot repeat faster than 15 minutes) that plans the next
 * one. android-job keeps pending requests across process death and reboots; the Application
 * calls start again in every new process, before android-job runs a request there.
 */
public final class BackgroundScheduler {

    static final String TAG_PREFIX = "app.sync.job.";

    private static final Map<Integer, Job> jobs = new ConcurrentHashMap<>();
    private static boolean creatorAdded;

    private BackgroundScheduler() {
    }

    public static synchronized void start(ConfigBuilder.Config config) {
        JobManager manager = JobManager.create(config.context);
        if (!creatorAdded) {
            manager.addJobCreator(new SyncJobCreator());
            creatorAdded = true;
        }
        for (JobEntry entry : config.entries) {
            jobs.put(entry.getId(), entry.getJob());
            // A run still pending from an earlier process keeps its time.
            if (manager.getAllJobRequestsForTag(TAG_PREFIX + entry.getId()).isEmpty()) {
                scheduleNext(entry.getId(), entry.getJob());
            }
        }
    }

    static void scheduleNext(int id, Job job) {
        new JobRequest.Builder(TAG_PREFIX + id)
                .setExact(TimeUnit.MINUTES.toMillis(job.getInterval()))
                .build()
                .schedule();
    }

    private static final class SyncJobCreator implements JobCreator {
        @Override
        public com.evernote.android.job.Job create(String tag) {
            if (!tag.startsWith(TAG_PREFIX)) {
                return null;
            }
            final int id = Integer.parseInt(tag.substring(TAG_PREFIX.length()));
            return new com.evernote.android.job.Job() {
                @Override
                protected Result onRunJob(Params params) {
                    Job job = jobs.get(id);
                    // An id no longer passed to start ends its chain here.
                    if (job == null) {
                        return Result.FAILURE;
                    }
                    try {
                        JobRunner.runIfReady(job);
                    } finally {
                        scheduleNext(id, job);
                    }
                    return Result.SUCCESS;
                }
            };
        }
    }
}
