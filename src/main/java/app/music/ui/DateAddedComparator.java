/*
 * Orders MusicModel items by the natural ascending order of their getMusicDateAdded values; the
 * shared INSTANCE is the only instance created here.
 */
package app.music.ui;

import app.model.MusicModel;

import java.util.Comparator;

public final class DateAddedComparator implements Comparator {
    public static final DateAddedComparator INSTANCE = new DateAddedComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        MusicModel lhs = (MusicModel) first;
        MusicModel rhs = (MusicModel) second;
        String allSongsTag = AllSongsFragment.TAG;
        // Equal dates give zero, so a stable sort such as Collections.sort keeps those songs in
        // their input order.
        return lhs.getMusicDateAdded().compareTo(rhs.getMusicDateAdded());
    }
}
