package com.facebook.ads;

import java.util.EnumSet;

/**
 * Content kinds sent with a request; InterstitialAd always asks for NONE.
 */
public enum CacheFlag {

    NONE,
    ICON,
    IMAGE,
    VIDEO;

    static {
        EnumSet.allOf(CacheFlag.class);
    }
}
