/*
 * A Handler on the main thread that is tied to a LifecycleOwner. It registers itself as that
 * owner's lifecycle observer on construction and, on ON_DESTROY, removes every pending callback
 * and message, because a null token matches all of them.
 */
package id.symerel.pub;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

@SuppressLint("RestrictedApi")
public class LifecycleHandler extends Handler implements androidx.lifecycle.LifecycleEventObserver {

    public LifecycleHandler(LifecycleOwner lifecycleOwner) {
        super(Looper.getMainLooper());

        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            cancelPending();
        }
    }

    private void cancelPending() {
        removeCallbacksAndMessages(null);
    }
}
