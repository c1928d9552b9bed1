/*
 * Forwards events to the Facebook App Events logger, but only while AnalyticsConfig reports
 * analytics as enabled; that check is repeated on every call, so a changed setting applies to the
 * next event.
 */
package id.symerel.pub.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import id.symerel.pub.prefs.AnalyticsConfig;

public class FacebookLogger implements EventLogger {

  private Context context;
  private AppEventsLogger appEvents;

  /**
   * Package-private, so instances are only created from inside this package; the SDK logger is
   * built once here and reused for every event.
   */
  FacebookLogger(Context context) {
    this.context = context;
    if (appEvents == null) {
      appEvents = AppEventsLogger.newLogger(context);
    }
  }

  private static boolean isConsentGiven(Context context) {
    return AnalyticsConfig.isAnalyticsEnabled(context);
  }

  @Override
  public void logEvent(String eventName) {
    if (! isConsentGiven(context)) {
      return;
    }
    // Any exception from the SDK is swallowed so a failed log never reaches the caller.
    try {
      appEvents.logEvent(eventName);
    }
    catch (Exception ignored) {}
  }

  @Override
  public void logEventWithParams(String eventName, Bundle params) {
    if (! isConsentGiven(context)) {
      return;
    }
    try {
      appEvents.logEvent(eventName, params);
    }
    catch (Exception ignored) {}
  }
}
