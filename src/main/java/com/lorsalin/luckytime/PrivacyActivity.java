/*
 * Shows the bundled privacy.html in a WebView and, around it, loads a banner into the bottom
 * container and an interstitial. Both use unit ids that MainActivity's ads step stores in
 * preferences. ShowOnLoadListener shows the interstitial as soon as it has loaded, and
 * onclick_back closes the screen.
 */
package com.lorsalin.luckytime;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.playandwin.game.R;

import unnamed.PrefsHelper;

public class PrivacyActivity extends AppCompatActivity {


    private AdView adView;
    private RelativeLayout adContainer;
    InterstitialAd adInterstitial;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy);


        // for fb banner
        adContainer = findViewById(R.id.rlbottamad);
        // The banner id falls back to "" when the ads step has not yet stored fbBidKey, for
        // example when this screen is opened from the login page on a first run.
        adView = new AdView(this, PrefsHelper.getStringPref(this, PrefsHelper.fbBidKey, ""), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);

        // Request an ad

        adView.adController.load((String) null);


        // for load intertial add
        String INTER = PrefsHelper.getStringPref(this, PrefsHelper.fbFullIdKey, "0");

        adInterstitial = new InterstitialAd(this, INTER);

        // The listener is assigned before loadAd so that the load callback can reach it.
        adInterstitial.adListener = new ShowOnLoadListener(this);

        adInterstitial.loadAd();
        WebView webview1 = findViewById(R.id.webview1);
        webview1.loadUrl("file:///android_asset/privacy.html");
    }

    /**
     * Public and taking a View, which is the signature Android needs for an android:onClick
     * handler named in the layout.
     */
    public void onclick_back(View view) {
        finish();
    }

    /**
     * Listener on the interstitial. onAdLoaded() calls show() on it only when it is non-null.
     */
    static final class ShowOnLoadListener implements InterstitialAdListener {
        private PrivacyActivity activity;

        ShowOnLoadListener(PrivacyActivity activity) {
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
}
