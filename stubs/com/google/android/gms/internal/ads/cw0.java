// Stand-in for an internal class of the Google Mobile Ads SDK (an asynchronous function).
package com.google.android.gms.internal.ads;

public interface cw0 {
    mk1 P4(Object request);
}
