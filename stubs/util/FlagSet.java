// Stand-in for ExoPlayer's FlagSet (its private constructor from a SparseBooleanArray).
package util;

import android.util.SparseBooleanArray;

public final class FlagSet {
    public final SparseBooleanArray flags;

    public FlagSet(SparseBooleanArray flags, Object unused) {
        this.flags = flags;
    }

    public int size() {
        return flags.size();
    }

    public int get(int index) {
        return flags.keyAt(index);
    }
}
