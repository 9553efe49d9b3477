/*
 * Checks, within one process, that a binder proxy delivers parcels to a sign-in callbacks stub. A
 * void transaction reaches the stub only after the main looper runs. A transaction that expects a
 * reply gets back a reply with no data. An unknown code is refused, and a proxy with a different
 * interface descriptor is rejected.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import client.SignInClientCallbacks;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import signin.SignInResponse;

// Play services' binder proxy and sign-in callbacks stub talking in one process.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInBinderTest {
    /**
     * The interface token that the proxy writes and the stub checks; a proxy built with any other
     * token fails that check.
     */
    static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInCallbacks";

    static class Callbacks extends StubBinder implements SignInClientCallbacks {
        /**
         * Collects each delivered response, so the test can tell whether dispatch has happened
         * yet.
         */
        final List<SignInResponse> responses = new ArrayList<>();

        Callbacks() {
            super(DESCRIPTOR);
        }

        public void onSignInComplete(SignInResponse response) {
            responses.add(response);
        }
    }

    @Test
    public void proxyTransactionsReachTheStubsCallbacks() throws Exception {
        Callbacks stub = new Callbacks();
        RemoteProxy proxy = new RemoteProxy(stub, DESCRIPTOR, 0);
        Parcel request = proxy.obtainRequest();
        // A leading 1 marks the parcelable as present before its fields, the usual AIDL layout for
        // a nullable parcelable.
        request.writeInt(1);
        new SignInResponse(5).writeToParcel(request, 0);
        proxy.transactVoid(8, request);
        // Nothing has arrived yet, because the call is handled only once the main looper is idled.
        assertTrue(stub.responses.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, stub.responses.get(0).version);

        request = proxy.obtainRequest();
        request.writeInt(1);
        Status.RESULT_SUCCESS.writeToParcel(request, 0);
        request.writeInt(1);
        GoogleSignInAccount.createDefault().writeToParcel(request, 0);
        // The status and the account each follow their own presence flag.
        Parcel reply = proxy.transactForReply(7, request);
        assertEquals(0, reply.dataAvail());

        // An unknown transaction code makes transact return false instead of throwing.
        assertFalse(stub.transact(99, proxy.obtainRequest(), Parcel.obtain(), 0));
        RemoteProxy stranger = new RemoteProxy(stub, "other", 0);
        // The stub's descriptor check rejects the foreign token with a SecurityException.
        assertThrows(SecurityException.class, () -> stranger.transactVoid(4, stranger.obtainRequest()));
    }
}
