// Stand-in for an internal class of the Google Mobile Ads SDK (a dependency handle its component builder takes).
package com.google.android.gms.internal.ads;

public class ha1 {
}
