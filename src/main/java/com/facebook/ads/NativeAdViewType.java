package com.facebook.ads;

import unnamed.HeightOption;

/**
 * Enum used to specify the height of a native ad
 * when calling {@link NativeAd#setHeight(NativeAdViewType)}
 */
public enum NativeAdViewType {

    /**
     * Each constant holds its internal option. setHeight stores that option, and fromHeightOption
     * maps it back.
     */
    HEIGHT_300(HeightOption.HEIGHT_300),

    HEIGHT_400(HeightOption.HEIGHT_400);

    /**
     * Reverses the mapping; any other option gives null.
     */
    static NativeAdViewType fromHeightOption(HeightOption internal) {
        if (internal == HeightOption.HEIGHT_300) {
            return NativeAdViewType.HEIGHT_300;
        } else if (internal == HeightOption.HEIGHT_400) {
            return NativeAdViewType.HEIGHT_400;
        }
        return null;
    }

    NativeAdViewType(HeightOption internalHeight) {
        this.heightOption = internalHeight;
    }

    final HeightOption heightOption;
}
