/*
 * Pairs an owner with a value for one of several callbacks, with kind naming the constructor used.
 * Kind 0 checks whether any event is stored for a transport context, and kind 1 forwards a batch
 * of player event flags to a listener. Kinds 2 and 3 forward an error or a load event, kind 4
 * configures two encoders in turn, and kind 5 records the outcome of a remote config fetch. Each
 * callback casts owner and value to the types of its own constructor.
 */
package app.transport;

import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.Date;

import analytics.TaskDispatcher;
import analytics.TransportTask;
import component.Encoders.Encoder;
import component.Registry;
import fetch.FetchThrottledException;
import media.PlaybackSeeker;
import runtime.TransportContext;
import source.LoadEvent;
import tasks.Continuation;
import tasks.Task;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

public final class FetchTask implements EventStore.DatabaseCallback, ListenerSet.IterationFinishedEvent, ListenerSet.Event, Encoder, Continuation {
    public final Object owner;
    public final Object value;
    public final int kind;


    public FetchTask(TaskDispatcher owner, PlaybackSeeker value) {
        this.kind = 1;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void configure(Registry registry) {
        // The owner configures the registry first and the value encoder second, so the value's
        // registrations come after the owner's.
        Encoder encoder = (Encoder) this.value;
        ((Encoder) this.owner).configure(registry);
        encoder.configure(registry);
    }

    public FetchTask(ConfigFetchHandler owner, Date value) {
        this.kind = 5;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object then(Task task) {
        ConfigFetchHandler fetchHandler = (ConfigFetchHandler) this.owner;
        Date date = (Date) this.value;
        int[] values = ConfigFetchHandler.i;
        fetchHandler.getClass();
        // Status codes written: -1 with the fetch time on success, 2 when the fetch was throttled,
        // and 1 for any other failure. A failed task with no exception writes nothing.
        if (task.isSuccessful()) {
            ConfigMetadataClient metadataClient = fetchHandler.g;
            // Each branch writes its preference edit while synchronized on the same object of the
            // metadata client.
            synchronized (metadataClient.b) {
                metadataClient.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                boolean throttled = exception instanceof FetchThrottledException;
                ConfigMetadataClient metadataClient = fetchHandler.g;
                if (throttled) {
                    synchronized (metadataClient.b) {
                        metadataClient.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    synchronized (metadataClient.b) {
                        metadataClient.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // The task is returned unchanged, so this continuation only records status and passes the
        // result on.
        return task;
    }

    @Override
    public Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.owner;
        TransportContext transportContext = (TransportContext) this.value;
        Long contextId = eventStore.getTransportContextId((SQLiteDatabase) obj, transportContext);
        // A context that was never stored can have no events, so false is returned without a
        // query.
        if (contextId == null) {
            return Boolean.FALSE;
        }
        // LIMIT 1 stops at the first matching row, and the callback's result is cast to Boolean.
        Object hasEvents = EventStore.tryWithCursor(eventStore.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), RowCheck.HAS_ROW);
        return (Boolean) hasEvents;
    }

    public FetchTask(EventStore owner, TransportContext value) {
        this.kind = 0;
        this.owner = owner;
        this.value = value;
    }

    public FetchTask(Encoder owner, Encoder value) {
        this.kind = 4;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void invoke(Object obj, FlagSet flags) {
        TaskDispatcher dispatcher = (TaskDispatcher) this.owner;
        PlaybackSeeker seeker = (PlaybackSeeker) this.value;
        TransportTask transportTask = (TransportTask) obj;
        SparseArray<TransportTask.EventInfo> sparseArray = dispatcher.eventInfos;
        // Collects the event info for each flag in the set. getClass throws NullPointerException
        // when a flag has no registered info.
        SparseArray sparseArray2 = new SparseArray<>(flags.size());
        for (int i2 = 0; i2 < flags.size(); i2++) {
            int flag = flags.get(i2);
            TransportTask.EventInfo eventInfo = sparseArray.get(flag);
            eventInfo.getClass();
            sparseArray2.append(flag, eventInfo);
        }
        transportTask.onEvents();
    }

    @Override
    public void invoke(Object obj) {
        // Kind 2 forwards an error, and every other kind takes the LoadEvent branch, so only kinds
        // 2 and 3 should reach here.
        switch (this.kind) {
            case 2:
                {
                    TransportTask.EventInfo eventInfo = (TransportTask.EventInfo) this.owner;
                    Exception exception = (Exception) this.value;
                    ((TransportTask) obj).onError();
                    return;
                }
            default:
                {
                    TransportTask.EventInfo eventInfo = (TransportTask.EventInfo) this.owner;
                    LoadEvent loadEvent = (LoadEvent) this.value;
                    ((TransportTask) obj).onLoadEvent();
                    return;
                }
        }
    }

    public FetchTask(TransportTask.EventInfo owner, Exception value) {
        this.kind = 2;
        this.owner = owner;
        this.value = value;
    }

    public FetchTask(TransportTask.EventInfo owner, LoadEvent value) {
        this.kind = 3;
        this.owner = owner;
        this.value = value;
    }
}
