// Stand-in for an internal class of the Google Mobile Ads SDK (a text output).
package com.google.android.gms.internal.ads;

public interface t6_2 {
}
