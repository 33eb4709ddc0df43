/*
 * Maps the two banner heights to HeightOption values and back; fromHeightOption returns null for
 * any HeightOption other than HEIGHT_100 and HEIGHT_120.
 */
package com.facebook.ads;

import unnamed.HeightOption;

/**
 * Enum used to specify a height of 100 or 120.
 */
public enum NativeBannerAdViewType {

    HEIGHT_100(HeightOption.HEIGHT_100),

    HEIGHT_120(HeightOption.HEIGHT_120);

    static NativeBannerAdViewType fromHeightOption(HeightOption internal) {
        if (internal == HeightOption.HEIGHT_100) {
            return NativeBannerAdViewType.HEIGHT_100;
        } else if (internal == HeightOption.HEIGHT_120) {
            return NativeBannerAdViewType.HEIGHT_120;
        }
        return null;
    }

    NativeBannerAdViewType(HeightOption internalHeight) {
        this.heightOption = internalHeight;
    }

    final HeightOption heightOption;
}
