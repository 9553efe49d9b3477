// Stand-in for datatransport's SQLiteEventStore as its cursor callbacks use it.
package app.transport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import event.Encoding;
import mapping.PriorityMapping;
import persistence.EventStoreConfig;
import runtime.TransportContext;

public class EventStore {
    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");

    public final SQLiteDatabase db;
    public final EventStoreConfig config;

    public EventStore(SQLiteDatabase db, EventStoreConfig config) {
        this.db = db;
        this.config = config;
    }

    /**
     * Returns the given database as is; datatransport's store opens it through its schema manager,
     * retrying while it is locked.
     */
    public SQLiteDatabase getDb() {
        return db;
    }

    // The row id of the context in transport_contexts, or null when it has none.
    public Long getTransportContextId(SQLiteDatabase database, TransportContext transportContext) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        byte[] extras = transportContext.getExtras();
        String[] args;
        if (extras == null) {
            selection.append(" and extras is null");
            args = new String[]{transportContext.getBackendName(), String.valueOf(PriorityMapping.toInt(transportContext.getPriority()))};
        } else {
            selection.append(" and extras = ?");
            args = new String[]{transportContext.getBackendName(), String.valueOf(PriorityMapping.toInt(transportContext.getPriority())), Base64.encodeToString(extras, 0)};
        }
        Cursor cursor = database.query("transport_contexts", new String[]{"_id"}, selection.toString(), args, null, null, null);
        return (Long) tryWithCursor(cursor, c -> ((Cursor) c).moveToNext() ? Long.valueOf(((Cursor) c).getLong(0)) : null);
    }

    // Runs the callback on the cursor and always closes it.
    public static Object tryWithCursor(Cursor cursor, DatabaseCallback callback) {
        try {
            return callback.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public interface DatabaseCallback {
        Object apply(Object obj);
    }

    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
