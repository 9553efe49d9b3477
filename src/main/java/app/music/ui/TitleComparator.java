/*
 * Orders MusicModel items by title, A to Z, ignoring letter case, so "apple" comes before
 * "Banana"; one shared instance serves all callers.
 */
package app.music.ui;

import app.model.MusicModel;

import java.util.Comparator;

public final class TitleComparator implements Comparator {
    public static final TitleComparator INSTANCE = new TitleComparator();

    @Override
    public final int compare(Object a, Object b) {

        MusicModel mus1 = (MusicModel) a;
        MusicModel mus2 = (MusicModel) b;
        // only reads the field, which loads SubPlaylistFragment
        String str = SubPlaylistFragment.TAG;
        return mus1.getMusicTitle().toLowerCase().compareTo(mus2.getMusicTitle().toLowerCase());
    }
}
