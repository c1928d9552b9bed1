/*
 * Two ways to send an analytics event: by name alone, or with a parameter Bundle.
 */
package id.symerel.pub.analytics;

import android.os.Bundle;

public interface EventLogger {

  void logEvent(String eventName);

  void logEventWithParams(String eventName, Bundle params);
}
