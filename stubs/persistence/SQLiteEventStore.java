// Stand-in for datatransport's SQLiteEventStore: keeps persisted events in memory.
package persistence;

import com.google.android.datatransport.runtime.time.Clock;

import java.util.ArrayList;
import java.util.List;

import runtime.EventInternal;
import runtime.TransportContext;

public class SQLiteEventStore implements EventStore {
    public final Clock wallClock;
    public final Clock monotonicClock;
    public final EventStoreConfig config;
    public final SchemaManager schemaManager;
    public final List<Object[]> events = new ArrayList<>();

    public SQLiteEventStore(Clock wallClock, Clock monotonicClock, EventStoreConfig config, SchemaManager schemaManager) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.config = config;
        this.schemaManager = schemaManager;
    }

    @Override
    public void persist(TransportContext transportContext, EventInternal event) {
        // Appends in memory without the storage limit datatransport's store checks before writing
        // a row.
        events.add(new Object[]{transportContext, event});
    }
}
