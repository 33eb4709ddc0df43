package com.facebook.ads;

import unnamed.ModeType;

public final class p {
    public static final int a = 1;
    private static int b = 2;
    private static int c = 3;
    private static final int[] d = { a, b, c };

    protected p() {
    }

    /**
     * The zero check runs first. Zero and any unmatched value give 1, SECONDARY gives b (2) and
     * TERTIARY gives c (3).
     */
    public static int a(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == ModeType.SECONDARY) {
            return b;
        } else if (i == ModeType.TERTIARY) {
            return c;
        }
        return 1;
    }
}
