// Stand-in for the Audience Network's ad settings: logs the test device.
package com.facebook.ads;

import android.util.Log;

public final class AdSettings {
    public static void addTestDevice(String testDevice) {
        Log.d("AdSettings", "test device " + testDevice);
    }
}
