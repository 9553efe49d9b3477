/*
 * Sorts MusicModel items by title from Z to A, ignoring case, by lower-casing both titles; the
 * order matches ReverseSortComparator.BY_TITLE_DESC.
 */
package app.music.ui;

import app.model.MusicModel;

import java.util.Comparator;

public final class ReverseTitleComparator implements Comparator {
    public static final ReverseTitleComparator INSTANCE = new ReverseTitleComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        MusicModel o2 = (MusicModel) first;
        MusicModel o1 = (MusicModel) second;
        String playlistTag = SubPlaylistFragment.TAG;
        // o1 holds the second argument, so this comparison reverses the ascending title order.
        return o1.getMusicTitle().toLowerCase().compareTo(o2.getMusicTitle().toLowerCase());
    }
}
