/*
 * Lazily creates one process-wide registry and, through it, one AdPool per type, returning the
 * same pool on later requests. Only type 1 maps to a pool (PrimaryAdPool); any other type returns
 * null and stores nothing.
 */
package app.ads.loader;

import java.util.Map;

import androidx.collection.ArrayMap;

public class AdPoolRegistry {

    private static final Object lock = new Object();

    private static volatile AdPoolRegistry instance;

    private Map<Integer, AdPool> pools;

    private AdPoolRegistry() {
        // Throws once an instance exists, so only getInstance's first call can build one.
        if (instance != null) {
            throw new RuntimeException("Illegal access.");
        }

        pools = new ArrayMap<>();
    }

    public static AdPoolRegistry getInstance() {
        if (instance == null) {
            synchronized (AdPoolRegistry.class) {
                if (instance == null) {
                    instance = new AdPoolRegistry();
                }
            }
        }

        return instance;
    }

    public AdPool getPool(int type) {
        final AdPool pool;

        // Lookup and creation share one lock, so concurrent callers get the same pool instance.
        synchronized (lock) {
            AdPool candidate = pools.get(type);
            if (candidate == null) {
                if (type == 1) {
                    candidate = new PrimaryAdPool();
                }

                if (candidate != null) {
                    pools.put(type, candidate);
                }
            }

            pool = candidate;
        }

        return pool;
    }
}
