package com.lorsalin.luckytime;

import com.facebook.ads.h;

final class FacebookAdListener implements h {
    private SpinActivity activity;
    FacebookAdListener(SpinActivity spinActivity) {
        activity = spinActivity;
    }

    @Override
    public final void d() {
    }

    @Override
    public final void c() {
        if (this.activity.interstitialAd != null) {
            this.activity.interstitialAd.e();
        }
    }
}
