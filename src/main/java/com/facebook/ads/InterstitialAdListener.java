package com.facebook.ads;

/**
 * The type of f's listener field; adds nothing to AdListener.
 */
public interface InterstitialAdListener extends AdListener {
}
