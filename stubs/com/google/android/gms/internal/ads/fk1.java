// Stand-in for an internal class of the Google Mobile Ads SDK (the builder-requirement check).
package com.google.android.gms.internal.ads;

public class fk1 {
    private fk1() {
    }

    // Fails when a required builder field was not set.
    public static void d(Object value, Class type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
