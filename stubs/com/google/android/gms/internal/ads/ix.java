// Stand-in for an internal class of the Google Mobile Ads SDK (a JS engine session holder).
package com.google.android.gms.internal.ads;

public class ix extends m60 {
}
