/*
 * Orders songs largest file first; one shared instance serves every sort.
 */
package sorting;

import java.util.Comparator;

import app.model.MusicModel;

/**
 * Sorts songs largest file first.
 */
public final class SizeDescComparator implements Comparator<MusicModel> {
    public static final SizeDescComparator BY_SIZE_DESC = new SizeDescComparator();

    @Override
    public int compare(MusicModel song1, MusicModel song2) {
        // Swapped arguments reverse the order: sizes 5 and 9 give a positive result.
        return song2.getMusicSize().compareTo(song1.getMusicSize());
    }
}
