// Stand-in for ExoPlayer's analytics collector (its event times by event flag).
package analytics;

import android.util.SparseArray;

public class TaskDispatcher {
    public final SparseArray<TransportTask.EventInfo> eventInfos = new SparseArray<>();
}
