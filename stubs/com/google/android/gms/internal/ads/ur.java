// Stand-in for an internal class of the Google Mobile Ads SDK (a marker interface).
package com.google.android.gms.internal.ads;

public interface ur {
}
