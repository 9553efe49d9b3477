/*
 * Bundles one of three small actions with two captured objects and an int, and the constructor
 * used chooses the action. As work for the synchronization guard, execute treats the captures as
 * an uploader and a transport context and schedules the next attempt. As a listener event, invoke
 * either reports a position discontinuity to a player listener or runs a transport task.
 */
package o4;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

import k4.TransportContext;

import q4.SynchronizationGuard;

import t4.TransportRecord;

import u4.TransportTask;

public final class CallbackTask implements SynchronizationGuard.Work, ListenerSet.Event {
    // Selects which action invoke() performs; set by the constructor used.
    public final int kind;
    /**
     * For the uploader form this is the retry count, and for the player form it is the
     * discontinuity reason passed to both callbacks.
     */
    public final int attempt;
    public final Object first;
    public final Object second;

    @Override
    public Object execute() {
        // execute ignores kind and needs the uploader constructor; with any other form these casts
        // throw.
        EventUploader uploader = (EventUploader) first;
        TransportContext transportContext = (TransportContext) second;
        int attempt = this.attempt;
        // ConnectivityUploadTask uses this when no network is up: the upload is skipped and
        // attempt n is rescheduled as n + 1.
        uploader.scheduler.schedule(transportContext, attempt + 1);
        return null;
    }

    @Override
    public void invoke(Object target) {
        switch (kind) {
            case 1:
                {
                    int attempt = this.attempt;
                    Player.PositionInfo first = (Player.PositionInfo) this.first;
                    Player.PositionInfo second = (Player.PositionInfo) this.second;
                    Player.Listener seeker = (Player.Listener) target;
                    // The old one-argument callback runs before the one with both positions, with the same reason.
                    seeker.onPositionDiscontinuity(attempt);
                    seeker.onPositionDiscontinuity(first, second, attempt);
                    return;
                }
            // Kinds 0 and 2 both land here and need the target to be a TransportTask, which is
            // executed.
            default:
                {
                    TransportTask.Listener listener = (TransportTask.Listener) first;
                    TransportRecord record = (TransportRecord) second;
                    ((TransportTask) target).execute();
                    return;
                }
        }
    }

    public CallbackTask(int attempt, Player.PositionInfo first, Player.PositionInfo second) {
        this.kind = 1;
        this.attempt = attempt;
        this.first = first;
        this.second = second;
    }

    public CallbackTask(EventUploader first, TransportContext second, int attempt) {
        this.kind = 0;
        this.attempt = attempt;
        this.first = first;
        this.second = second;
    }

    public CallbackTask(TransportTask.Listener first, TransportRecord second, int attempt) {
        this.kind = 2;
        this.attempt = attempt;
        this.first = first;
        this.second = second;
    }
}
