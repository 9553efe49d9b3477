// Stand-in for an internal class of the Google Mobile Ads SDK (a two-argument callback interface).
package com.google.android.gms.internal.ads;

public interface xe1 {
    void b(Object receiver, c7_2 delegate);
}
