// Stand-in for an internal class of the Google Mobile Ads SDK (a video state callback).
package com.google.android.gms.internal.ads;

public interface a70 {
    void f(boolean active, long progress);
}
