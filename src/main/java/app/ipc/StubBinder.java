/*
 * Receives incoming Binder calls for a sign-in callback interface, registering itself as the local
 * interface for the descriptor it is given. onTransact checks the interface token on user-range
 * calls and reads the typed arguments for codes 3, 4, 6, 7, 8 and 9. Only code 8 acts on its
 * argument, posting a SignInResponseRunnable with the SignInResponse to the callbacks' handler.
 * Recognised codes get a no-exception reply and return true; any other code returns false.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import client.SignInClientCallbacks;
import client.SignInResponseRunnable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import common.ConnectionInfo;

import signin.AuthAccountResult;
import signin.SignInCallbacksStub;
import signin.SignInResponse;
import signin.SignInResultData;

public class StubBinder extends Binder implements IInterface {
    public StubBinder(String interfaceDescriptor) {
        this.attachInterface(this, interfaceDescriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int func, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean hasResponse = true;
        // Codes above the user range are handled by Binder itself
        if (func > 0xffffff) {
            if (super.onTransact(func, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws a SecurityException when the caller's token does not match
            // this binder's descriptor, so such calls never reach the switch.
            data.enforceInterface(getInterfaceDescriptor());
        }

        // Every transaction reaching here requires this object to be a SignInCallbacksStub, and
        // code 8 further requires a SignInClientCallbacks, or the cast throws ClassCastException.
        SignInCallbacksStub callbacks = (SignInCallbacksStub) this;
        switch (func) {
            case 3: {
                // Arguments are read in the order the sender wrote them, even where they go
                // unused, so the parcel is consumed in step with the interface layout.
                @SuppressWarnings("unchecked")
                ConnectionInfo p0 = ParcelReader.readTyped(data, ConnectionInfo.CREATOR);
                @SuppressWarnings("unchecked")
                AuthAccountResult p1 = ParcelReader.readTyped(data, AuthAccountResult.CREATOR);
                break;
            }

            case 4: {
                @SuppressWarnings("unchecked")
                Status p0 = ParcelReader.readTyped(data, Status.CREATOR);
                break;
            }

            case 6: {
                @SuppressWarnings("unchecked")
                Status p0 = ParcelReader.readTyped(data, Status.CREATOR);
                break;
            }

            case 7: {
                @SuppressWarnings("unchecked")
                Status p0 = ParcelReader.readTyped(data, Status.CREATOR);
                @SuppressWarnings("unchecked")
                GoogleSignInAccount p1 = ParcelReader.readTyped(data, GoogleSignInAccount.CREATOR);
                break;
            }

            case 8: {
                @SuppressWarnings("unchecked")
                SignInResponse p0 = ParcelReader.readTyped(data, SignInResponse.CREATOR);
                SignInClientCallbacks that = (SignInClientCallbacks) callbacks;
                // Posting moves the response handling off the Binder thread onto the thread of the
                // handler's looper.
                that.handler.post(new SignInResponseRunnable(that, p0));
                break;
            }

            case 9: {
                @SuppressWarnings("unchecked")
                SignInResultData p0 = ParcelReader.readTyped(data, SignInResultData.CREATOR);
                break;
            }

            default:
                hasResponse = false;
                break;
        }
        // writeNoException lets the caller's readException return normally.
        if (hasResponse) {
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
