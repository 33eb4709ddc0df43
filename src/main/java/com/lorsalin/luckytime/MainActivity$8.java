package com.lorsalin.luckytime;

import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Error listener for the referral check. It uses the same messages as the login error listener.
 */
final class MainActivity$8 implements Response.ErrorListener {
    private MainActivity activity;

    MainActivity$8(MainActivity activity) {
        this.activity = activity;


    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        String message = null;
        if (volleyError instanceof NoConnectionError) {
            message = "Cannot connect to Internet...Please check your connection!";
        } else if (volleyError instanceof ServerError) {
            message = "The server could not be found. Please try again after some time!!";
        } else if (volleyError instanceof NetworkError) {
            message = "Cannot connect to Internet...Please check your connection!";
        } else if (volleyError instanceof ParseError) {
            message = "Parsing error! Please try again after some time!!";
        } else if (volleyError instanceof AuthFailureError) {
            message = "Cannot connect to Internet...Please check your connection!";
        } else if (volleyError instanceof TimeoutError) {
            message = "Connection TimeOut! Please check your internet connection.";
        } else {
            message = "Fail,Try Again";
        }
        activity.progressDialog.dismiss();
        Toast.makeText(activity, message + "", Toast.LENGTH_SHORT).show();
    }
}
