/*
 * Defines a one-method Binder interface that passes the names of changed tables to a callback,
 * possibly in another process. Stub is the receiving end: it registers itself under the
 * descriptor, and onTransact unpacks each incoming call into onInvalidation. Proxy is the sending
 * end: it writes the table array into a Parcel and sends it through the remote IBinder.
 * asInterface chooses between them, so callers use one type whether the object is local or remote.
 */
package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationCallback extends IInterface {
    void onInvalidation(String[] tables) throws RemoteException;

    public static abstract class Stub extends Binder implements IMultiInstanceInvalidationCallback {
        private static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMultiInstanceInvalidationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A Stub in this process answers with itself, so calls skip parceling; any other
            // binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IMultiInstanceInvalidationCallback)) {
                return new Proxy(obj);
            }
            return (IMultiInstanceInvalidationCallback) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Checking the interface token first rejects parcels written for another interface,
            // and the array is read in the same order that Proxy writes it.
            if (code == FIRST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
                onInvalidation(data.createStringArray());
                return true;
            } else if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        private static class Proxy implements IMultiInstanceInvalidationCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onInvalidation(String[] tables) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStringArray(tables);
                    // FLAG_ONEWAY with no reply parcel makes the call return without waiting for
                    // the receiver.
                    this.mRemote.transact(FIRST_CALL_TRANSACTION, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
