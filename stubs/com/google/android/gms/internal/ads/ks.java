// Stand-in for an internal class of the Google Mobile Ads SDK (a native ad view delegate).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public class ks {
    public IObjectWrapper scaleType;

    public void n2(IObjectWrapper wrappedScaleType) throws RemoteException {
        this.scaleType = wrappedScaleType;
    }
}
