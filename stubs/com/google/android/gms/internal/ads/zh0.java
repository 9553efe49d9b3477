// Stand-in for an internal class of the Google Mobile Ads SDK (an ad listener that takes failure events).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class zh0 {
    public final List<yh0> events = new ArrayList<>();

    public void K0(yh0 event) {
        events.add(event);
    }
}
