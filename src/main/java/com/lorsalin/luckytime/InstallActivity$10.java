package com.lorsalin.luckytime;

import com.facebook.ads.h;

/**
 * Ad callbacks: c shows the interstitial, and d handles its dismissal.
 */
final class InstallActivity$10 implements h {
    private InstallActivity activity;
    InstallActivity$10(InstallActivity activity) {

        this.activity = activity;
    }

    @Override
    public void c() {
        if (activity.interstitialAd != null) {
            activity.interstitialAd.e();
        }
    }

    @Override
    public void d() {
        // The task is marked as attempted, so the next onResume either reports an install or
        // counts toward rejection.
        InstallActivity.adCompleted = true;
        InstallActivity.installPending = false;//待處理已取消
        InstallActivity.attemptCount++;
        // The cooldown starts on every dismissal, even if an install follows.
        InstallActivity.startCooldownTimer(activity);
    }
}
