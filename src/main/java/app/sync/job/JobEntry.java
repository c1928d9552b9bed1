package app.sync.job;

/**
 * A job with the id that names it in the scheduler; the id stays the same across process starts.
 */
public class JobEntry {

    private final int id;
    private final Job job;

    public JobEntry(int id, Job job) {
        this.id = id;
        this.job = job;
    }

    public int getId() {
        return id;
    }

    public Job getJob() {
        return job;
    }
}
