package com.lorsalin.luckytime;

import com.facebook.ads.InterstitialAdListener;

/**
 * Listener on the interstitial. onAdLoaded() calls show() on it only when it is non-null.
 */
final class PrivacyActivity$1 implements InterstitialAdListener {
    private PrivacyActivity activity;

    PrivacyActivity$1(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        if (activity.adInterstitial != null) {
            activity.adInterstitial.show();
        }
    }

    @Override
    public final void onAdClicked() {

    }
}
