// Stand-in for an ExoPlayer event payload handed to an analytics listener.
package k5;

public class AdRequest {
}
