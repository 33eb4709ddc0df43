package com.lorsalin.luckytime;

import android.content.DialogInterface;

final class SplashActivity$10$1 implements DialogInterface.OnClickListener {
    private SplashActivity$10 owner;

    SplashActivity$10$1(SplashActivity$10 owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
