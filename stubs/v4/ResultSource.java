// Stand-in for an ExoPlayer renderer event listener (codec error, enabled with counters), and its dispatcher.
package v4;

import com.google.android.exoplayer2.decoder.DecoderCounters;

public interface ResultSource {
    void onError(Exception error);

    void onSuccess(DecoderCounters counters);

    class Listener {
        public final ResultSource source;

        public Listener(ResultSource source) {
            this.source = source;
        }
    }
}
