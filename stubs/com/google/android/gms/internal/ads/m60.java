// Stand-in for an internal class of the Google Mobile Ads SDK (a session holder with its consumer s).
package com.google.android.gms.internal.ads;

public class m60 {
    public Object s;
}
