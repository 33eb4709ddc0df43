// Stand-in for the Audience Network's ad settings: records the test device.
package com.facebook.ads;

import android.util.Log;

public final class c {
    private static String a;

    public static void a(String testDevice) {
        a = testDevice;
        Log.d("AdSettings", "test device " + testDevice);
    }
}
