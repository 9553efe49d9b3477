// Stand-in for datatransport's JobInfoScheduler: remembers the last requested upload.
package o4;

import android.content.Context;

import jobscheduling.WorkScheduler;
import runtime.TransportContext;

public class JobInfoScheduler implements WorkScheduler {
    public final Context context;
    public final persistence.EventStore eventStore;
    // datatransport's SchedulerConfig.
    public final Object config;
    public TransportContext lastContext;
    public int lastAttempt;

    public JobInfoScheduler(Context context, persistence.EventStore eventStore, Object config) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
    }

    /**
     * Only records its arguments; datatransport's scheduler would schedule a JobScheduler job
     * here.
     */
    @Override
    public void schedule(TransportContext transportContext, int attempt) {
        lastContext = transportContext;
        lastAttempt = attempt;
    }
}
