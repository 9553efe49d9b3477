// Stand-in for two datatransport lambdas: storing a scheduled event, and reading event rows of a context.
package app.scheduling;

import android.database.Cursor;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.HashMap;
import java.util.List;

import app.transport.BasicPersistedEvent;
import app.transport.EventStore;
import jobscheduling.WorkScheduler;
import runtime.EventInternal;
import runtime.TransportContext;

public final class ScheduleEventTask implements SynchronizationGuard.CriticalSection, EventStore.DatabaseCallback {
    public final Scheduler scheduler;
    public final TransportContext transportContext;
    public final EventInternal event;
    public final EventStore eventStore;
    public final List list;

    public ScheduleEventTask(Scheduler scheduler, TransportContext transportContext, EventInternal event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
        this.eventStore = null;
        this.list = null;
    }

    public ScheduleEventTask(EventStore eventStore, List list, TransportContext transportContext) {
        this.scheduler = null;
        this.transportContext = transportContext;
        this.event = null;
        this.eventStore = eventStore;
        this.list = list;
    }

    // Stores the event in the scheduler's event store and asks its work scheduler for an upload.
    // The two fields are read by name, so that this stand-in compiles without the scheduler class.
    @Override
    public Object execute() {
        ((persistence.EventStore) field("eventStore")).persist(transportContext, event);
        ((WorkScheduler) field("workScheduler")).schedule(transportContext, 1);
        return null;
    }

    private Object field(String name) {
        try {
            return scheduler.getClass().getField(name).get(scheduler);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Reads rows of _id, transport_name, timestamp_ms, uptime_ms, payload_encoding, payload, code, inline.
    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            Integer code = cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6));
            EventInternal loaded = new EventInternal(cursor.getString(1), cursor.getLong(2), cursor.getLong(3), cursor.getBlob(5), code, new HashMap<>());
            list.add(new BasicPersistedEvent(cursor.getLong(0), transportContext, loaded));
        }
        return null;
    }
}
