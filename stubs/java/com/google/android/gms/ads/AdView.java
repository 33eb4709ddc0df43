// Stand-in for Google Mobile Ads' banner AdView: loads on the main looper and shows "Ad: <id>".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored, and unlike the SDK, loadAd never throws when the size or unit ID is
     * unset.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                // 1: invalid request
                listener.onAdFailedToLoad(1);
                return;
            }
            TextView text = new TextView(getContext());
            text.setText("Ad: " + adUnitId);
            removeAllViews();
            addView(text);
            listener.onAdLoaded();
        });
    }
}
