// Stand-in for the helpers of a library enum kept as int values (1..n; ordinal is value - 1).
package enums;

public final class EnumUtils {
    private static final int[] VALUES = {1, 2, 3, 4, 5, 6};

    private EnumUtils() {
    }

    public static int[] workerStateValues() {
        return VALUES.clone();
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
