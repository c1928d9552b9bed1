/*
 * Forwards events to Firebase Analytics and swallows any exception; unlike the Facebook logger, it
 * passes every event on without a consent check.
 */
package id.symerel.pub.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseLogger implements EventLogger {

  private FirebaseAnalytics firebaseAnalytics;

  FirebaseLogger(Context context) {
    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
  }

  @Override
  public void logEvent(String eventName) {
    // A name-only event is still sent with a Bundle carrying "value" set to 0.0.
    Bundle bundle = new Bundle();
    bundle.putDouble("value", 0d);
    try {
      firebaseAnalytics.logEvent(eventName, bundle);
    }
    catch (Exception ignored) {}
  }

  @Override
  public void logEventWithParams(String eventName, Bundle params) {
    try {
      firebaseAnalytics.logEvent(eventName, params);
    }
    catch (Exception ignored) {}
  }
}
