// Stand-in for an internal class of the Google Mobile Ads SDK (a delegate).
package com.google.android.gms.internal.ads;

public class c7_2 {
}
