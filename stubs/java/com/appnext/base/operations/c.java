// Stand-in for Appnext's operation runner: logs the operation and stores "<key>_lastupdate".
package com.appnext.base.operations;

import android.os.Bundle;
import android.util.Log;

import com.appnext.base.b.i;

public final class c {
    private static final c INSTANCE = new c();

    public static c bG() {
        return INSTANCE;
    }

    public void a(String name, com.appnext.base.a.b.c config, Bundle extras) {
        Log.d("Operations", "run " + name);
        i.cG().putLong(config.getKey() + "_lastupdate", System.currentTimeMillis());
    }
}
