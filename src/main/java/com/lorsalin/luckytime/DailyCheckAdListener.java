/*
 * Interstitial ad listener for the daily-check screen that logs each ad event under the admob tag
 * and shows the activity's interstitial as soon as it finishes loading.
 */
package com.lorsalin.luckytime;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class DailyCheckAdListener extends AdListener {
    private fffgfg activity;

    DailyCheckAdListener(final fffgfg dailyCheckActivity) {
        super();
        activity = dailyCheckActivity;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.i("admob", "adfail" + errorCode);
    }

    public final void onAdClosed() {
        Log.i("admob", "adclose");
    }

    public final void onAdLeftApplication() {
        Log.i("admob", "adleft");
        super.onAdLeftApplication();
    }

    public final void onAdLoaded() {
        super.onAdLoaded();
        // Reads the ad through the activity given at construction, so that activity must have set
        // its interstitialAd field before the ad loads; the isLoaded check guards the show call.
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
        Log.i("admob", "adload");
    }

    public final void onAdImpression() {
        super.onAdImpression();
        Log.i("admob", "adimpression");
    }

    public final void onAdClicked() {
        super.onAdClicked();
        Log.i("admob", "adclick");
    }

    public final void onAdOpened() {
        super.onAdOpened();
        Log.i("admob", "adopen");
    }

}
