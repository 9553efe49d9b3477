// Stand-in for an internal class of the Google Mobile Ads SDK (a session that takes a dispatcher).
package com.google.android.gms.internal.ads;

public class c4_2 {
    public l3_2 dispatcher;

    public void u0(l3_2 dispatcher) {
        this.dispatcher = dispatcher;
    }
}
