package com.lorsalin.luckytime;

import android.os.CountDownTimer;
import android.widget.Toast;

import unnamed.NetworkUtils;

final class TaskActivity$1 extends CountDownTimer {
      private TaskActivity activity;

      TaskActivity$1(TaskActivity activity, long millisInFuture, long countDownInterval) {
          super(millisInFuture, 1000);
          this.activity = activity;
      }

      public final void onTick(long millisUntilFinished) {
      }

      public final void onFinish() {

          if (!NetworkUtils.isNetworkAvailable(activity)) {
              Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
          }
      }
  }
