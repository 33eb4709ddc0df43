package com.facebook.ads;

import unnamed.TextStyle;

/**
 * The public constructor makes a new style, the package one holds the given object, and
 * getTextStyle() returns it as held.
 */
public final class NativeAdViewAttributes {

    public NativeAdViewAttributes() {
        this.textStyle = new TextStyle();
    }

    NativeAdViewAttributes(TextStyle data) {
        this.textStyle = data;
    }

    public final TextStyle getTextStyle() {
        return this.textStyle;
    }

    /**
     * Package-private and not final, so other classes in this package can replace the style after
     * construction.
     */
    TextStyle textStyle;
}
