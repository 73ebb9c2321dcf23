/*
 * Checks the Stub of IMultiInstanceInvalidationCallback on both paths. For the stub's own binder,
 * asInterface returns the stub itself. For a binder with no local interface, it returns a proxy
 * whose calls are marshalled into transactions, and the table names must arrive in onInvalidation
 * unchanged.
 */
package androidx.room;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InvalidationCallbackTest {

	@Test
	public void tablesReachTheCallbackInProcessAndThroughAProxy() throws Exception {
		// A one-element array lets the anonymous class store the result, since it can capture only
		// effectively final locals.
		String[][] got = {null};
		IMultiInstanceInvalidationCallback.Stub stub = new IMultiInstanceInvalidationCallback.Stub() {
			@Override
			public void onInvalidation(String[] tables) {
				got[0] = tables;
			}
		};
		assertSame(stub, IMultiInstanceInvalidationCallback.Stub.asInterface(stub));

		// a binder of another process: no local interface, calls arrive as transactions
		Binder remote = new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
				// Handing the transaction to the stub makes it unmarshal the Parcel as it would
				// for a call from another process.
				return stub.onTransact(code, data, reply, flags);
			}
		};
		IMultiInstanceInvalidationCallback proxy = IMultiInstanceInvalidationCallback.Stub.asInterface(remote);
		assertNotSame(stub, proxy);
		proxy.onInvalidation(new String[] {"rounds", "presets"});
		// Compares contents, because the proxy path delivers an array rebuilt from the Parcel.
		assertArrayEquals(new String[] {"rounds", "presets"}, got[0]);
	}
}
