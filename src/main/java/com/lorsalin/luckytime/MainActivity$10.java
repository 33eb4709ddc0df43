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
 * Error listener for the login request: closes the progress dialog, then shows a message chosen by
 * the error's type.
 */
final class MainActivity$10 implements kl.a {
    private MainActivity activity;

    MainActivity$10(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(kq volleyError) {


        activity.progressDialog.dismiss();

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
        // If the error is none of the listed types, message stays null and appending "" turns it
        // into the visible text "null".
        Toast.makeText(activity, message + "", Toast.LENGTH_SHORT).show();
    }
}
