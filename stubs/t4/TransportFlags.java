// Stand-in for an ExoPlayer event payload handed to an analytics listener.
package t4;

public class TransportFlags {
}
