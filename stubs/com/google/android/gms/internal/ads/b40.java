// Stand-in for an internal class of the Google Mobile Ads SDK (the set of pending sessions).
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class b40 {
    public static final Set<mk1> l = Collections.synchronizedSet(new HashSet<>());

    private b40() {
    }
}
