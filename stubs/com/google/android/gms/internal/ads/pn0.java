// Stand-in for an internal class of the Google Mobile Ads SDK (the component its builder makes).
package com.google.android.gms.internal.ads;

public interface pn0 {
}
