// Stand-in for ExoPlayer's progressive media period state that its seek-map callback updates.
package s5;

import com.google.android.exoplayer2.extractor.SeekMap;

public class PlaybackController {
    public SeekMap timeline;
    public Object pendingSeek;
    public long durationUs;
    public long knownDuration = -1L;
    public boolean live;
    public int state;
    public Listener sink;
    public boolean prepared;
    public int refreshCount;

    public void refresh() {
        refreshCount++;
    }

    public interface Listener {
    }
}
