package com.lorsalin.luckytime;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.playandwin.game.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefsHelper;
import unnamed.Response;
import unnamed.SessionStore;

final class SplashActivity$10 implements Response.ResponseListener {
        final SplashActivity activity;

        SplashActivity$10(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(Object finalResult) {
            JSONObject response = (JSONObject) finalResult;
            try {
                JSONObject jsondata = response.getJSONObject("data");
                String status = jsondata.getString("status");
                JSONObject jsonHeader = response.getJSONObject("headers");
                SessionStore.setToken(jsonHeader.getString("rendom"));
                if (status.equals("1")) {
                    // Store the ad unit settings sent by the server.
                    JSONObject ads = jsondata.getJSONObject("ads");
                    PrefsHelper.putString(activity, PrefsHelper.KEY_BANNER, "" + ads.getString("banner"));
                    PrefsHelper.putString(activity, PrefsHelper.KEY_BANNER2, "" + ads.getString("banner2"));
                    PrefsHelper.putString(activity, PrefsHelper.KEY_BANNER3, "" + ads.getString("banner3"));
                    PrefsHelper.putString(activity, PrefsHelper.KEY_INTERSTITIAL, "" + ads.getString("interstrial"));
                    PrefsHelper.putString(activity, PrefsHelper.KEY_AD_STATUS, "" + ads.getString("ad_status"));
                    PrefsHelper.putString(activity, PrefsHelper.KEY_FB_NATIVE, "" + ads.getString("fb_native"));
                    PrefsHelper.putString(activity, PrefsHelper.KEY_FB_FULLSCREEN, "" + ads.getString("fb_fullscreenid"));
                    PrefsHelper.putString(activity, PrefsHelper.KEY_FB_BANNER, "" + ads.getString("fb_bannerid"));
                    PrefsHelper.putString(activity, PrefsHelper.KEY_STARTAPP_VIDEO,""+ads.getString("startapp_video"));


                    Intent intent = new Intent(activity, SlideMenuActivity.class);
                    activity.startActivity(intent);
                    StartAppAd.showAd(activity);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (status.equals("9")) {
                    SplashActivity.requestUserStatus(activity);

                } else {

                    final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setCancelable(false);
                    dialog.setMessage("Your Account ACTIVE after check admin,try after some time");
                    dialog.setPositiveButton("OK", new SplashActivity$10$1(this));

                    AlertDialog alertDialog = dialog.create();
                    alertDialog.show();


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
