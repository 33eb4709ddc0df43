package com.lorsalin.luckytime;

import android.content.Intent;
import android.widget.Toast;

import com.playandwin.game.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefsHelper;
import unnamed.SessionStore;
import com.android.volley.Response;

/**
 * Reply listener for the ads request. Status "1" stores the ad ids, opens the main menu and closes
 * this screen.
 */
final class MainActivity$11 implements Response.Listener<JSONObject> {
    private MainActivity activity;

    MainActivity$11(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {

        JSONObject json = (JSONObject) response;

        try {

            JSONObject data = json.getJSONObject("data");
            String status = data.getString("status");
            JSONObject headers = json.getJSONObject("headers");
            // Stored for every reply, before the status is looked at.
            SessionStore.setSessionToken(headers.getString("rendom"));

            if (status.equals("1")) {
                JSONObject getadsata = data.getJSONObject("ads");

                PrefsHelper.putStringPref(activity, PrefsHelper.bannerIdKey, "" + getadsata.getString("banner"));
                PrefsHelper.putStringPref(activity, PrefsHelper.banner2IdKey, "" + getadsata.getString("banner2"));
                PrefsHelper.putStringPref(activity, PrefsHelper.banner3IdKey, "" + getadsata.getString("banner3"));
                PrefsHelper.putStringPref(activity, PrefsHelper.interstitialIdKey, "" + getadsata.getString("interstrial"));
                PrefsHelper.putStringPref(activity, PrefsHelper.isAdmobKey, "" + getadsata.getString("ad_status"));
                PrefsHelper.putStringPref(activity, PrefsHelper.nativeIdKey, "" + getadsata.getString("fb_native"));
                PrefsHelper.putStringPref(activity, PrefsHelper.fbFullIdKey, "" + getadsata.getString("fb_fullscreenid"));
                PrefsHelper.putStringPref(activity, PrefsHelper.fbBidKey, "" + getadsata.getString("fb_bannerid"));
                PrefsHelper.putStringPref(activity, PrefsHelper.startIdKey, "" + getadsata.getString("startapp_video"));

                activity.progressDialog.dismiss();

                // The login flag is set again here, once the ad ids are saved.
                PrefsHelper.putBooleanPref(activity, PrefsHelper.isLoginKey, true);

                Intent intent = new Intent(activity, SlideMenuActivity.class);
                activity.startActivity(intent);
                StartAppAd.showAd(activity);
                // finish after startActivity keeps this screen off the back stack.
                // overridePendingTransition has to follow these calls to apply the slide
                // animation.
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            } else if (status.equals("9")) {
                activity.progressDialog.dismiss();
                // Status "9" sends the same ads request again, with no limit on repeats.
                MainActivity.requestAdsData(activity);

            } else {
                activity.progressDialog.dismiss();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }

    }
}
