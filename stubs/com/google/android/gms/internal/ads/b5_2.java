// Stand-in for an internal class of the Google Mobile Ads SDK (a metadata output).
package com.google.android.gms.internal.ads;

public interface b5_2 {
}
