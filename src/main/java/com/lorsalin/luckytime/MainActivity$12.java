package com.lorsalin.luckytime;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Every failure of the ads request gets the same generic message.
 */
final class MainActivity$12 implements Response.ErrorListener {
    private MainActivity activity;

    MainActivity$12(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        activity.progressDialog.dismiss();

        Toast.makeText(activity, "Try Again...", Toast.LENGTH_SHORT).show();
    }
}
