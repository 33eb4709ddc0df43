package com.lorsalin.luckytime;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SplashActivity$2 implements Response.ErrorListener {
        private SplashActivity activity;

        SplashActivity$2(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onErrorResponse(VolleyError anyError) {
            Toast.makeText(activity, "Fail,Try Again", Toast.LENGTH_SHORT).show();
        }
    }
