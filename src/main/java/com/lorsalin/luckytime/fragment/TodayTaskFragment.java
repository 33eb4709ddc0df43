/*
 * Builds the today-task screen. It reads six counters from PrefsHelper as strings and writes them
 * into six labels. Then, only when an active network is connected or connecting, it starts a
 * com.facebook.ads interstitial that shows itself as soon as it loads, and adds a Google Mobile
 * Ads smart banner to the rlads container. All of this happens once in onCreateView, so the labels
 * show the stored values as of inflation and are not refreshed afterwards.
 */
package com.lorsalin.luckytime.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.playandwin.game.R;

import unnamed.PrefsHelper;

public class TodayTaskFragment extends Fragment {
    private View rootView;
    private TextView lblclcik, lblimpression, lblremainclick, lblremainimpression, lblinstall, lblremaininstall;
    private RelativeLayout rl1, rlads;
    private AdView adView;
    private InterstitialAd fb;


    public TodayTaskFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_today_task, container, false);


        // Click and impression counters pass "5" as their fallback argument and install counters
        // pass "0"; the values stay strings and are displayed as read, with no parsing.
        String clickCount = PrefsHelper.getStringPref(getActivity(), PrefsHelper.todayClickKey, "5");
        String impressionCount = PrefsHelper.getStringPref(getActivity(), PrefsHelper.todayImpressionKey, "5");
        String remainingClickCount = PrefsHelper.getStringPref(getActivity(), PrefsHelper.remainingClickKey, "5");
        String remainingImpressionCount = PrefsHelper.getStringPref(getActivity(), PrefsHelper.remainingImpressionKey, "5");
        String installCount = PrefsHelper.getStringPref(getActivity(), PrefsHelper.todayInstallKey, "0");
        String remainingInstallCount = PrefsHelper.getStringPref(getActivity(), PrefsHelper.remainingInstallKey, "0");


        lblclcik = rootView.findViewById(R.id.lblclcik);
        lblimpression = rootView.findViewById(R.id.lblimpression);
        lblremainclick = rootView.findViewById(R.id.lblremainclick);
        lblremainimpression = rootView.findViewById(R.id.lblremainimpression);
        lblinstall = rootView.findViewById(R.id.lblinstall);
        lblremaininstall = rootView.findViewById(R.id.lblremaininstall);

        rl1 = rootView.findViewById(R.id.rl1);
        // The empty listener still makes rl1 clickable, so taps on it are consumed rather than
        // passed to views underneath.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        lblclcik.setText("" + clickCount);
        lblimpression.setText("" + impressionCount);
        lblremainclick.setText("" + remainingClickCount);
        lblremainimpression.setText("" + remainingImpressionCount);
        lblinstall.setText("" + installCount);
        lblremaininstall.setText("" + remainingInstallCount);

        rlads = rootView.findViewById(R.id.rlads);

        // getActivity() must be non-null here, which holds while the fragment is attached during
        // onCreateView.
        final ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();

        // A null active network means no connection, so neither ad is created and rlads stays
        // empty.
        boolean connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (connected) {

            String placementId = PrefsHelper.getStringPref(getActivity(), PrefsHelper.fbFullIdKey, "");
            fb = new InterstitialAd(getActivity(), placementId);
            // The listener is set before loadAd() is called so that its callbacks are in place when
            // loading starts.
            fb.adListener = new InterstitialAdListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLoaded() {
                    // The interstitial is shown right after it loads; the null check guards the fb
                    // field, which is assigned before loadAd and never cleared in this class.
                    if (fb != null) {
                        fb.show();
                    }
                }

            };
            fb.loadAd();


            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(PrefsHelper.getStringPref(getActivity(), PrefsHelper.bannerIdKey, ""));

            // LeftAppListener only forwards to AdListener's default, so the banner behaves as it
            // would without a custom listener.
            adView.setAdListener(new LeftAppListener());


            adView.loadAd(
                    new AdRequest.Builder().build());

            // The banner is attached right after its load is requested, and the ad fills in
            // asynchronously once it arrives.
            rlads.addView(adView);
        }
        return rootView;
    }


    final class LeftAppListener extends AdListener {
        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    }
}
