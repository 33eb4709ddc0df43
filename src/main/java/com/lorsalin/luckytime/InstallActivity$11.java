package com.lorsalin.luckytime;

import android.os.CountDownTimer;

/**
 * Keeps canAcceptTask false for 180 s and restores it when the timer finishes.
 */
final class InstallActivity$11 extends CountDownTimer {

    InstallActivity$11(InstallActivity activity,long millisInFuture, long countDownInterval) {

        // Always counts down 180000 ms in 1000 ms steps, whatever arguments are passed.
        super(180000, 1000);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        InstallActivity.canAcceptTask = false;
    }

    @Override
    public void onFinish() {
        InstallActivity.canAcceptTask = true;
    }
}
