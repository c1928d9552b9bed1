/*
 * Collects a Context and a list of job entries, then builds a Config holding the application
 * context and a copy of that list.
 */
package app.sync;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.sync.job.JobEntry;

public class ConfigBuilder {

    private Context context;
    private List<JobEntry> entries = new ArrayList<>();

    public ConfigBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ConfigBuilder setEntries(List<JobEntry> entries) {
        this.entries = entries;
        return this;
    }

    public Config build() {
        // Throws NullPointerException if setContext or setEntries got null or setContext was never
        // called; copying the list keeps later changes to the caller's list out of the Config.
        return new Config(context.getApplicationContext(), new ArrayList<>(entries));
    }

    /** What BackgroundScheduler.start needs: the application context and the job entries. */
    public static final class Config {
        final Context context;
        final List<JobEntry> entries;

        Config(Context context, List<JobEntry> entries) {
            this.context = context;
            this.entries = entries;
        }
    }
}
