package com.facebook.ads;

/**
 * The listener type NativeAdBase.setAdListener takes; adds nothing to AdListener.
 */
public interface NativeAdListener extends AdListener {
}
