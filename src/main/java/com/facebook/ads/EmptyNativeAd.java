package com.facebook.ads;

/**
 * The class is final and its constructor is protected, so only this package can create one.
 */
public final class EmptyNativeAd extends NativeAdBase {

    /**
     * Creates an instance without an underlying native ad.
     */
    protected EmptyNativeAd() {
        // Every NativeAdBase method reads core, so none can be used on this instance.
        super(null);
    }

    
}
