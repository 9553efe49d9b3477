/*
 * Sorts MusicModel items by duration in descending order, the reverse of DurationComparator's use
 * in SongListFragment's mode 4.
 */
package app.music.ui;

import app.model.MusicModel;

import java.util.Comparator;

public final class DurationDescComparator implements Comparator {
    public static final DurationDescComparator INSTANCE = new DurationDescComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        MusicModel lhs = (MusicModel) first;
        MusicModel rhs = (MusicModel) second;
        String allSongsTag = AllSongsFragment.TAG;
        // The operands are swapped (rhs first), so a larger duration compares as smaller and moves
        // to the front.
        return rhs.getMusicDuration().compareTo(lhs.getMusicDuration());
    }
}
