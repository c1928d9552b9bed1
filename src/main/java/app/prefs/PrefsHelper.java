/*
 * Static helpers that read and write preference values by file name and key through a
 * CrossProcessPrefService found in BinderRegistry under the name "_shared_pref". init registers a
 * finder that answers that name with a PrefsProvider built on the application context. Each
 * accessor resolves the service again on every call, using the binder directly once a provider
 * exists in this process and a proxy otherwise. Every getter falls back to its default, and every
 * put is silently dropped, when the lookup or the call fails.
 */
package app.prefs;

import android.content.Context;
import android.os.IBinder;

import org.donsen.ipc.BinderRegistry;

public class PrefsHelper {
    /**
     * Answers only "_shared_pref", the same name resolveService asks for, and gives null for any
     * other name; each matching call builds a new provider, which also sets
     * PrefsProvider.initialized.
     */
    private static final BinderRegistry.BinderFinder binderFactory = new BinderRegistry.BinderFinder() {
        @Override
        public IBinder findBinder(Context context, String s) {
            if ("_shared_pref".equals(s)) {
                return new PrefsProvider(context.getApplicationContext());
            }
            return null;
        }
    };

    public static String getString(Context context, String name, String k, String d) {
        try {
            // A null service from resolveService makes this call throw NullPointerException, which
            // the catch turns into the default d, just as it does for a RemoteException.
            return resolveService(context).getString(name, k, d);
        } catch (Exception e) {
            return d;
        }
    }

    public static void init(Context context) {
        BinderRegistry.registerFinder(binderFactory);
    }

    public static boolean getBoolean(Context context, String name, String k, boolean d) {
        try {
            return resolveService(context).getBoolean(name, k, d);
        } catch (Exception e) {
            return d;
        }
    }

    public static void putString(Context context, String name, String k, String v) {
        try {
            // Any failure, including a missing service, is swallowed, so the caller cannot tell
            // whether the write reached the provider.
            resolveService(context).putString(name, k, v);
        } catch (Exception e) {
        }
    }

    public static int getInt(Context context, String name, String k, int d) {
        try {
            return resolveService(context).getInt(name, k, d);
        } catch (Exception e) {
            return d;
        }
    }

    public static void putBoolean(Context context, String name, String k, boolean v) {
        try {
            resolveService(context).putBoolean(name, k, v);
        } catch (Exception e) {
        }
    }

    public static long getLong(Context context, String name, String k, long d) {
        try {
            return resolveService(context).getLong(name, k, d);
        } catch (Exception e) {
            return d;
        }
    }

    public static void putInt(Context context, String name, String k, int v) {
        try {
            resolveService(context).putInt(name, k, v);
        } catch (Exception e) {
        }
    }

    // In the provider's own process the binder is the service itself; elsewhere it needs a proxy.
    private static CrossProcessPrefService resolveService(Context context) {
        IBinder binder = BinderRegistry.getBinder(context, "_shared_pref");
        if (binder != null) {
            // initialized is one static flag for the whole process, so once any provider has been
            // built here every binder found is cast directly; a cast that fails throws
            // ClassCastException, which the public methods catch.
            return PrefsProvider.initialized ? (CrossProcessPrefService) binder : CrossProcessPrefService.Stub.asInterface(binder);
        }
        return null;
    }

    public static void putLong(Context context, String name, String k, long v) {
        try {
            resolveService(context).putLong(name, k, v);
        } catch (Exception e) {
        }
    }
}
