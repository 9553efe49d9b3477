/*
 * Orders MusicModel items by the ascending natural order of getMusicSize. SongListFragment uses it
 * for sort mode 3 when ascending is true.
 */
package app.music.ui;

import app.model.MusicModel;

import java.util.Comparator;

public final class SizeComparator implements Comparator {
    public static final SizeComparator INSTANCE = new SizeComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        MusicModel o1 = (MusicModel) first;
        MusicModel o2 = (MusicModel) second;
        String playlistTag = SubPlaylistFragment.TAG;
        return o1.getMusicSize().compareTo(o2.getMusicSize());
    }
}
