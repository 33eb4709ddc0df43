package com.facebook.ads;

/**
 * Adds no methods to InterstitialAdListener.
 */
public interface InterstitialAdExtendedListener extends InterstitialAdListener {
}
