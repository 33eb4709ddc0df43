package com.lorsalin.luckytime;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.playandwin.game.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefsHelper;
import com.android.volley.Response;
import unnamed.SessionStore;

final class SplashActivity$10 implements Response.Listener<JSONObject> {
        final SplashActivity activity;

        SplashActivity$10(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(JSONObject finalResult) {
            JSONObject response = (JSONObject) finalResult;
            try {
                JSONObject jsondata = response.getJSONObject("data");
                String status = jsondata.getString("status");
                JSONObject jsonHeader = response.getJSONObject("headers");
                SessionStore.setSessionToken(jsonHeader.getString("rendom"));
                if (status.equals("1")) {
                    // Store the ad unit settings sent by the server.
                    JSONObject ads = jsondata.getJSONObject("ads");
                    PrefsHelper.putStringPref(activity, PrefsHelper.bannerIdKey, "" + ads.getString("banner"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.banner2IdKey, "" + ads.getString("banner2"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.banner3IdKey, "" + ads.getString("banner3"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.interstitialIdKey, "" + ads.getString("interstrial"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.isAdmobKey, "" + ads.getString("ad_status"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.nativeIdKey, "" + ads.getString("fb_native"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.fbFullIdKey, "" + ads.getString("fb_fullscreenid"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.fbBidKey, "" + ads.getString("fb_bannerid"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.startIdKey,""+ads.getString("startapp_video"));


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
                Toast.makeText(activity, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
            }


        }
    }
