/*
 * Builds an in-memory events database with a contexts table, an events table and a metadata table.
 * It then checks the readers and tasks that turn these rows into transport contexts and persisted
 * events, raise attempt counts, and drop events that reach the attempt limit. A second test
 * exercises the same reader classes as a track-group creator and a frame-id matcher, with no
 * database involved.
 */
package app.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import event.Priority;
import persistence.EventStoreConfig;
import runtime.TransportContext;

// datatransport's event store callbacks on an events database, and the ExoPlayer creators they share classes with.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransportReadersTest {
    /**
     * Runs a raw query, hands its cursor to the reader through tryWithCursor and returns whatever
     * the reader returns.
     */
    static Object read(SQLiteDatabase db, String sql, EventStore.DatabaseCallback reader) {
        return EventStore.tryWithCursor(db.rawQuery(sql, null), reader);
    }

    @Test
    public void storeCallbacksReadAndUpdateTheEventRows() {
        // A null path gives an in-memory database that is gone once it is closed.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER, transport_name TEXT, timestamp_ms INTEGER,"
                + " uptime_ms INTEGER, payload_encoding TEXT, payload BLOB, code INTEGER, inline BOOLEAN, num_attempts INTEGER)");
        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER, name TEXT, value TEXT)");
        // The cct context has priority 2, read back as Priority.HIGHEST, and Base64 extras; the
        // idle context has priority 0 and NULL extras.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, ?), (2, 'idle', 0, NULL)", new Object[]{Base64.encodeToString(new byte[]{1, 2}, Base64.DEFAULT)});
        // Event 4 has a NULL code and 15 attempts; event 7 has code 3, no attempts and one
        // metadata row.
        db.execSQL("INSERT INTO events VALUES (4, 1, 'log', 10, 20, 'proto', x'07', NULL, 1, 15), (7, 1, 'log', 11, 21, 'proto', x'08', 3, 1, 0)");
        db.execSQL("INSERT INTO event_metadata VALUES (7, 'sdk', '35')");
        EventStore store = new EventStore(db, new EventStoreConfig(10));

        // Returns just cct: idle, which has no events, is left out of the list.
        List<TransportContext> active = (List) TransportContextReader.READER_ZERO.apply(db);
        assertEquals(1, active.size());
        TransportContext cct = active.get(0);
        assertEquals("cct", cct.getBackendName());
        assertEquals(Priority.HIGHEST, cct.getPriority());
        assertArrayEquals(new byte[]{1, 2}, cct.getExtras());
        // Reading every row keeps idle, whose NULL extras come back as null.
        List<TransportContext> all = (List) read(db, "SELECT * FROM transport_contexts", ContextRowReader.READER_ONE);
        assertEquals("idle", all.get(1).getBackendName());
        assertNull(all.get(1).getExtras());

        // Event 4 comes first. Having no metadata rows, it gets an empty map, while event 7
        // carries its single metadata pair and code 3.
        List<PersistedEvent> batch = (List) new EventTask(store, cct).apply(db);
        assertEquals(4, batch.get(0).getId());
        assertEquals(Collections.emptyMap(), batch.get(0).getEvent().metadata);
        assertEquals(Collections.singletonMap("sdk", "35"), batch.get(1).getEvent().metadata);
        assertEquals(Integer.valueOf(3), batch.get(1).getEvent().code);
        // True for a context that has stored events, false for idle, which has none.
        assertEquals(Boolean.TRUE, new FetchTask(store, cct).apply(db));
        assertEquals(Boolean.FALSE, new FetchTask(store, all.get(1)).apply(db));

        // A failed attempt raises the count; an event at 16 attempts is dropped.
        new StatementRunner("UPDATE events SET num_attempts = num_attempts + 1", 0).apply(db);
        // The update raises event 4 from 15 to 16 attempts, so it is dropped and only event 7 is
        // left.
        assertEquals(1L, read(db, "SELECT count(*) FROM events", LongReader.FIRST_READER));
        // Reads the first column of the first row as a long, here event 7's id.
        assertEquals(7L, read(db, "SELECT _id FROM events", BundleReader.intervalReader));
        // On an empty result FIRST_READER yields null, while intervalReader yields 0.
        assertNull(read(db, "SELECT _id FROM events WHERE _id = 4", LongReader.FIRST_READER));
        assertEquals(0L, read(db, "SELECT _id FROM events WHERE _id = 4", BundleReader.intervalReader));
        db.close();
    }

    @Test
    public void trackGroupsComeBackFromTheirBundleAndId3FramesAreMatched() {
        TrackGroup group = new TrackGroup(new Format.Builder().setId("a").build(), new Format.Builder().setId("b").build());
        // A track group written to a bundle comes back equal through fromBundle.
        assertEquals(group, TransportContextReader.READER_ZERO.fromBundle(group.toBundle()));

        // Each call passes a version and four id characters: COMM matches at version 3, and MLL
        // matches at version 2 with 0 in the fourth place, while COMX matches nothing.
        assertTrue(ContextRowReader.READER_ONE.evaluate(3, 'C', 'O', 'M', 'M'));
        assertTrue(ContextRowReader.READER_ONE.evaluate(2, 'M', 'L', 'L', 0));
        assertFalse(ContextRowReader.READER_ONE.evaluate(3, 'C', 'O', 'M', 'X'));
    }
}
