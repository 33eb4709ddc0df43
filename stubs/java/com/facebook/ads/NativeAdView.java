// Stand-in for the Audience Network's NativeAdView: render() makes a plain view showing "Ad: <placement id>".
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class NativeAdView {
    public static View render(Context context, NativeAd ad, NativeAdViewType height) {
        TextView view = new TextView(context);
        view.setText("Ad: " + ad.core.placementId);
        int dp = height == NativeAdViewType.HEIGHT_400 ? 400 : 300;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(dp * context.getResources().getDisplayMetrics().density)));
        return view;
    }
}
