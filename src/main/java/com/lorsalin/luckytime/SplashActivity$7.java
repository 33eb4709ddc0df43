package com.lorsalin.luckytime;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SplashActivity$7 implements Response.ErrorListener {
        SplashActivity$7(SplashActivity activity) {
        }

        @Override
        public final void onErrorResponse(VolleyError anyError) {
            Log.e("error", Log.getStackTraceString(anyError));

        }
    }
