/*
 * Wraps one FirebaseRemoteConfig behind static methods on a lazily created singleton.
 * configureFetch should run before fetching so the ConfigDefaults values and the fetch settings
 * are in place; the typed getters then return activated fetched values, otherwise those defaults.
 * fetchConfig runs fetchAndActivate and uses the static fetchInProgress flag under a lock, so
 * overlapping requests are dropped rather than queued.
 */
package id.symerel.pub.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {

  private static volatile RemoteConfigManager instance;
  private FirebaseRemoteConfig remoteConfig;
  /**
   * True from the moment a fetch is started until its completion listener runs; shared by all
   * callers.
   */
  private static boolean fetchInProgress;
  private static final Object lock = new Object();

  /**
   * Throws if the singleton already exists, so only the first construction succeeds.
   */
  private RemoteConfigManager() {
    if (instance != null) {
      throw new RuntimeException("Illegal access.");
    }
    remoteConfig = FirebaseRemoteConfig.getInstance();
  }

  /**
   * Cached values are reused for up to 3600 seconds before a new fetch goes to the server, and a
   * fetch gives up after 10 seconds; debug builds turn on developer mode.
   */
  public static void configureFetch(boolean isDebugBuild) {
    RemoteConfigManager manager = getInstance();
    // Set default remote config values
    manager.remoteConfig.setDefaults(ConfigDefaults.getDefaults());
    // Apply the fetch settings
    manager.remoteConfig.setConfigSettings(
      new FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(3600)
        .setFetchTimeoutInSeconds(10)
        .setDeveloperModeEnabled(isDebugBuild)
        .build()
    );
    // Clears any leftover flag so the next fetchConfig call is not ignored.
    fetchInProgress = false;
  }

  public static long getLong(String key) {
    return getInstance().remoteConfig.getLong(key);
  }

  public static String getString(String key) {
    return getInstance().remoteConfig.getString(key);
  }

  public static void fetchConfig() {
    fetchConfig(null);
  }

  public static void fetchConfig(FetchCallback callback) {
    synchronized (lock) {
      // A second call while a fetch is running returns at once, and its callback is never invoked.
      if (fetchInProgress) {
        return;
      }
      final RemoteConfigManager manager = getInstance();
      OnCompleteListener<Boolean> listener = new OnCompleteListener<Boolean>() {
        @Override
        public void onComplete(Task<Boolean> task) {
          fetchInProgress = false;
          if (task.isSuccessful()) {
            // A null result counts as not updated; true means newly fetched values were activated.
            boolean updated = task.getResult() != null && task.getResult();
            manager.notifySuccess(callback, updated);
          }
          else {
            manager.notifyFailure(callback, task.getException());
          }
        }
      };
      try {
        // Set before the listener is attached, so a listener that completes at once clears it; if
        // attaching throws, the flag is cleared and the callback is never called.
        fetchInProgress = true;
        manager.remoteConfig.fetchAndActivate().addOnCompleteListener(listener);
      }
      catch (Throwable e) {
        fetchInProgress = false;
      }
    }
  }

  public static double getDouble(String key) {
    return getInstance().remoteConfig.getDouble(key);
  }

  private static RemoteConfigManager getInstance() {
    if (instance == null) {
      synchronized (RemoteConfigManager.class) {
        if (instance == null) {
          instance = new RemoteConfigManager();
        }
      }
    }
    return instance;
  }

  private void notifySuccess(FetchCallback callback, boolean updated) {
    if (callback != null) {
      callback.onSuccess(updated);
    }
  }

  private void notifyFailure(FetchCallback callback, Exception e) {
    if (callback != null) {
      callback.onFailure(e);
    }
  }

  public static boolean getBoolean(String key) {
    return getInstance().remoteConfig.getBoolean(key);
  }

}
