// Stand-in for StartApp's ads: logs only.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppAd {
    public static void disableSplash() {
        Log.d("StartApp", "splash disabled");
    }

    public static void showAd(Context context) {
        Log.d("StartApp", "ad for " + StartAppSDK.appId);
    }
}
