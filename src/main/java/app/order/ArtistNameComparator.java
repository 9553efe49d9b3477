package app.order;

import java.util.Comparator;

import app.model.ArtistModel;

/**
 * Orders the repository's artists by name with String.compareTo, as its folders and albums are
 * ordered by theirs.
 */
public final class ArtistNameComparator implements Comparator<ArtistModel> {
    public static final ArtistNameComparator INSTANCE = new ArtistNameComparator();

    @Override
    public final int compare(ArtistModel first, ArtistModel second) {
        return first.getArtistName().compareTo(second.getArtistName());
    }
}
