// Stand-in for an internal class of the Google Mobile Ads SDK (the component its builder makes).
package com.google.android.gms.internal.ads;

public class sb0 implements pn0 {
    public final Object[] parts;

    public sb0(oc0 context, xe0 a, ln0 b, v3.TypedCallback c, u3.TypedFactory d, v3.TypedSupplier e, b9.TypedHandler f, dl0 g, nh0 h, uw1 i, Object j, q61 workQueue, v51 clock) {
        this.parts = new Object[]{context, a, b, c, d, e, f, g, h, i, j, workQueue, clock};
    }
}
