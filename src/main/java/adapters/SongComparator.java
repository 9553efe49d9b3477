/*
 * Orders songs from high to low by date added in mode 0 and by duration in any other mode, so
 * newer or longer songs come first. The two shared instances cover both modes.
 */
package adapters;

import java.util.Comparator;

import app.model.MusicModel;

/**
 * Sorts songs newest-added first or longest first, depending on the mode.
 */
public final class SongComparator implements Comparator<MusicModel> {
    public static final SongComparator BY_DATE_ADDED = new SongComparator(0);
    public static final SongComparator BY_DURATION = new SongComparator(1);
    public final int mode;

    public SongComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(MusicModel song1, MusicModel song2) {
        switch (mode) {
            // Calling compareTo on song2 with song1 as the argument reverses the natural order,
            // putting the larger value first.
            case 0: return song2.getMusicDateAdded().compareTo(song1.getMusicDateAdded());
            default: return song2.getMusicDuration().compareTo(song1.getMusicDuration());
        }
    }
}
