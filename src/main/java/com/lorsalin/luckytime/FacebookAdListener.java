/*
 * Shows SpinActivity's current Facebook interstitial as soon as it finishes loading, reading the
 * activity's shared field. Clicks are ignored.
 */
package com.lorsalin.luckytime;

import com.facebook.ads.InterstitialAdListener;

final class FacebookAdListener implements InterstitialAdListener {
    private SpinActivity activity;
    FacebookAdListener(SpinActivity spinActivity) {
        activity = spinActivity;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdLoaded() {
        if (this.activity.interstitialAd != null) {
            this.activity.interstitialAd.show();
        }
    }
}
