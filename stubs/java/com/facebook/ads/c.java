// Stand-in for the Audience Network's ad settings: logs the test device.
package com.facebook.ads;

import android.util.Log;

public final class c {
    public static void a(String testDevice) {
        Log.d("AdSettings", "test device " + testDevice);
    }
}
