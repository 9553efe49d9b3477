/*
 * Orders playlists for sorting; mode 0 (BY_ID), which getSortedUserPlayLists uses, compares
 * playlist IDs with the operands swapped so the larger ID comes first.
 */
package app.prefs;

import java.util.Comparator;

import app.model.MusicModel;
import app.model.PlaylistModel;

public final class PlaylistComparator implements Comparator {

    public static final PlaylistComparator BY_ID = new PlaylistComparator(0);
    public static final PlaylistComparator BY_DATE_ADDED = new PlaylistComparator(1);

    public final int mode;

    public PlaylistComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (mode) {
            case 0: {
                // Both arguments must be PlaylistModel objects, or the cast throws
                // ClassCastException.
                PlaylistModel lhs = (PlaylistModel) o1;
                PlaylistModel rhs = (PlaylistModel) o2;
                return rhs.getPlayListID().compareTo(lhs.getPlayListID());
            }

            default: {
                MusicModel lhs = (MusicModel) o1;
                MusicModel rhs = (MusicModel) o2;
                return rhs.getMusicDateAdded().compareTo(lhs.getMusicDateAdded());
            }
        }
    }
}
