// Stand-in for an internal class of the Google Mobile Ads SDK (the SDK settings manager).
package com.google.android.gms.internal.ads;

public class no {
}
