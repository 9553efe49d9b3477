// Stand-in for an internal class of the Google Mobile Ads SDK (a factory holding its supplier).
package com.google.android.gms.internal.ads;

public class d81 {
    public final Supplier a;

    public d81(Supplier a) {
        this.a = a;
    }

    public interface Supplier {
        co z() throws Exception;
    }
}
