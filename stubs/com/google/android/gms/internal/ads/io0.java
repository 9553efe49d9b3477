// Stand-in for an internal class of the Google Mobile Ads SDK (an allocator).
package com.google.android.gms.internal.ads;

public class io0 {
}
