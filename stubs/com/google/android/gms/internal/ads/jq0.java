// Stand-in for an internal class of the Google Mobile Ads SDK (a video renderer listener).
package com.google.android.gms.internal.ads;

public interface jq0 {
}
