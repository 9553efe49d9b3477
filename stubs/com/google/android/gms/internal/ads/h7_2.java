// Stand-in for an internal class of the Google Mobile Ads SDK (an asynchronous function interface).
package com.google.android.gms.internal.ads;

public interface h7_2 {
    mk1 n(p20 client);
}
