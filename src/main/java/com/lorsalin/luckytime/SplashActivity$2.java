package com.lorsalin.luckytime;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SplashActivity$2 implements Response.ErrorListener {
        SplashActivity$2(SplashActivity activity) {
        }

        @Override
        public final void onErrorResponse(VolleyError anyError) {
        }
    }
