// Stand-in for an internal class of the Google Mobile Ads SDK (a throwing supplier interface).
package com.google.android.gms.internal.ads;

public interface g7_2 {
    co zza_5() throws x71;
}
