/*
 * Orders MusicModel items by ascending getMusicDuration using that value's compareTo. The class
 * keeps no state, so the single INSTANCE serves every sort.
 */
package app.music.ui;

import java.util.Comparator;

import app.model.MusicModel;

public final class DurationComparator implements Comparator {
    public static final DurationComparator INSTANCE = new DurationComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        MusicModel first = (MusicModel) obj;
        MusicModel second = (MusicModel) obj2;
        String str = SongListFragment.TAG;
        return first.getMusicDuration().compareTo(second.getMusicDuration());
    }
}
