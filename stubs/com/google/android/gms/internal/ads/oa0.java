// Stand-in for an internal class of the Google Mobile Ads SDK (a scope callback interface).
package com.google.android.gms.internal.ads;

public interface oa0 {
    void a();

    void c();
}
