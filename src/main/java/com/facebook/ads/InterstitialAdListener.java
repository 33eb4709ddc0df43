package com.facebook.ads;

/**
 * The type of InterstitialAd's listener field; adds nothing to AdListener.
 */
public interface InterstitialAdListener extends AdListener {
}
