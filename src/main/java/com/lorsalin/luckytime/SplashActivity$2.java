package com.lorsalin.luckytime;

import unnamed.Response;
import unnamed.VolleyError;

final class SplashActivity$2 implements Response.ErrorListener {
        SplashActivity$2(SplashActivity activity) {
        }

        @Override
        public final void onErrorResponse(VolleyError anyError) {
        }
    }
