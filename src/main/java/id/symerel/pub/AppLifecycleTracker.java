/*
 * Tracks whether any activity of the app is started by counting onActivityStarted and
 * onActivityStopped calls, and tells registered listeners when the app moves to the foreground and
 * back. The foreground event fires when the count leaves zero and carries the starting activity's
 * intent. The background event fires when the count returns to zero and carries the milliseconds
 * since the matching foreground event. Only the first getInstance call registers the callbacks
 * with the Application.
 */
package id.symerel.pub;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppLifecycleTracker {

    private static final Object lock = new Object();

    private static volatile AppLifecycleTracker instance;

    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Example: A starts (count was 0, so foreground fires; count becomes 1), B starts (2), A stops
     * (1), B stops (0, so background fires with the elapsed time).
     */
    private AtomicInteger activeCount = new AtomicInteger(0);
    private long startTime;
    private long durationMs;

    private AppLifecycleTracker(Application application) {
        registerCallbacks(application);
    }

    private void registerCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activeCount.get() == 0) {
                    startTime = System.currentTimeMillis();
                    // Dispatch happens before the increment, so isBackground() still returns true
                    // inside onForeground.
                    dispatchForeground(activity.getIntent());
                }

                activeCount.incrementAndGet();
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activeCount.decrementAndGet() <= 0) {
                    // Clamping to 0 keeps a stop without a matching start from leaving the count
                    // negative, which would block the next foreground event.
                    activeCount.set(0);
                    durationMs = System.currentTimeMillis() - startTime;
                    dispatchBackground(durationMs);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static AppLifecycleTracker getInstance(Application application) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The Application passed on later calls is ignored.
                    instance = new AppLifecycleTracker(application);
                }
            }
        }

        return instance;
    }

    public void addListener(ForegroundListener listener) {
        if (listener == null) return;

        synchronized (lock) {
            // Duplicates are detected with equals, so adding the same listener twice has no
            // effect.
            if (listeners.contains(listener)) {
                return;
            }

            listeners.add(listener);
        }
    }

    public boolean isBackground() {
        return activeCount.get() <= 0;
    }

    private void dispatchForeground(Intent intent) {
        if (listeners == null) return;

        synchronized (lock) {
            // The copy-on-write list iterates over a snapshot, so a listener added during dispatch
            // is not called in that pass.
            for (ForegroundListener listener : listeners) {
                listener.onForeground(intent);
            }
        }
    }

    private void dispatchBackground(long duration) {
        if (listeners == null) return;

        synchronized (lock) {
            for (ForegroundListener listener : listeners) {
                listener.onBackground(duration);
            }
        }
    }

    public interface ForegroundListener {
        void onForeground(Intent intent);

        void onBackground(long duration);
    }
}
