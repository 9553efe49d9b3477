// Stand-in for datatransport's PriorityMapping (stored int to Priority).
package mapping;

import event.Priority;

public final class PriorityMapping {
    private PriorityMapping() {
    }

    public static Priority valueOf(int value) {
        Priority[] values = Priority.values();
        if (value < 0 || value >= values.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return values[value];
    }

    public static int toInt(Priority priority) {
        return priority.ordinal();
    }
}
