// Stand-in for StartApp's ads: records and logs only.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppAd {
    static boolean splashDisabled;

    public static void disableSplash() {
        splashDisabled = true;
        Log.d("StartApp", "splash disabled");
    }

    public static void showAd(Context context) {
        Log.d("StartApp", "ad for " + StartAppSDK.appId);
    }
}
