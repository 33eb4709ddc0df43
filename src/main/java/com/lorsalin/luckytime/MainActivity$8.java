package com.lorsalin.luckytime;

import android.widget.Toast;

import unnamed.jw;
import unnamed.kf;
import unnamed.kh;
import unnamed.ki;
import unnamed.kl;
import unnamed.ko;
import unnamed.kp;
import unnamed.kq;

/**
 * Error listener for the referral check. It uses the same messages as the login error listener.
 */
final class MainActivity$8 implements kl.a {
    private MainActivity activity;

    MainActivity$8(MainActivity activity) {
        this.activity = activity;


    }

    @Override
    public final void a(kq volleyError) {
        String message = null;
        if (volleyError instanceof kf) {
            message = "Cannot connect to Internet...Please check your connection!";
        } else if (volleyError instanceof ko) {
            message = "The server could not be found. Please try again after some time!!";
        } else if (volleyError instanceof jw) {
            message = "Cannot connect to Internet...Please check your connection!";
        } else if (volleyError instanceof ki) {
            message = "Parsing error! Please try again after some time!!";
        } else if (volleyError instanceof kh) {
            message = "Cannot connect to Internet...Please check your connection!";
        } else if (volleyError instanceof kp) {
            message = "Connection TimeOut! Please check your internet connection.";
        }
        activity.progressDialog.dismiss();
        // An error of no listed type leaves message null, which is shown as the text "null".
        Toast.makeText(activity, message + "", Toast.LENGTH_SHORT).show();
    }
}
