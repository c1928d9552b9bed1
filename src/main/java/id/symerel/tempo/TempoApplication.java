/*
 * Application subclass that prepares the process before any screen runs. Multidex and preferences
 * are set up as the base context attaches. onCreate then registers the home activity class and
 * starts, in order, crash reporting, remote config, the background processor, a periodic daemon
 * job, the Facebook SDK, analytics and the ads SDK. The daemon job is an anonymous Job: its
 * interval comes from remote config, its readiness partly from the tracking setting, and each run
 * starts DaemonService with the tracker start action.
 */
package id.symerel.tempo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;

import app.ads.loader.AdsSdkInitializer;
import app.prefs.PrefsHelper;
import app.sync.job.Job;
import app.sync.job.JobEntry;
import app.sync.BackgroundScheduler;
import app.sync.ConfigBuilder;
import app.data.BackgroundProcessor;

import id.symerel.pub.ClassRef;
import id.symerel.pub.analytics.TempoLogger;
import id.symerel.pub.config.RemoteConfigManager;
import id.symerel.pub.crash.CrashReporter;
import id.symerel.pub.util.AccessChecker;
import id.symerel.tempo.service.DaemonService;
import id.symerel.tempo.ui.activity.HomeActivity;
import id.symerel.tempo.tracking.TrackingSettings;

import java.util.ArrayList;
import java.util.List;

public class TempoApplication extends Application {

  /**
   * Runs before onCreate, so multidex and PrefsHelper are ready for everything onCreate starts;
   * super must come first so the base context is attached.
   */
  @Override protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
    PrefsHelper.init(base);
  }

  @Override public void onCreate() {
    super.onCreate();
    ClassRef.homeActivity = HomeActivity.class;
    CrashReporter.initCrashlytics(this, true, false);
    RemoteConfigManager.configureFetch(false);
    // Fetch options are set before the fetch is issued; the daemon job's getInterval later reads
    // its value from this config.
    RemoteConfigManager.fetchConfig();
    BackgroundProcessor.getInstance().init(this);
    scheduleDaemonJobs();
    initFacebookSdk();
    TempoLogger.init(this);
    AdsSdkInitializer.init(this, "YOUR_ADMOB_APP_ID");
  }

 private void scheduleDaemonJobs() {
    List<JobEntry> jobEntries = new ArrayList<>();
    // Captures the application for use inside the anonymous Job, where this refers to the Job
    // itself.
    TempoApplication app = this;
    // Periodic job that keeps the tracking daemon service running
    jobEntries.add(new JobEntry(1001, new Job(this) {
      @Override protected boolean onRunJob() {
        CrashReporter.logMessage("Daemon trying to run, tracker on: " + TrackingSettings.isTrackingEnabled(TempoApplication.this));
        try {
          Intent intent = new Intent(app, DaemonService.class);
          intent.setAction("tempo.tracker.start");
          // From Oreo onward, a service started while the app may be in the background has to go
          // through startForegroundService.
          if (AccessChecker.isAtLeastOreo()) {
            app.startForegroundService(intent);
          } else {
            app.startService(intent);
          }
        } catch (Throwable throwable) {
          // Start failures are only logged, and the method still reports success by returning
          // true.
          CrashReporter.logException(throwable);
        }
        return true;
      }

      @Override public long getInterval() {
        return (int) RemoteConfigManager.getLong("daemon_interval");
      }

      @Override public boolean isReady() {
        boolean trackingOn = TrackingSettings.isTrackingEnabled(TempoApplication.this);
        CrashReporter.logMessage("Checking if job Daemon Job is ready, tracker on: " + trackingOn);
        // The job counts as ready when the access check asks to keep the daemon running or
        // tracking is on; tracking is read first in every case, for the log line.
        return AccessChecker.shouldKeepDaemonRunning() || trackingOn;
      }
    }));

    ConfigBuilder configBuilder = new ConfigBuilder();
    configBuilder.setContext(this);
    configBuilder.setEntries(jobEntries);
    // The scheduler receives a single entry, job id 1001, together with the application context.
    BackgroundScheduler.start(configBuilder.build());
  }

  private void initFacebookSdk() {
    FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID"); // Set the Facebook App ID
    FacebookSdk.sdkInitialize(this);
  }
}
