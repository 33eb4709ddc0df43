package com.lorsalin.luckytime;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.playandwin.game.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import com.android.volley.Response;
import unnamed.SessionStore;

final class SplashActivity$6 implements Response.Listener<JSONObject> {
        private SplashActivity activity;

        SplashActivity$6(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(JSONObject finalResult) {
            JSONObject response = (JSONObject) finalResult;
            try {
                JSONObject jsonHeader = response.getJSONObject("headers");
                SessionStore.setSessionToken(jsonHeader.getString("rendom"));


                if (SessionStore.getSessionToken() != null) {

                    // Not logged in yet: open MainActivity; otherwise check the user's status.
                    boolean login = PrefsHelper.getBooleanPref(activity, PrefsHelper.isLoginKey, false);
                    if (!login) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    } else {
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            SplashActivity.requestUserStatus(activity);
                        } else {
                            Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            } catch (JSONException e) {
                Log.e("error", Log.getStackTraceString(e));
            }

        }
    }
