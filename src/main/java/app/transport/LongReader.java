/*
 * Rebuilds a timeline snapshot from a bundle of windows, periods and an index order. As a database
 * callback, it reads the first column of the first cursor row as a Long and returns null when the
 * cursor is empty.
 */
package app.transport;

import android.database.Cursor;
import android.os.Bundle;

import androidx.core.app.BundleCompat;

import com.google.android.exoplayer2.Bundleable;
import com.google.common.collect.ImmutableList;

import event.Encoding;
import media.Timeline;
import media.TimelinePeriod;

public final class LongReader implements EventStore.DatabaseCallback, Bundleable.Creator {
    public static final LongReader FIRST_READER = new LongReader(0);
    public static final LongReader SECOND_READER = new LongReader(2);

    public LongReader(int i) {
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        ImmutableList windows = Timeline.readList(Timeline.Window.CREATOR, BundleCompat.getBinder(bundle, Timeline.keyForField(0)));
        int index = Timeline.Entry.INDEX;
        ImmutableList periods = Timeline.readList(TimelinePeriod.CREATOR, BundleCompat.getBinder(bundle, Timeline.keyForField(1)));
        int[] intArray = bundle.getIntArray(Timeline.keyForField(2));
        // With no stored order, the identity order over the windows is used. For three windows it
        // is {0, 1, 2}.
        if (intArray == null) {
            intArray = new int[windows.size()];
            for (int i = 0; i < intArray.length; i++) {
                intArray[i] = i;
            }
        }
        return new Timeline.Snapshot(windows, periods, intArray);
    }

    @Override
    public Object apply(Object obj) {
        Encoding encoding = EventStore.PROTOBUF_ENCODING;
        Cursor cursor = (Cursor) obj;
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
    }
}
