package com.lorsalin.luckytime;

import android.widget.Toast;

import unnamed.kl;
import unnamed.kq;

/**
 * Every failure of the ads request gets the same generic message.
 */
final class MainActivity$12 implements kl.a {
    private MainActivity activity;

    MainActivity$12(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void a(kq volleyError) {
        activity.progressDialog.dismiss();

        Toast.makeText(activity, "Try Again...", Toast.LENGTH_SHORT).show();
    }
}
