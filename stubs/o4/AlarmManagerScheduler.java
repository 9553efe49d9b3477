// Stand-in for datatransport's AlarmManagerScheduler: remembers the last requested upload.
package o4;

import android.content.Context;

import com.google.android.datatransport.runtime.time.Clock;

import jobscheduling.WorkScheduler;
import runtime.TransportContext;

public class AlarmManagerScheduler implements WorkScheduler {
    public final Context context;
    public final persistence.EventStore eventStore;
    public final Clock clock;
    // datatransport's SchedulerConfig.
    public final Object config;
    public TransportContext lastContext;
    public int lastAttempt;

    public AlarmManagerScheduler(Context context, persistence.EventStore eventStore, Clock clock, Object config) {
        this.context = context;
        this.eventStore = eventStore;
        this.clock = clock;
        this.config = config;
    }

    /**
     * Only records its arguments; datatransport's scheduler would set an AlarmManager alarm here.
     */
    @Override
    public void schedule(TransportContext transportContext, int attempt) {
        lastContext = transportContext;
        lastAttempt = attempt;
    }
}
