/*
 * Fans each analytics event out to a Facebook and a Firebase logger held by a lazily created
 * singleton. init must run first to build the logger list; the log methods check for it on the
 * caller's thread, then do the actual sending on a bolts background thread. The click, show and
 * permission helpers only pack their arguments into a Bundle under fixed event names and go
 * through logEventWithParams.
 */
package id.symerel.pub.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TempoLogger {

  private List<EventLogger> loggers;
  private static TempoLogger instance;
  private FirebaseLogger firebaseLogger;
  private FacebookLogger facebookLogger;

  private TempoLogger() {}

  public static void logEvent(final String eventName) {
    final TempoLogger tempoLogger = TempoLogger.getInstance();
    // Checked before the background task is queued, so a call made before init fails at once on
    // the caller's thread rather than later.
    if (tempoLogger.loggers == null) {
      throw new IllegalStateException("Loggers are not ready, make sure to call TempoLogger.init() first.");
    }
    Task.callInBackground(new Callable<Void>() {
      @Override
      public Void call() {
        // An empty or null name is dropped inside the background task, after the init check has
        // already passed.
        if (TextUtils.isEmpty(eventName)) return null;
        for (EventLogger eventLogger : tempoLogger.loggers) {
          eventLogger.logEvent(eventName);
        }
        return null;
      }
    });
  }

  private static TempoLogger getInstance() {
    if (instance == null) {
      synchronized (TempoLogger.class) {
        if (instance == null) {
          instance = new TempoLogger();
        }
      }
    }
    return instance;
  }

  public static void init(Context context) {
    TempoLogger tempoLogger = getInstance();
    // A second call replaces the list with fresh loggers; events reach Facebook first, then
    // Firebase, in list order.
    tempoLogger.loggers = new ArrayList<EventLogger>();
    tempoLogger.facebookLogger = new FacebookLogger(context);
    tempoLogger.firebaseLogger = new FirebaseLogger(context);
    tempoLogger.loggers.add(tempoLogger.facebookLogger);
    tempoLogger.loggers.add(tempoLogger.firebaseLogger);
  }

  public static void logEventWithParams(final String eventName, final Bundle params) {
    final TempoLogger tempoLogger = TempoLogger.getInstance();
    if (tempoLogger.loggers == null) {
      throw new IllegalStateException("Loggers are not ready, make sure to call TempoLogger.init() first.");
    }
    Task.callInBackground(new Callable<Void>() {
      @Override
      public Void call() {
        if (TextUtils.isEmpty(eventName)) return null;
        for (EventLogger eventLogger : tempoLogger.loggers) {
          eventLogger.logEventWithParams(eventName, params);
        }
        return null;
      }
    });
  }

  public static void logClickEvent(String itemName) {
    Bundle bundle = new Bundle();
    bundle.putString("click_name", itemName);
    logEventWithParams("a_event_click", bundle);
  }

  public static void logShowEvent(String itemName) {
    Bundle bundle = new Bundle();
    bundle.putString("show_name", itemName);
    logEventWithParams("a_event_show", bundle);
  }

  public static void logPermissionRequest(String permissionName, boolean isGranted) {
    Bundle bundle = new Bundle();
    bundle.putString("permission_name", permissionName);
    // The result is sent as an int: 1 when granted, 0 when denied.
    bundle.putInt("permission_result", isGranted ? 1 : 0);
    logEventWithParams("a_permission_request", bundle);
  }

}
