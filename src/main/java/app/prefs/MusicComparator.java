/*
 * Orders MusicModel objects for sorting: mode 0 (BY_INDEX) sorts by index value ascending, and any
 * other mode (BY_DATE_ADDED) sorts by date added with the larger value first.
 */
package app.prefs;

import java.util.Comparator;

import app.model.MusicModel;

public final class MusicComparator implements Comparator {

    public static final MusicComparator BY_INDEX = new MusicComparator(0);
    public static final MusicComparator BY_DATE_ADDED = new MusicComparator(1);

    public final int mode;

    public MusicComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (mode) {
            case 0: {
                MusicModel lhs = (MusicModel) o1;
                MusicModel rhs = (MusicModel) o2;
                return lhs.getIndexValue().compareTo(rhs.getIndexValue());
            }

            default: {
                MusicModel lhs = (MusicModel) o1;
                MusicModel rhs = (MusicModel) o2;
                // Comparing rhs against lhs reverses the natural order, giving descending date
                // added.
                return rhs.getMusicDateAdded().compareTo(lhs.getMusicDateAdded());
            }
        }
    }
}
