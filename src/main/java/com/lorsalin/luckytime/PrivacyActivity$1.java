package com.lorsalin.luckytime;

import com.facebook.ads.h;

/**
 * Listener on the interstitial. c() calls e() on it only when it is non-null.
 */
final class PrivacyActivity$1 implements h {
    private PrivacyActivity activity;

    PrivacyActivity$1(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c() {
        if (activity.adInterstitial != null) {
            activity.adInterstitial.e();
        }
    }

    @Override
    public final void d() {

    }
}
