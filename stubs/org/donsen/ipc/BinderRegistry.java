// Stand-in for org.donsen.ipc.BinderRegistry (outside code, not served): a process-local registry
// that asks the registered finders for a named binder and keeps the first one found per name.
package org.donsen.ipc;

import android.content.Context;
import android.os.IBinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BinderRegistry {

    public interface BinderFinder {
        IBinder findBinder(Context context, String name);
    }

    private static final List<BinderFinder> finders = new CopyOnWriteArrayList<>();
    private static final Map<String, IBinder> binders = new HashMap<>();

    private BinderRegistry() {
    }

    /** A registration (at each process start) also drops the binders found before it. */
    public static void registerFinder(BinderFinder finder) {
        if (finder != null && !finders.contains(finder)) {
            finders.add(finder);
        }
        synchronized (binders) {
            binders.clear();
        }
    }

    /** Returns the cached binder for the name, or the first one a finder gives; null if none. */
    public static IBinder getBinder(Context context, String name) {
        synchronized (binders) {
            IBinder binder = binders.get(name);
            if (binder != null && binder.isBinderAlive()) {
                return binder;
            }
            for (BinderFinder finder : finders) {
                binder = finder.findBinder(context, name);
                if (binder != null) {
                    binders.put(name, binder);
                    return binder;
                }
            }
            return null;
        }
    }
}
