// Stand-in for an internal class of the Google Mobile Ads SDK (an AFMA event message: timestamp r, event name t, error code u).
package com.google.android.gms.internal.ads;

public class cg0 {
    public final String type;
    public long r;
    public String t;
    public int u;

    public cg0(String type) {
        this.type = type;
    }

    // Encodes the message as text.
    public static String l(cg0 event) {
        StringBuilder builder = new StringBuilder(event.type);
        if (event.t != null) {
            builder.append(' ').append(event.t);
        }
        if (event.r != 0) {
            builder.append(' ').append(event.r);
        }
        if (event.u != 0) {
            builder.append(' ').append(event.u);
        }
        return builder.toString();
    }
}
