package com.lorsalin.luckytime;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.playandwin.game.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.Response;
import unnamed.SessionStore;

final class SplashActivity$6 implements Response.ResponseListener {
        private SplashActivity activity;

        SplashActivity$6(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(Object finalResult) {
            JSONObject response = (JSONObject) finalResult;
            try {
                JSONObject jsonHeader = response.getJSONObject("headers");
                SessionStore.setToken(jsonHeader.getString("rendom"));


                if (SessionStore.getToken() != null) {

                    // Not logged in yet: open MainActivity; otherwise check the user's status.
                    boolean login = PrefsHelper.getBoolean(activity, PrefsHelper.KEY_LOGGED_IN, false);
                    if (!login) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    } else {
                        if (NetworkUtils.isConnected(activity)) {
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
