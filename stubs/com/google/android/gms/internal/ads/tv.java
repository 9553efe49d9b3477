// Stand-in for an internal class of the Google Mobile Ads SDK (a publisher webview event sink).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class tv {
    public final List<String> events = new ArrayList<>();

    public void r(String event) {
        events.add(event);
    }
}
