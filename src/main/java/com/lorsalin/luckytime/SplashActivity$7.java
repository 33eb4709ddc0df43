package com.lorsalin.luckytime;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SplashActivity$7 implements Response.ErrorListener {
        private SplashActivity activity;

        SplashActivity$7(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onErrorResponse(VolleyError anyError) {
            Log.e("error", Log.getStackTraceString(anyError));
            Toast.makeText(activity, "Fail,Try Again", Toast.LENGTH_SHORT).show();

        }
    }
