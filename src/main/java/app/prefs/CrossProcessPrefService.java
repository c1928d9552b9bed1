/*
 * Binder interface for reading, writing and watching preference values held by whichever process
 * hosts the Stub, addressed by a preference file name and usually a key. Each call travels as a
 * parcel holding the interface token, the name, the key unless the method takes none, and then the
 * argument. Proxy builds these parcels; Stub.onTransact reads them back in the same order, calls
 * the matching abstract method, and writes a no-exception marker before any result. Every Proxy
 * call is synchronous, so the caller waits until the owner has finished. Listeners cross as
 * binders and come back as CrossProcessPrefListener objects.
 */
package app.prefs;

import android.database.CursorWindow;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Preference reads and writes on named SharedPreferences files of the process that owns the
 * binder (hand-written AIDL: Stub on the owner side, Proxy for other processes).
 */
public interface CrossProcessPrefService extends IInterface {

    int getInt(String name, String key, int def) throws RemoteException;

    String getString(String name, String key, String def) throws RemoteException;

    boolean getBoolean(String name, String key, boolean def) throws RemoteException;

    long getLong(String name, String key, long def) throws RemoteException;

    float getFloat(String name, String key, float def) throws RemoteException;

    boolean contains(String name, String key) throws RemoteException;

    List<String> getStringList(String name, String key) throws RemoteException;

    CursorWindow getCursorWindow(String name) throws RemoteException;

    void putString(String name, String key, String value) throws RemoteException;

    void putBoolean(String name, String key, boolean value) throws RemoteException;

    void putInt(String name, String key, int value) throws RemoteException;

    void putLong(String name, String key, long value) throws RemoteException;

    void putFloat(String name, String key, float value) throws RemoteException;

    void putStringList(String name, String key, List<String> list) throws RemoteException;

    void remove(String name, String key) throws RemoteException;

    void clear(String name) throws RemoteException;

    void registerKeyListener(String name, String key, CrossProcessPrefListener listener) throws RemoteException;

    void unregisterKeyListener(String name, String key, CrossProcessPrefListener listener) throws RemoteException;

    void registerListener(String name, CrossProcessPrefListener listener) throws RemoteException;

    void unregisterListener(String name, CrossProcessPrefListener listener) throws RemoteException;

    abstract class Stub extends Binder implements CrossProcessPrefService {
        static final String DESCRIPTOR = "app.prefs.CrossProcessPrefService";
        /**
         * Twenty consecutive codes starting at FIRST_CALL_TRANSACTION, one for each method in
         * declaration order; onTransact relies on GET_INT being the lowest and UNREGISTER_LISTENER
         * the highest when it rejects other codes.
         */
        static final int GET_INT = IBinder.FIRST_CALL_TRANSACTION, GET_STRING = GET_INT + 1,
                GET_BOOLEAN = GET_INT + 2, GET_LONG = GET_INT + 3, GET_FLOAT = GET_INT + 4,
                CONTAINS = GET_INT + 5, GET_STRING_LIST = GET_INT + 6, GET_CURSOR_WINDOW = GET_INT + 7,
                PUT_STRING = GET_INT + 8, PUT_BOOLEAN = GET_INT + 9, PUT_INT = GET_INT + 10,
                PUT_LONG = GET_INT + 11, PUT_FLOAT = GET_INT + 12, PUT_STRING_LIST = GET_INT + 13,
                REMOVE = GET_INT + 14, CLEAR = GET_INT + 15, REGISTER_KEY_LISTENER = GET_INT + 16,
                UNREGISTER_KEY_LISTENER = GET_INT + 17, REGISTER_LISTENER = GET_INT + 18,
                UNREGISTER_LISTENER = GET_INT + 19;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the Stub itself when the binder lives in this process, so calls run directly
         * without parcels; a binder from another process is wrapped in a Proxy, and null gives
         * null.
         */
        public static CrossProcessPrefService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CrossProcessPrefService) {
                return (CrossProcessPrefService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query before the range check, because
            // INTERFACE_TRANSACTION lies outside the method codes.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Any code outside the twenty method codes goes to Binder's own handling and is not
            // read here.
            if (code < GET_INT || code > UNREGISTER_LISTENER) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks that the parcel starts with this DESCRIPTOR token and throws
            // SecurityException otherwise; consuming the token makes the name the next field.
            data.enforceInterface(DESCRIPTOR);
            String name = data.readString();
            // These four methods take no key, and Proxy.begin writes none for them. This list and
            // the withKey=false calls must match, or the next argument would be read as the key.
            // For clear, for example, the parcel holds only the token and the name, and key stays
            // null.
            String key = code == GET_CURSOR_WINDOW || code == CLEAR
                    || code == REGISTER_LISTENER || code == UNREGISTER_LISTENER ? null : data.readString();
            // Results are written after the no-exception marker, as generated AIDL code does.
            switch (code) {
                case GET_INT: {
                    // The default is the last field, after name and key, matching the order
                    // Proxy.getInt writes.
                    int r = getInt(name, key, data.readInt());
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case GET_STRING: {
                    String r = getString(name, key, data.readString());
                    reply.writeNoException();
                    reply.writeString(r);
                    return true;
                }
                case GET_BOOLEAN: {
                    // Booleans travel as ints: 0 is false and any other value is true; replies use
                    // 1 for true.
                    boolean r = getBoolean(name, key, data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(r ? 1 : 0);
                    return true;
                }
                case GET_LONG: {
                    long r = getLong(name, key, data.readLong());
                    reply.writeNoException();
                    reply.writeLong(r);
                    return true;
                }
                case GET_FLOAT: {
                    float r = getFloat(name, key, data.readFloat());
                    reply.writeNoException();
                    reply.writeFloat(r);
                    return true;
                }
                case CONTAINS: {
                    boolean r = contains(name, key);
                    reply.writeNoException();
                    reply.writeInt(r ? 1 : 0);
                    return true;
                }
                case GET_STRING_LIST: {
                    List<String> r = getStringList(name, key);
                    reply.writeNoException();
                    reply.writeStringList(r);
                    return true;
                }
                // The reply carries a presence int before the window: 1 followed by the parcelled
                // CursorWindow, or 0 alone when the implementation returns null.
                // Proxy.getCursorWindow reads the int first to decide.
                case GET_CURSOR_WINDOW: {
                    CursorWindow r = getCursorWindow(name);
                    reply.writeNoException();
                    if (r != null) {
                        reply.writeInt(1);
                        r.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // The write and listener cases break instead of returning, so they share the
                // single writeNoException below; their replies carry no result.
                case PUT_STRING:
                    putString(name, key, data.readString());
                    break;
                case PUT_BOOLEAN:
                    putBoolean(name, key, data.readInt() != 0);
                    break;
                case PUT_INT:
                    putInt(name, key, data.readInt());
                    break;
                case PUT_LONG:
                    putLong(name, key, data.readLong());
                    break;
                case PUT_FLOAT:
                    putFloat(name, key, data.readFloat());
                    break;
                case PUT_STRING_LIST:
                    // Reads the list in the format Proxy.putStringList wrote with writeStringList.
                    putStringList(name, key, data.createStringArrayList());
                    break;
                case REMOVE:
                    remove(name, key);
                    break;
                case CLEAR:
                    clear(name);
                    break;
                case REGISTER_KEY_LISTENER:
                    // The listener arrives as a raw binder. asInterface wraps it when it came from
                    // another process, and gives null when the caller sent no listener.
                    registerKeyListener(name, key, CrossProcessPrefListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case UNREGISTER_KEY_LISTENER:
                    unregisterKeyListener(name, key, CrossProcessPrefListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                case REGISTER_LISTENER:
                    registerListener(name, CrossProcessPrefListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                // Only UNREGISTER_LISTENER reaches default: the range check above sends every code
                // outside the twenty elsewhere, and each of the other nineteen has its own case.
                default:
                    unregisterListener(name, CrossProcessPrefListener.Stub.asInterface(data.readStrongBinder()));
                    break;
            }
            // Written only after a void method has returned normally.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements CrossProcessPrefService {
            /**
             * The other process's binder; every call goes through its transact.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Hands back the wrapped remote binder rather than this Proxy.
                return remote;
            }

            /** Starts a call: interface token, then the file name and (when given) the key. */
            private static Parcel begin(String name, String key, boolean withKey) {
                // The caller owns this parcel until it passes it to call, which recycles it on
                // every path.
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(name);
                // withKey must be false exactly for getCursorWindow, clear, registerListener and
                // unregisterListener, the codes for which Stub.onTransact reads no key.
                if (withKey) {
                    data.writeString(key);
                }
                return data;
            }

            /** Sends the call and returns the reply, positioned after the exception marker. */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flag 0 makes the call synchronous: transact returns only after the owner's
                    // onTransact has filled reply.
                    remote.transact(code, data, reply, 0);
                    // Reads the marker Stub wrote with writeNoException; if the other side
                    // reported an exception instead, readException rethrows it here.
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    // data is recycled on success and failure alike, after transact has sent it.
                    data.recycle();
                }
                return reply;
            }

            private void callVoid(int code, Parcel data) throws RemoteException {
                // Reads nothing past the marker: the reply is only checked for an exception and
                // then recycled.
                call(code, data).recycle();
            }

            private static IBinder binderOf(CrossProcessPrefListener listener) {
                // A null listener sends a null binder, which Stub turns back into a null listener
                // through asInterface.
                return listener != null ? listener.asBinder() : null;
            }

            @Override
            public int getInt(String name, String key, int def) throws RemoteException {
                Parcel data = begin(name, key, true);
                data.writeInt(def);
                Parcel reply = call(GET_INT, data);
                // The reply is recycled even if reading the value throws.
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getString(String name, String key, String def) throws RemoteException {
                Parcel data = begin(name, key, true);
                data.writeString(def);
                Parcel reply = call(GET_STRING, data);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean getBoolean(String name, String key, boolean def) throws RemoteException {
                Parcel data = begin(name, key, true);
                // Sent as 1 or 0, the form Stub turns back into a boolean.
                data.writeInt(def ? 1 : 0);
                Parcel reply = call(GET_BOOLEAN, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public long getLong(String name, String key, long def) throws RemoteException {
                Parcel data = begin(name, key, true);
                data.writeLong(def);
                Parcel reply = call(GET_LONG, data);
                try {
                    return reply.readLong();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public float getFloat(String name, String key, float def) throws RemoteException {
                Parcel data = begin(name, key, true);
                data.writeFloat(def);
                Parcel reply = call(GET_FLOAT, data);
                try {
                    return reply.readFloat();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean contains(String name, String key) throws RemoteException {
                // contains has no extra argument, so the parcel from begin is sent unchanged.
                Parcel reply = call(CONTAINS, begin(name, key, true));
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public List<String> getStringList(String name, String key) throws RemoteException {
                Parcel reply = call(GET_STRING_LIST, begin(name, key, true));
                try {
                    // Rebuilds the list Stub wrote with writeStringList.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public CursorWindow getCursorWindow(String name) throws RemoteException {
                Parcel reply = call(GET_CURSOR_WINDOW, begin(name, null, false));
                try {
                    // 0 means the owner returned null; otherwise the window follows and CREATOR
                    // rebuilds it from the reply.
                    return reply.readInt() != 0 ? CursorWindow.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void putString(String name, String key, String value) throws RemoteException {
                Parcel data = begin(name, key, true);
                data.writeString(value);
                callVoid(PUT_STRING, data);
            }

            @Override
            public void putBoolean(String name, String key, boolean value) throws RemoteException {
                Parcel data = begin(name, key, true);
                data.writeInt(value ? 1 : 0);
                callVoid(PUT_BOOLEAN, data);
            }

            @Override
            public void putInt(String name, String key, int value) throws RemoteException {
                Parcel data = begin(name, key, true);
                data.writeInt(value);
                callVoid(PUT_INT, data);
            }

            @Override
            public void putLong(String name, String key, long value) throws RemoteException {
                Parcel data = begin(name, key, true);
                data.writeLong(value);
                callVoid(PUT_LONG, data);
            }

            @Override
            public void putFloat(String name, String key, float value) throws RemoteException {
                Parcel data = begin(name, key, true);
                data.writeFloat(value);
                callVoid(PUT_FLOAT, data);
            }

            @Override
            public void putStringList(String name, String key, List<String> list) throws RemoteException {
                Parcel data = begin(name, key, true);
                data.writeStringList(list);
                callVoid(PUT_STRING_LIST, data);
            }

            @Override
            public void remove(String name, String key) throws RemoteException {
                callVoid(REMOVE, begin(name, key, true));
            }

            @Override
            public void clear(String name) throws RemoteException {
                // No key is written, matching Stub's list of key-less codes.
                callVoid(CLEAR, begin(name, null, false));
            }

            @Override
            public void registerKeyListener(String name, String key, CrossProcessPrefListener listener) throws RemoteException {
                Parcel data = begin(name, key, true);
                // The listener goes across as its binder: for a local Stub that is the Stub
                // itself, and for a Proxy it is the binder it wraps.
                data.writeStrongBinder(binderOf(listener));
                callVoid(REGISTER_KEY_LISTENER, data);
            }

            @Override
            public void unregisterKeyListener(String name, String key, CrossProcessPrefListener listener) throws RemoteException {
                Parcel data = begin(name, key, true);
                data.writeStrongBinder(binderOf(listener));
                callVoid(UNREGISTER_KEY_LISTENER, data);
            }

            @Override
            public void registerListener(String name, CrossProcessPrefListener listener) throws RemoteException {
                // No key is sent for this file-wide registration, matching Stub's key-less codes.
                Parcel data = begin(name, null, false);
                data.writeStrongBinder(binderOf(listener));
                callVoid(REGISTER_LISTENER, data);
            }

            @Override
            public void unregisterListener(String name, CrossProcessPrefListener listener) throws RemoteException {
                Parcel data = begin(name, null, false);
                data.writeStrongBinder(binderOf(listener));
                callVoid(UNREGISTER_LISTENER, data);
            }
        }
    }
}
