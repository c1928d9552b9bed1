/*
 * Static helpers around Crashlytics: one call sets up Fabric with reporting turned off for debug
 * builds or when the caller opts out, and the rest attach log lines, boolean keys and non-fatal
 * exceptions to reports, skipping empty input.
 */
package id.symerel.pub.crash;

import android.content.Context;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

public class CrashReporter {

  public static void initCrashlytics(Context context, boolean isDebugBuild, boolean shouldReport) {
    // Reports are sent only from a release build whose caller asks for them.
    Fabric.with(context, new Crashlytics.Builder()
        .core(new CrashlyticsCore.Builder().disabled(isDebugBuild || !shouldReport).build())
        .build());
  }

  public static void logMessage(String message) {
    logTaggedMessage("FireCrash", message);
  }

  public static void logTaggedMessage(String tag, String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    // Failures inside Crashlytics are swallowed so logging never throws to the caller.
    try {
      Crashlytics.log(message);
    }
    catch (Exception ignored) {
    }
  }

  public static void setBoolKey(String key, boolean value) {
    if (TextUtils.isEmpty(key)) {
      return;
    }
    // Unlike the log methods, this call is not wrapped in a try block, so an exception from
    // Crashlytics reaches the caller.
    Crashlytics.setBool(key, value);
  }

  public static void logException(Throwable e) {
    logTaggedException("FireCrash", e);
  }

  public static void logTaggedException(String tag, Throwable e) {
    if (e == null) {
      return;
    }
    try {
      Crashlytics.logException(e);
    }
    catch (Throwable th) {
    }
  }

}
