// Stand-in for a Firebase components constant read when a provider is added to a lazy set.
package u9;

public final class SetConstants {
    public static final int value = 0;

    private SetConstants() {
    }
}
