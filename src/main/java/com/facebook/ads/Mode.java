package com.facebook.ads;

import unnamed.ModeType;

public final class Mode {
    /**
     * Only PRIMARY is final. SECONDARY and TERTIARY are mutable statics, and fromModeType returns
     * whatever values they hold when it runs.
     */
    public static final int PRIMARY = 1;
    private static int SECONDARY = 2;
    private static int TERTIARY = 3;
    private static final int[] VALUES = { PRIMARY, SECONDARY, TERTIARY };

    protected Mode() {
    }

    /**
     * The zero check runs first. Zero and any unmatched value give 1, ModeType.SECONDARY gives
     * SECONDARY (2) and ModeType.TERTIARY gives TERTIARY (3).
     */
    public static int fromModeType(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == ModeType.SECONDARY) {
            return SECONDARY;
        } else if (i == ModeType.TERTIARY) {
            return TERTIARY;
        }
        return 1;
    }
}
