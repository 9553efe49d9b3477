// Stand-in for an internal class of the Google Mobile Ads SDK (a flag holder).
package com.google.android.gms.internal.ads;

public class fr {
    public static final Flag c = new Flag(Boolean.FALSE);

    private fr() {
    }

    public static class Flag {
        public final Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object n() {
            return value;
        }
    }
}
