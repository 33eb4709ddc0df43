package com.lorsalin.luckytime;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SessionStore;
import com.android.volley.Response;

/**
 * Reply listener for the referral check. Status "1" leads straight into requestLogin, and the same
 * progress dialog stays open.
 */
final class MainActivity$7 implements Response.Listener<JSONObject> {
    private String referral;
    private MainActivity activity;

    MainActivity$7(MainActivity activity, String s) {
        this.activity = activity;

        referral = s;
    }

    @Override
    public final void onResponse(JSONObject response) {
        JSONObject json = (JSONObject) response;

        try {
            JSONObject data = json.getJSONObject("data");
            String status = data.getString("status");
            JSONObject headers = json.getJSONObject("headers");
            SessionStore.setSessionToken(headers.getString("rendom"));

            if (status.equals("1")) {
                MainActivity.requestLogin(activity);
            } else if (status.equals("9")) {
                // Status "9" repeats the check with the same code, with no limit on repeats.
                MainActivity.requestReferralCheck(activity, referral);
            } else {

                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Enter Valid Data", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }
    }
}
