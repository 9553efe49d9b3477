// Stand-in for an internal class of the Google Mobile Ads SDK (a session that receives named events).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class ym {
    public final List<String[]> events = new ArrayList<>();

    public void L3(String name, String value) {
        events.add(new String[]{name, value});
    }
}
