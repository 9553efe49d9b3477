// Stand-in for an internal class of the Google Mobile Ads SDK (an audio renderer listener).
package com.google.android.gms.internal.ads;

public interface d32 {
}
