// Stand-in for an internal class of the Google Mobile Ads SDK (a video holding its player k).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class eo0 {
    public final Player k = new Player();

    public static class Player {
        public final List<String> calls = new ArrayList<>();

        public void a0(String name) {
            calls.add(name);
        }
    }
}
