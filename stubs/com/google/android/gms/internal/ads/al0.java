// Stand-in for an internal class of the Google Mobile Ads SDK (a no-argument callback interface).
package com.google.android.gms.internal.ads;

public interface al0 {
    void zza_2();
}
