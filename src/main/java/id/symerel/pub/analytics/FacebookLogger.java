package id.symerel.pub.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.w.g_2;

import id.symerel.pub.prefs.AnalyticsConfig;

/**
 * Forwards events only while AnalyticsConfig reports analytics enabled.
 */
public class FacebookLogger implements EventLogger {

  private Context context;
  private g_2 appEvents;

  FacebookLogger(Context context) {
    this.context = context;
    if (appEvents == null) {
      appEvents = g_2.b(context);
    }
  }

  private static boolean isConsentGiven(Context context) {
    return AnalyticsConfig.isAnalyticsEnabled(context);
  }

  @Override
  public void logEvent(String eventName) {
    // Consent is read on every call, so switching it takes effect without rebuilding the logger.
    if (! isConsentGiven(context)) {
      return;
    }
    try {
      // Exceptions are swallowed so a failure here never skips the loggers after this one.
      appEvents.a(eventName);
    }
    catch (Exception ignored) {}
  }

  @Override
  public void logEventWithParams(String eventName, Bundle params) {
    if (! isConsentGiven(context)) {
      return;
    }
    try {
      appEvents.a(eventName, params);
    }
    catch (Exception ignored) {}
  }
}
