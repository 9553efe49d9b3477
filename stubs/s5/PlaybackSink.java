// Stand-in for ExoPlayer's progressive media period listener (source info refreshed).
package s5;

public interface PlaybackSink extends PlaybackController.Listener {
    void onTimeline(long durationUs, boolean seekable, boolean live);
}
