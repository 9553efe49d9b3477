// Stand-in for an internal class of the Google Mobile Ads SDK (a buffer processor).
package com.google.android.gms.internal.ads;

public class yj0 {
}
