/*
 * Carries one of eleven small jobs, each with two captured objects; the constructor used chooses
 * the job, and run performs it. The jobs cover finishing a scheduled job, forwarding results or
 * errors to listeners, and a counting lock that runs a task when its count reaches zero. They also
 * cover a playback timeline update, a set that gains a lazy form, and two activity actions: one
 * dismisses a dialog and the other stores a folder's songs and refreshes the view.
 */
package o4;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.DataViewUpdateTask;

import app.model.FolderModel;
import app.model.MusicModel;
import app.util.UiUtils;

import j5.CountingWakeLock;
import j6.CounterHolder;

import java.util.Set;

import k6.ErrorSink;

import s5.PlaybackController;
import s5.PlaybackSink;

import u9.LazySetHolder;

import ra.Registry;

import v4.ResultSource;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.DecoderCounters;

import x4.RequestBatch;

import com.google.android.exoplayer2.extractor.SeekMap;

public final class TaskRunnable implements Runnable {
    // Selects which action run() performs; set by the constructor used.
    public final int type;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {
        int kind = type;
        // Only the timeline case sets this.
        boolean liveFlag = false;
        switch (kind) {
            case 0:
                {
                    // Passing false to jobFinished tells the system the job needs no reschedule.
                    JobService service = (JobInfoSchedulerService) this.first;
                    JobParameters params = (JobParameters) this.second;
                    service.jobFinished(params, false);
                    return;
                }
            case 1:
                {
                    ResultSource.Listener listener = (ResultSource.Listener) first;
                    Exception error = (Exception) second;
                    // Cases 1 and 2 forward to the source held by the listener: the error to
                    // onError and the result to onSuccess.
                    ResultSource source = listener.source;
                    source.onError(error);
                    return;
                }
            case 2:
                {
                    ResultSource.Listener listener = (ResultSource.Listener) first;
                    DecoderCounters response = (DecoderCounters) second;
                    ResultSource source = listener.source;
                    source.onSuccess(response);
                    return;
                }
            case 3:
                {
                    // Hands the listener's two stored values to the batch.
                    RequestBatch.Listener listener = (RequestBatch.Listener) first;
                    ((RequestBatch) second).deliver(listener.first, listener.second);
                    return;
                }
            case 4:
                {
                    // Under the lock's monitor, a closed lock does nothing; otherwise the count
                    // drops by one. For example, count 2 becomes 1 and returns, count 1 becomes 0
                    // and runs the task after ensureHeld, and count 0 becomes -1 and reports a new
                    // IllegalStateException.
                    CountingWakeLock lock = (CountingWakeLock) first;
                    Runnable task = (Runnable) second;
                    synchronized (lock.monitor) {
                        guard: {
                            if (!lock.closed) {
                                // The new count is stored before the checks, so it stays lowered
                                // even if the task then fails.
                                long remaining = lock.count - 1L;
                                lock.count = remaining;
                                if (remaining <= 0L) {
                                    IllegalStateException error;
                                    if (remaining < 0L) {
                                        error = new IllegalStateException();
                                    } else {
                                        lock.ensureHeld();
                                        // An IllegalStateException from the task is reported as it
                                        // is, any other exception is wrapped in a new
                                        // IllegalStateException first, and a normal return breaks
                                        // out before any report.
                                        try {
                                            task.run();
                                            break guard;
                                        } catch (IllegalStateException caught) {
                                            error = caught;
                                        } catch (Exception caught) {
                                            lock.reportError(new IllegalStateException(caught));
                                            break guard;
                                        }
                                    }
                                    lock.reportError(error);
                                }
                            }
                        }
                    }
                    return;
                }
            case 5:
                {
                    PlaybackController controller = (PlaybackController) first;
                    SeekMap timeline = (SeekMap) second;
                    // With a pending seek, the stored timeline becomes an unseekable one of unset
                    // duration, but the duration and seekability below are still read from the
                    // incoming timeline.
                    controller.timeline = controller.pendingSeek == null
                            ? timeline
                            : new SeekMap.Unseekable(C.TIME_UNSET, 0L);
                    controller.durationUs = timeline.getDurationUs();
                    long known = controller.knownDuration;
                    int normal = 1;
                    // Live only when the known duration is -1 and the timeline's duration is
                    // unset; live gives state 7, anything else gives state 1.
                    if (known == -1L && timeline.getDurationUs() == C.TIME_UNSET) {
                        liveFlag = true;
                    }
                    controller.live = liveFlag;
                    controller.state = liveFlag ? 7 : normal;
                    PlaybackController.Listener listener = controller.sink;
                    long duration = controller.durationUs;
                    boolean dynamic = timeline.isSeekable();
                    boolean isLive = controller.live;
                    ((PlaybackSink) listener).onTimeline(duration, dynamic, isLive);
                    // refresh runs after the sink has been told about the timeline, and only if
                    // the controller is not yet prepared.
                    if (!controller.prepared) {
                        controller.refresh();
                    }
                    return;
                }
            case 6:
                {
                    CounterHolder holder = (CounterHolder) first;
                    CounterHolder.Callback callback = (CounterHolder.Callback) second;
                    int current;
                    // The value is read under the holder's lock, but the callback runs after the
                    // lock is released.
                    synchronized (holder.lock) {
                        current = holder.value;
                    }
                    callback.accept(current);
                    return;
                }
            case 7:
                {
                    ErrorSink.Listener listener = (ErrorSink.Listener) first;
                    Exception error = (Exception) second;
                    ErrorSink sink = listener.sink;
                    sink.onError(error);
                    return;
                }
            case 8:
                {
                    LazySetHolder holder = (LazySetHolder) first;
                    Registry registry = (Registry) second;
                    Object value = registry;
                    // Before the lazy set exists, the registry itself goes into the plain set;
                    // once it exists, the registry's get() result goes into the lazy set. The
                    // check and the add happen under one monitor hold.
                    synchronized (holder) {
                        Set target;
                        if (holder.lazySet == null) {
                            target = holder.set;
                        } else {
                            target = holder.lazySet;
                            value = registry.get();
                        }
                        target.add(value);
                    }
                    return;
                }
            case 9:
                {
                    BusinessActivity activity = (BusinessActivity) first;
                    MusicModel model = (MusicModel) second;
                    activity.getClass();
                    // The progress dialog closes first, and tree access is requested only on API
                    // 21 and later.
                    UiUtils.dismissProgressDialog();
                    if (Build.VERSION.SDK_INT >= 21) {
                        activity.requestTreeAccess(model);
                    }
                    return;
                }
            default:
                {
                    BusinessActivity activity = (BusinessActivity) first;
                    FolderModel folder = (FolderModel) second;
                    activity.getClass();
                    // Songs are keyed by ID, so a repeated ID replaces the earlier entry; the
                    // repository reloads only after all songs are added.
                    for (MusicModel item : folder.getFolderList()) {
                        activity.mediaRepository.songs.put(item.get_ID(), item);
                    }
                    activity.mediaRepository.reload();
                    // The view update is posted to the UI thread with the add_from_position tag
                    // and 0.
                    activity.runOnUiThread(new DataViewUpdateTask(activity, folder, "add_from_position", 0));
                    return;
                }
        }
    }

    public TaskRunnable(JobInfoSchedulerService first, JobParameters second) {
        this.type = 0;
        this.first = first;
        this.second = second;
    }

    /**
     * Type 10 has no case of its own and is handled by the default branch.
     */
    public TaskRunnable(BusinessActivity first, FolderModel second) {
        this.type = 10;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(BusinessActivity first, MusicModel second) {
        this.type = 9;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(CountingWakeLock first, Runnable second) {
        this.type = 4;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(CounterHolder first, CounterHolder.Callback second) {
        this.type = 6;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(ErrorSink.Listener first, Exception second) {
        this.type = 7;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(PlaybackController first, SeekMap second) {
        this.type = 5;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(LazySetHolder first, Registry second) {
        this.type = 8;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(ResultSource.Listener first, Exception second) {
        this.type = 1;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(ResultSource.Listener first, DecoderCounters second) {
        this.type = 2;
        this.first = first;
        this.second = second;
    }

    public TaskRunnable(RequestBatch.Listener first, RequestBatch second) {
        this.type = 3;
        this.first = first;
        this.second = second;
    }
}
