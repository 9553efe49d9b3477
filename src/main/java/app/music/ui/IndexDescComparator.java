/*
 * Orders MusicModel items by index value, largest first, by comparing the second item's value
 * against the first's; one shared instance serves all callers.
 */
package app.music.ui;

import app.model.MusicModel;

import java.util.Comparator;

public final class IndexDescComparator implements Comparator {
    public static final IndexDescComparator INSTANCE = new IndexDescComparator();

    @Override
    public final int compare(Object a, Object b) {

        MusicModel mus1 = (MusicModel) a;
        MusicModel mus2 = (MusicModel) b;
        // only reads the field, which loads SubPlaylistFragment
        String str = SubPlaylistFragment.TAG;
        return mus2.getIndexValue().compareTo(mus1.getIndexValue());
    }
}
