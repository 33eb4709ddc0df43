/*
 * Runs a timed task screen with a banner ad at the top and an interstitial ad that shows as soon
 * as it loads. The countdown length comes from preferences and is announced in a toast. The
 * countdown stops early when the user presses back or tapping the interstitial takes them out of
 * the app; in the latter case a "rejected" toast appears. When the countdown finishes, TaskTimer
 * only checks the network.
 */
package com.lorsalin.luckytime;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.playandwin.game.R;

import unnamed.NetworkUtils;
import unnamed.PrefsHelper;

public class TaskActivity  extends AppCompatActivity {

    /**
     * Stays null until onCreate starts the timer, which is why both cancel sites check it first.
     */
    CountDownTimer countDownTimer =null;
    private RelativeLayout mainLayout;
    private RelativeLayout topLayout;
    private RelativeLayout backLayout;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private String interstitialAdUnitId;
    private int countdownMillis;

    @Override
    public void onBackPressed() {
        // Cancelling stops onFinish from firing after the activity has closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        TaskActivity.this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_task);
        this.mainLayout = this.findViewById(R.id.rlmain);
        this.topLayout = this.findViewById(R.id.rltopad);
        this.backLayout = this.findViewById(R.id.rlback);
        this.findViewById(R.id.lblcount);
        this.findViewById(R.id.imgfruit);
        this.adView = new AdView(this);
        this.adView.setAdSize(AdSize.SMART_BANNER);
        // The banner unit id is the one SplashActivity stored; it defaults to an empty string.
        this.adView.setAdUnitId(PrefsHelper.getStringPref(this, PrefsHelper.bannerIdKey, ""));
        this.adView.setAdListener(new BannerAdListener());
        AdRequest adRequest =  new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        this.topLayout.addView(adView);

        // The default is 60000 ms, so the toast reads "Wait for (60) Seconds". Integer division
        // truncates, so a stored 90500 shows as 90.
        countdownMillis = PrefsHelper.getIntPref(this, PrefsHelper.timerImpKey, 60000);
        Toast.makeText(this, "Wait for ("+countdownMillis/1000 + ") Seconds", Toast.LENGTH_LONG).show();

        // TaskTimer's constructor ignores the interval argument and always passes 1000 ms.
        this.countDownTimer = new TaskTimer(this, countdownMillis, 1000L).start();

        interstitialAdUnitId = PrefsHelper.getStringPref(this, PrefsHelper.interstitialIdKey, "");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            public void onAdImpression() {
                super.onAdImpression();
            }

            // Leaving the app through the ad cancels the running task.
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                    Toast.makeText(TaskActivity.this, "Your Task Rejected", Toast.LENGTH_LONG).show();
                }
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                // The interstitial is shown over the task screen the moment it loads.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            public void onAdOpened() {
                super.onAdOpened();
            }

            public void onAdClicked() {
                super.onAdClicked();
            }

        });




        // An empty listener still makes the layout clickable, so taps on it are consumed and do
        // nothing.
        this.mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        this.backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back taps go through onBackPressed so that the timer is cancelled before the
                // activity finishes.
                TaskActivity.this.onBackPressed();
            }
        });
    }


    public void onclick_back(View v) {
        finish();

    }



    @Override
    protected void onStop() {
        super.onStop();
    }

    final class BannerAdListener extends AdListener {
        BannerAdListener() {
        }

        public final void onAdLoaded() {
            super.onAdLoaded();
        }

        public final void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        public final void onAdOpened() {
            super.onAdOpened();
        }
    }

    static final class TaskTimer extends CountDownTimer {
        private TaskActivity activity;

        TaskTimer(TaskActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, 1000);
            this.activity = activity;
        }

        public final void onTick(long millisUntilFinished) {
        }

        /**
         * When the countdown ends, a toast appears only if there is no network; nothing else
         * happens.
         */
        public final void onFinish() {

            if (!NetworkUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
