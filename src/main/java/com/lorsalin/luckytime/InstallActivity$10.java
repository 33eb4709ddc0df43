package com.lorsalin.luckytime;

import com.facebook.ads.InterstitialAdListener;

/**
 * Ad callbacks: onAdLoaded shows the interstitial, and onAdClicked handles its dismissal.
 */
final class InstallActivity$10 implements InterstitialAdListener {
    private InstallActivity activity;
    InstallActivity$10(InstallActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked() {
        // The task is marked as attempted, so the next onResume either reports an install or
        // counts toward rejection.
        InstallActivity.adCompleted = true;
        InstallActivity.installPending = false;//待處理已取消
        InstallActivity.attemptCount++;
        // The cooldown starts on every dismissal, even if an install follows.
        InstallActivity.startCooldownTimer(activity);
    }
}
