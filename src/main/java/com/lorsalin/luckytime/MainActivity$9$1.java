package com.lorsalin.luckytime;

import android.content.DialogInterface;

/**
 * OK button of the inactive-account dialog: closes the login screen.
 */
final class MainActivity$9$1 implements DialogInterface.OnClickListener {
    private MainActivity$9 listener;

    MainActivity$9$1(MainActivity$9 anon) {
        listener = anon;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        listener.activity.finish();
    }
}
