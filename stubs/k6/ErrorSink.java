// Stand-in for an ExoPlayer renderer event listener that receives errors, and its dispatcher.
package k6;

public interface ErrorSink {
    void onError(Exception error);

    class Listener {
        public final ErrorSink sink;

        public Listener(ErrorSink sink) {
            this.sink = sink;
        }
    }
}
