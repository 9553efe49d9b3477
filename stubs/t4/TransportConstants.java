// Stand-in for an ExoPlayer internal constant read when the player's discontinuity event runs.
package t4;

public final class TransportConstants {
    public static final int DEFAULT_FLAG = 0;

    private TransportConstants() {
    }
}
