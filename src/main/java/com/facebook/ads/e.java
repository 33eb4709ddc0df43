package com.facebook.ads;

import java.util.EnumSet;

/**
 * Content kinds sent with a request; f always asks for NONE.
 */
public enum e {

    NONE,
    ICON,
    IMAGE,
    VIDEO;

    static {
        EnumSet.allOf(e.class);
    }
}
