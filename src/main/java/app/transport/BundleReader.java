/*
 * Rebuilds objects from bundles, reads a single long from a database cursor and supplies a stream
 * extractor, with the kind field choosing what fromBundle builds. Kind 1 rebuilds a playback
 * command set, and every other kind rebuilds ad state. Both shared instances use kinds 3 and 4, so
 * both rebuild ad state. configure leaves the registry untouched.
 */
package app.transport;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Map;

import ads.AdState;
import component.Encoders.Encoder;
import component.Registry;
import event.Encoding;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import media.PlaybackSeeker;
import parser.StreamExtractor;
import util.FlagSet;

public final class BundleReader implements EventStore.DatabaseCallback, Bundleable.Creator, ExtractorsFactory, Encoder {
    public static final BundleReader intervalReader = new BundleReader(3);
    public static final BundleReader sessionReader = new BundleReader(4);
    public final int kind;

    public BundleReader(int i2) {
        this.kind = i2;
    }

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new StreamExtractor(0)};
    }

    @Override
    public void configure(Registry registry) {
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        int i2 = 0;
        switch (this.kind) {
            case 1:
                PlaybackSeeker.Commands emptyCommands = PlaybackSeeker.Commands.EMPTY;
                // Command ids are stored as an integer list under key "0" (zero in base 36). A
                // missing list returns the shared EMPTY instance rather than a new empty set.
                ArrayList<Integer> integerArrayList = bundle.getIntegerArrayList(Integer.toString(0, 36));
                if (integerArrayList == null) {
                    return PlaybackSeeker.Commands.EMPTY;
                }
                SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
                while (i2 < integerArrayList.size()) {
                    // Each listed id is set to true. If the ids do not arrive in ascending order,
                    // append falls back to a regular insert, so unsorted lists still give the same
                    // set.
                    sparseBooleanArray.append(integerArrayList.get(i2).intValue(), true);
                    i2++;
                }
                return new PlaybackSeeker.Commands(new FlagSet(sparseBooleanArray, null), null);
            default:
                ArrayList<Bundle> parcelableArrayList = bundle.getParcelableArrayList(AdState.keyForField(1));
                // A missing group list gives a zero-length array, so the loop below is skipped and
                // the null list is never read.
                AdState.AdGroup[] adGroups = parcelableArrayList == null ? new AdState.AdGroup[0] : new AdState.AdGroup[parcelableArrayList.size()];
                while (i2 < adGroups.length) {
                    adGroups[i2] = (AdState.AdGroup) AdState.AdGroup.CREATOR.fromBundle(parcelableArrayList.get(i2));
                    i2++;
                }
                // Missing fields take defaults: field 2 reads as 0, field 3 as C.TIME_UNSET and
                // field 4 as 0 from getInt. The ad id is always passed as null.
                return new AdState((Object) null, adGroups, bundle.getLong(AdState.keyForField(2), 0), bundle.getLong(AdState.keyForField(3), C.TIME_UNSET), bundle.getInt(AdState.keyForField(4)));
        }
    }

    @Override
    public Object apply(Object obj) {
        Encoding encoding = EventStore.PROTOBUF_ENCODING;
        Cursor cursor = (Cursor) obj;
        // Only the first column of the first row is read. An empty cursor yields 0 here, whereas
        // LongReader returns null in the same case.
        if (cursor.moveToNext()) {
            return Long.valueOf(cursor.getLong(0));
        }
        return 0L;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The interface default ignores the uri and headers and returns createExtractors(), so
        // both overloads give one StreamExtractor.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
