// Stand-in for an internal class of the Google Mobile Ads SDK (a value supplier interface).
package com.google.android.gms.internal.ads;

public interface l60 {
    Object zza_3();
}
