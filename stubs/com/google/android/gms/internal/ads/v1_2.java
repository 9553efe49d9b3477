// Stand-in for an internal class of the Google Mobile Ads SDK (an event dispatcher).
package com.google.android.gms.internal.ads;

public class v1_2 {
}
