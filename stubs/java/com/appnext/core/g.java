// Stand-in for Appnext's error sink: logs.
package com.appnext.core;

import android.util.Log;

public final class g {
    public static void c(Throwable t) {
        Log.w("Appnext", t);
    }
}
