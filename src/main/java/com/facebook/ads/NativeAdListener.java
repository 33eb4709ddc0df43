package com.facebook.ads;

/**
 * The listener type j.a takes; adds nothing to AdListener.
 */
public interface NativeAdListener extends AdListener {
}
