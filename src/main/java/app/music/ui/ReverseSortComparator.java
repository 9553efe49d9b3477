/*
 * Provides two descending MusicModel orders, chosen by mode. Mode 0 sorts by title, Z to A,
 * ignoring case. Any other mode sorts by the reverse natural order of the date-added values.
 */
package app.music.ui;

import app.model.MusicModel;

import java.util.Comparator;

public final class ReverseSortComparator implements Comparator {
    public static final ReverseSortComparator BY_TITLE_DESC = new ReverseSortComparator(0);
    public static final ReverseSortComparator BY_DATE_ADDED_DESC = new ReverseSortComparator(1);
    public final int mode;

    @Override // java.util.Comparator
    public final int compare(Object arg0, Object arg1) {
        switch (mode) {
            case 0:
                // The names are swapped (o2 is the first argument), so the comparison runs second
                // against first. For titles "apple" and "Banana" this gives
                // "banana".compareTo("apple") > 0, which puts Banana first.
                MusicModel o2 = (MusicModel) arg0;
                MusicModel o1 = (MusicModel) arg1;
                String allSongsTag = AllSongsFragment.TAG;
                return o1.getMusicTitle().toLowerCase().compareTo(o2.getMusicTitle().toLowerCase());
            default:
                MusicModel left = (MusicModel) arg0;
                MusicModel right = (MusicModel) arg1;
                String playlistTag = SubPlaylistFragment.TAG;
                return right.getMusicDateAdded().compareTo(left.getMusicDateAdded());
        }
    }

    public ReverseSortComparator(int i) {
        this.mode = i;
    }
}
