// Stand-in for an internal class of the Google Mobile Ads SDK (a delayed banner ad loader: its settings (b) and listener (e)).
package com.google.android.gms.internal.ads;

public class fy0 {
    public final Holder b = new Holder();
    public Object e;

    public static class Holder {
        public final Settings settings = new Settings();

        public Settings b() {
            return settings;
        }
    }

    public static class Settings {
        public Object l;
    }
}
