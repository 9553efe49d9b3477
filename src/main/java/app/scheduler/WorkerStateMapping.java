package app.scheduler;

import enums.EnumUtils;

public final class WorkerStateMapping {

    // Maps each worker state ordinal to its case index in a switch.
    public static final int[] MAPPING = new int[EnumUtils.workerStateValues().length];

    static {
        // Any state not listed here keeps the int array default of 0.
        MAPPING[EnumUtils.ordinal(3)] = 1;
        MAPPING[EnumUtils.ordinal(2)] = 2;
        MAPPING[EnumUtils.ordinal(1)] = 3;
        MAPPING[EnumUtils.ordinal(4)] = 4;
        MAPPING[EnumUtils.ordinal(5)] = 5;
    }
}
