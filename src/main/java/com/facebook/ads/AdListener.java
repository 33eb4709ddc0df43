package com.facebook.ads;

/**
 * Callbacks: onAdLoaded after an ad loads, onAdClicked after a click.
 */
public interface AdListener {

    /** Called when an ad has been loaded. */
    void onAdLoaded();

    /**
     * Called when the ad reports a click. Both interstitial and native ads forward clicks here.
     */
    void onAdClicked();
}
