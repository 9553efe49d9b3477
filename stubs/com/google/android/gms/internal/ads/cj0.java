// Stand-in for an internal class of the Google Mobile Ads SDK (a session that takes a dispatcher).
package com.google.android.gms.internal.ads;

public class cj0 {
    public hg0 dispatcher;

    public void A(hg0 dispatcher) {
        this.dispatcher = dispatcher;
    }
}
