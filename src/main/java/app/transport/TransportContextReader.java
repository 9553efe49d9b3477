/*
 * Acts as a bundle creator for MediaSnapshot or TrackGroup, an extractor factory that supplies one
 * container extractor, and a database callback. As a callback it lists each transport context that
 * has at least one stored event. Only fromBundle depends on kind. The database path opens its own
 * query and closes the cursor itself, so callers pass just the database.
 */
package app.transport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import event.Encoding;
import event.Priority;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import mapping.PriorityMapping;
import media.MediaSnapshot;
import reader.ContainerExtractor;
import runtime.BasicTransportContext;
import runtime.TransportContext;
import com.google.android.exoplayer2.source.TrackGroup;
import util.BundleUtil;

public final class TransportContextReader implements EventStore.DatabaseCallback, Bundleable.Creator, ExtractorsFactory {
    /**
     * Kind 1 builds a MediaSnapshot from the bundle. Every other kind, 0, 2 and 3 included, builds
     * a TrackGroup.
     */
    public static final TransportContextReader READER_ONE = new TransportContextReader(1);
    public static final TransportContextReader READER_THREE = new TransportContextReader(3);
    public static final TransportContextReader READER_TWO = new TransportContextReader(2);
    public static final TransportContextReader READER_ZERO = new TransportContextReader(0);
    public final int kind;

    public TransportContextReader(int i) {
        this.kind = i;
    }

    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new ContainerExtractor(0)};
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 1:
                return new MediaSnapshot(bundle);
            default:
                // A missing list becomes an empty one, giving a TrackGroup with no formats.
                List list = BundleUtil.fromBundleList(Format.CREATOR, bundle.getParcelableArrayList(Integer.toString(0, 36)), ImmutableList.of());
                // Formats keep their stored order in the group's array.
                return new TrackGroup((Format[]) list.toArray(new Format[0]));
        }
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Encoding encoding = EventStore.PROTOBUF_ENCODING;
        // The join with events plus DISTINCT returns each context that has stored events once,
        // however many events it holds. Contexts without events are left out.
        Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        List arrayList;
        try {
            arrayList = new ArrayList();
            // Columns map the same way as in ContextRowReader: 1 is the backend name, 2 a priority
            // code mapped through PriorityMapping, and 3 Base64 extras decoded with default flags,
            // or null when the column is null.
            while (rawQuery.moveToNext()) {
                TransportContext.Builder builder = TransportContext.builder();
                builder.setBackendName(rawQuery.getString(1));
                Priority priority = PriorityMapping.valueOf(rawQuery.getInt(2));
                BasicTransportContext.Builder contextBuilder = (BasicTransportContext.Builder) builder;
                contextBuilder.priority = priority;
                String extras = rawQuery.getString(3);
                contextBuilder.extras = extras == null ? null : Base64.decode(extras, 0);
                arrayList.add(contextBuilder.build());
            }
        } finally {
            // The cursor is closed even when Base64 decoding or priority mapping throws, since
            // this method opened it.
            rawQuery.close();
        }
        return arrayList;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The interface default ignores the uri and headers and returns createExtractors(), so
        // both overloads give one ContainerExtractor.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
