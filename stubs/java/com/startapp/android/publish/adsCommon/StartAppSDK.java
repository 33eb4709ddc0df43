// Stand-in for StartApp's SDK entry: records the app id and logs.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {
    static String appId;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
        Log.d("StartApp", "init " + appId);
    }
}
