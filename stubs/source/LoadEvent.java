// Stand-in for an ExoPlayer media load event payload handed to an analytics listener.
package source;

public class LoadEvent {
}
