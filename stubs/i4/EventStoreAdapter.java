// Stand-in for the datatransport uploader's clean-up work item run in the work queue.
package i4;

import o4.EventStore;
import q4.SynchronizationGuard;

public final class EventStoreAdapter implements SynchronizationGuard.Work {
    public final EventStore eventStore;

    public EventStoreAdapter(EventStore eventStore) {
        this.eventStore = eventStore;
    }

    @Override
    public Object execute() {
        return eventStore.cleanUp();
    }
}
