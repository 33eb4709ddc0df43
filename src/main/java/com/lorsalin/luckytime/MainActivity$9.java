package com.lorsalin.luckytime;

import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefsHelper;
import unnamed.SessionStore;
import com.android.volley.Response;

/**
 * Reply listener for the login request. Status "1" saves the user profile and requests ad
 * settings. Other statuses close the dialog and show a message.
 */
final class MainActivity$9 implements Response.Listener<JSONObject> {
    final MainActivity activity;

    MainActivity$9(MainActivity activity) {
        this.activity = activity;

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
                JSONObject getdata = data.getJSONObject("user_data");

                // User user_data Save with shared Prefrences

                PrefsHelper.putStringPref(activity, PrefsHelper.userIdKey, "" + getdata.getString("user_id"));
                PrefsHelper.putStringPref(activity, PrefsHelper.uniqueIdKey, "" + getdata.getString("unique_id"));
                PrefsHelper.putStringPref(activity, PrefsHelper.referralIdKey, "" + getdata.getString("referral"));
                PrefsHelper.putStringPref(activity, PrefsHelper.myReferralKey, "" + getdata.getString("refferal_key"));
                PrefsHelper.putStringPref(activity, PrefsHelper.usernameKey, "" + getdata.getString("username"));
                PrefsHelper.putStringPref(activity, PrefsHelper.userEmailKey, "" + getdata.getString("email"));
                PrefsHelper.putStringPref(activity, PrefsHelper.mobileNoKey, "" + getdata.getString("mobile"));
                PrefsHelper.putStringPref(activity, PrefsHelper.proPicUrlKey, "" + getdata.getString("profile"));

                String Actstatus = getdata.getString("status");

                // Status "0" closes the progress dialog and shows a dialog that cannot be
                // cancelled, and its OK finishes the activity. Only an active account is logged in
                // and gets its ad settings.
                if (Actstatus.equals("0")) {
                    //for account active status on server
                    activity.progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);
                    builder.setMessage("Your Account ACTIVE after check admin,try after some time");
                    builder.setPositiveButton("OK",
                            new MainActivity$9$1(this));
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    PrefsHelper.putBooleanPref(activity, PrefsHelper.isLoginKey, true);

                    // Getting Ad Data

                    MainActivity.requestAdsData(activity);
                }


            } else if (status.equals("2")) {
                // Status "2", like any unlisted status, shows the server's "message". Statuses "5"
                // and "9" show fixed text, and "9" is not retried here.
                activity.progressDialog.dismiss();
                String message = data.getString("message");
                Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
            } else if (status.equals("5")) {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Enter Valid Captcha", Toast.LENGTH_SHORT).show();
            } else if (status.equals("9")) {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Fail,Try Again", Toast.LENGTH_SHORT).show();
            } else {
                activity.progressDialog.dismiss();
                String message = data.getString("message");
                Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
        }
    }
}
