/*
 * Serves the CrossProcessPrefService binder interface on top of this process's SharedPreferences,
 * answering each call from the file named by its first argument, opened with mode 0. Writes go
 * through an editor and apply(), so they update memory at once and reach disk asynchronously.
 * getCursorWindow ships a whole file in one call as a marshalled Bundle inside a single-cell
 * CursorWindow. Change listeners are grouped into Watcher objects, one per file or per file and
 * key, held in the watchers map. Each Watcher registers once with SharedPreferences and fans
 * changes out to its remote callbacks; on API 17 and later it is detached when its last callback
 * leaves.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PrefsProvider extends CrossProcessPrefService.Stub {
    // Set once a provider exists in this process, so its binder can be used directly.
    static boolean initialized;

    /**
     * Context whose SharedPreferences back every read, write and listener in this class.
     */
    private final Context context;
    /**
     * Keyed by file name for file-wide watchers, and by file name, a slash and the key for key
     * watchers (a file name holds no slash). SharedPreferences holds its listeners weakly, so this
     * map is what keeps a registered watcher alive.
     */
    private final ConcurrentHashMap<String, Watcher> watchers = new ConcurrentHashMap<>();

    public PrefsProvider(Context context) {
        this.context = context;
        // Never reset, so the flag stays true for the rest of the process once any provider has
        // been built.
        initialized = true;
    }

    @Override
    public int getInt(String name, String key, int def) throws RemoteException {
        return context.getSharedPreferences(name, 0).getInt(key, def);
    }

    @Override
    public String getString(String name, String key, String def) throws RemoteException {
        return context.getSharedPreferences(name, 0).getString(key, def);
    }

    @Override
    public void putBoolean(String name, String k, boolean v) throws RemoteException {
        SharedPreferences prefs = context.getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(k, v);
        // apply() returns before the disk write finishes, but a read in this process right after
        // it already sees the new value.
        editor.apply();
    }

    @Override
    public void remove(String name, String k) throws RemoteException {
        SharedPreferences prefs = context.getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(k);
        editor.apply();
    }

    @Override
    public boolean contains(String name, String k) throws RemoteException {
        return context.getSharedPreferences(name, 0).contains(k);
    }

    @Override
    public List<String> getStringList(String name, String key) throws RemoteException {
        SharedPreferences prefs = context.getSharedPreferences(name, 0);
        // A missing key and an empty set both come back as null rather than as an empty list; the
        // list follows the set's iteration order, which is not defined.
        Set<String> set = prefs.getStringSet(key, null);
        if (set != null && !set.isEmpty()) {
            List<String> li = new ArrayList<>();
            li.addAll(set);
            return li;
        }
        return null;
    }

    @Override
    public void clear(String name) throws RemoteException {
        SharedPreferences prefs = context.getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    // Packs all entries of the preference file into a Bundle and ships it as a single blob.
    @Override
    public CursorWindow getCursorWindow(String name) throws RemoteException {
        SharedPreferences prefs = context.getSharedPreferences(name, 0);
        Map<String, ?> map = prefs.getAll();
        // An empty or missing file gives null rather than an empty window, so the caller must
        // handle null.
        if (map != null && !map.isEmpty()) {
            Bundle b = new Bundle();
            Set<? extends Map.Entry<String, ?>> entries = map.entrySet();
            for (Map.Entry<String, ?> entry : entries) {
                String key = entry.getKey();
                Object v = entry.getValue();
                // Entries with a null key or value are skipped, as are values of any type not
                // tested below.
                if (v != null && key != null) {
                    if (v instanceof String) {
                        b.putString(key, (String) v);
                    } else if (v instanceof Integer) {
                        b.putInt(key, (Integer) v);
                    } else if (v instanceof Long) {
                        b.putLong(key, (Long) v);
                    } else if (v instanceof Float) {
                        b.putFloat(key, (Float) v);
                    } else if (v instanceof Boolean) {
                        b.putBoolean(key, (Boolean) v);
                    } else if (v instanceof List) {
                        List<String> list = (List<String>) v;
                        b.putStringArrayList(key, new ArrayList<>(list));
                    } else if (v instanceof Set) {
                        Set<String> set = (Set<String>) v;
                        ArrayList<String> list = new ArrayList<>();
                        list.addAll(set);
                        b.putStringArrayList(key, new ArrayList<>(list));
                    }
                }
            }
            // The Bundle is flattened to bytes through a Parcel, so reading it back means
            // unmarshalling the blob into a Parcel and reading a Bundle from it. The parcel is
            // recycled after its bytes have been copied out.
            Parcel parcel = Parcel.obtain();
            b.writeToParcel(parcel, 0);
            byte[] data = parcel.marshall();
            parcel.recycle();
            // One column and one allocated row hold the whole blob at row 0, column 0.
            CursorWindow cursorWindow = new CursorWindow("c");
            cursorWindow.setNumColumns(1);
            cursorWindow.allocRow();
            cursorWindow.putBlob(data, 0, 0);
            return cursorWindow;
        }
        return null;
    }

    @Override
    public long getLong(String name, String key, long def) throws RemoteException {
        return context.getSharedPreferences(name, 0).getLong(key, def);
    }

    @Override
    public float getFloat(String name, String key, float def) throws RemoteException {
        return context.getSharedPreferences(name, 0).getFloat(key, def);
    }

    @Override
    public void putString(String name, String k, String v) throws RemoteException {
        SharedPreferences prefs = context.getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(k, v);
        editor.apply();
    }

    @Override
    public boolean getBoolean(String name, String k, boolean v) throws RemoteException {
        return context.getSharedPreferences(name, 0).getBoolean(k, v);
    }

    @Override
    public void putInt(String name, String k, int v) throws RemoteException {
        SharedPreferences prefs = context.getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(k, v);
        editor.apply();
    }

    @Override
    public void putFloat(String name, String k, float v) throws RemoteException {
        SharedPreferences prefs = context.getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(k, v);
        editor.apply();
    }

    @Override
    public void putLong(String name, String k, long v) throws RemoteException {
        SharedPreferences prefs = context.getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(k, v);
        editor.apply();
    }

    @Override
    public void putStringList(String name, String k, List<String> list) throws RemoteException {
        SharedPreferences prefs = context.getSharedPreferences(name, 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Storing the list as a HashSet drops duplicates and order, so ["a", "a", "b"] later comes
        // back from getStringList as two items in no set order. A null list throws
        // NullPointerException from addAll.
        Set<String> set = new HashSet<>();
        set.addAll(list);
        editor.putStringSet(k, set);
        editor.apply();
    }

    @Override
    public synchronized void registerKeyListener(String name, String key, CrossProcessPrefListener l) {
        if (l != null) {
            // File "settings" and key "volume" give "settings/volume", which cannot match a
            // file-wide entry stored under "settings".
            String fileName = name + "/" + key;
            Watcher watcher = watchers.get(fileName);
            if (watcher == null) {
                watcher = new Watcher(name, key);
                watchers.put(fileName, watcher);
                // The SharedPreferences listener is attached only when the watcher is created;
                // later listeners for the same key just join its callback list.
                context.getSharedPreferences(name, 0).registerOnSharedPreferenceChangeListener(watcher);
            }
            // RemoteCallbackList registers a callback only once however often it is passed in, and
            // drops a callback when its process dies.
            watcher.callbacks.register(l);
        }
    }

    @Override
    public synchronized void unregisterKeyListener(String name, String key, CrossProcessPrefListener l) {
        if (l != null) {
            String fileName = name + "/" + key;
            Watcher watcher = watchers.get(fileName);
            if (watcher == null) {
                return;
            }
            watcher.callbacks.unregister(l);
            // Below API 17 the count cannot be queried, so the watcher stays in the map and stays
            // attached here.
            if (Build.VERSION.SDK_INT >= 17 && watcher.callbacks.getRegisteredCallbackCount() == 0) {
                context.getSharedPreferences(name, 0).unregisterOnSharedPreferenceChangeListener(watcher);
                // Removing the map entry lets the next registration build a fresh watcher and
                // attach it again.
                watchers.remove(fileName);
            }
        }
    }

    @Override
    public synchronized void registerListener(String name, CrossProcessPrefListener l) {
        if (l != null) {
            // A file-wide watcher is stored under the bare file name and has a null key, so it
            // hears every change in the file, clears included.
            Watcher watcher = watchers.get(name);
            if (watcher == null) {
                watcher = new Watcher(name, null);
                watchers.put(name, watcher);
                context.getSharedPreferences(name, 0).registerOnSharedPreferenceChangeListener(watcher);
            }
            watcher.callbacks.register(l);
        }
    }

    @Override
    public synchronized void unregisterListener(String name, CrossProcessPrefListener l) {
        if (l != null) {
            Watcher watcher = watchers.get(name);
            if (watcher == null) {
                return;
            }
            watcher.callbacks.unregister(l);
            if (Build.VERSION.SDK_INT >= 17 && watcher.callbacks.getRegisteredCallbackCount() == 0) {
                context.getSharedPreferences(name, 0).unregisterOnSharedPreferenceChangeListener(watcher);
                watchers.remove(name);
            }
        }
    }

    static class Watcher implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * key is null for a file-wide watcher and holds the watched key for a key watcher.
         */
        final String prefsName, key;
        final RemoteCallbackList<CrossProcessPrefListener> callbacks = new RemoteCallbackList<>();

        public Watcher(String prefsName, String key) {
            this.prefsName = prefsName;
            this.key = key;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
            // changedKey is null when the platform reports a clear(), so a key watcher skips that
            // broadcast.
            if (key != null && !key.equals(changedKey)) return;
            // beginBroadcast and finishBroadcast must be paired; between them the callbacks are a
            // snapshot, so registrations made during delivery do not shift the indexes.
            int count = callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    // A callback that throws, such as one whose process has died, is skipped so
                    // the remaining callbacks are still notified.
                    callbacks.getBroadcastItem(i).onChanged(prefsName, changedKey);
                } catch (Exception e) {
                }
            }
            callbacks.finishBroadcast();
            // Before API 17 the callback count cannot be queried, so an empty broadcast detaches the watcher.
            if (Build.VERSION.SDK_INT < 17 && count == 0) {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
            }
        }
    }
}
