/*
 * One comparator class serves two orders, chosen by mode. Mode 0 sorts MusicModel items by
 * ascending duration; any other mode sorts AlbumModel items by the natural order of their album
 * names. BY_DURATION and BY_ALBUM fix the mode once, when they are created.
 */
package app.music.ui;

import app.model.AlbumModel;
import app.model.MusicModel;
import app.util.MusicRepository;

import java.util.Comparator;

public final class DurationAlbumComparator implements Comparator {
    public static final DurationAlbumComparator BY_DURATION = new DurationAlbumComparator(0);
    public static final DurationAlbumComparator BY_ALBUM = new DurationAlbumComparator(1);
    public final int mode;

    @Override // java.util.Comparator
    public final int compare(Object arg0, Object arg1) {
        // The mode also decides the element type, so each instance only works on lists of the
        // matching model class; any other type throws ClassCastException at the cast.
        switch (mode) {
            case 0:
                MusicModel o1 = (MusicModel) arg0;
                MusicModel o2 = (MusicModel) arg1;
                String allSongsTag = AllSongsFragment.TAG;
                return o1.getMusicDuration().compareTo(o2.getMusicDuration());
            default:
                AlbumModel leftAlbum = (AlbumModel) arg0;
                AlbumModel rightAlbum = (AlbumModel) arg1;
                MusicRepository musicRepository = MusicRepository.instance;
                return leftAlbum.getAlbumName().compareTo(rightAlbum.getAlbumName());
        }
    }

    public DurationAlbumComparator(int i) {
        this.mode = i;
    }
}
