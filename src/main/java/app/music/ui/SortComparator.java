/*
 * Provides two ascending MusicModel orders, chosen by mode. Mode 0 sorts by title, ignoring case;
 * any other mode uses the natural order of the date-added values. SongListFragment uses BY_TITLE
 * for mode 2 and BY_DATE_ADDED for mode 1 when ascending is true.
 */
package app.music.ui;

import app.model.MusicModel;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public static final SortComparator BY_TITLE = new SortComparator(0);
    public static final SortComparator BY_DATE_ADDED = new SortComparator(1);
    public final int mode;

    @Override // java.util.Comparator
    public final int compare(Object arg0, Object arg1) {
        switch (mode) {
            case 0:
                MusicModel o1 = (MusicModel) arg0;
                MusicModel o2 = (MusicModel) arg1;
                String allSongsTag = AllSongsFragment.TAG;
                // Lower-casing both titles makes the order ignore case. For "beta" and "Alpha",
                // "beta".compareTo("alpha") > 0, so Alpha sorts first; a plain compareTo would put
                // every capitalised title before every lower-case one.
                return o1.getMusicTitle().toLowerCase().compareTo(o2.getMusicTitle().toLowerCase());
            default:
                MusicModel left = (MusicModel) arg0;
                MusicModel right = (MusicModel) arg1;
                String playlistTag = SubPlaylistFragment.TAG;
                return left.getMusicDateAdded().compareTo(right.getMusicDateAdded());
        }
    }

    public SortComparator(int i) {
        this.mode = i;
    }
}
