package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Wraps a remote IBinder and its interface descriptor. Both transact helpers recycle the request
 * parcel, so a request must not be reused after it is sent.
 */
public class RemoteProxy implements IInterface {

    public final int kind;
    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(IBinder binder, String interfaceDescriptor, int kind) {
        this.kind = kind;
        this.binder = binder;
        descriptor = interfaceDescriptor;
    }

    /**
     * Builds a {@link Parcel} pre-filled with the interface descriptor token,
     * a convenience for starting a transact-request call.
     */
    public Parcel obtainRequest() {
        Parcel parcel = Parcel.obtain();
        // The remote's enforceInterface compares this token against its own descriptor, so it must
        // be written before any arguments.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    @Override
    public final IBinder asBinder() {
        switch (kind) {
            case 0:
                return binder;
            default:
                return binder;
        }
    }

    /**
     * Transacts the given data with the remote.
     * Waits for generic exception from response and returns the response parcel.
     * This method takes care of recycling the request parcel.
     */
    public Parcel transactForReply(int func, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(func, request, reply, 0);
            // Rethrows any exception the remote wrote at the head of the reply. It must run before
            // any payload is read.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // Runs on every path, including after an exception.
            request.recycle();
        }
    }

    /**
     * Transacts the given data with the remote and discards the reply.
     * Waits for some generic exception from response and closes the response.
     * This method takes care of recycling the request parcel.
     */
    public void transactVoid(int func, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(func, request, reply, 0);
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }
}
