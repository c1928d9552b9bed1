/*
 * Binder callback with one method, onChanged, that tells a listener which preference file and key
 * changed. Stub is the receiving side: it checks the interface token, reads the two strings and
 * calls onChanged. asInterface hands back the Stub itself when the binder lives in this process,
 * and otherwise wraps the binder in Proxy. Proxy packs the strings in the same order and sends
 * them one-way, without waiting for a reply.
 */
package app.prefs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback told about a changed preference, possibly from another process (hand-written AIDL).
 */
public interface CrossProcessPrefListener extends IInterface {

    void onChanged(String prefsName, String key) throws RemoteException;

    abstract class Stub extends Binder implements CrossProcessPrefListener {
        static final String DESCRIPTOR = "app.prefs.CrossProcessPrefListener";
        static final int TRANSACTION_onChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when caller and listener share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static CrossProcessPrefListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CrossProcessPrefListener) {
                return (CrossProcessPrefListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query, which uses a code outside this interface's
            // own codes.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onChanged) {
                // Throws SecurityException if the parcel's token differs from DESCRIPTOR; the
                // strings are then read as Proxy wrote them, name first, then key.
                data.enforceInterface(DESCRIPTOR);
                onChanged(data.readString(), data.readString());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements CrossProcessPrefListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onChanged(String prefsName, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(prefsName);
                    data.writeString(key);
                    // FLAG_ONEWAY makes transact return at once with no reply parcel, so nothing
                    // the listener does comes back to the caller.
                    remote.transact(TRANSACTION_onChanged, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
