// Stand-in for Appnext's ad-tracking check: a stored flag "limit_ad_tracking", false by default.
package com.appnext.base.b;

import android.content.Context;

public final class k {
    public static boolean p(Context context) {
        return context.getSharedPreferences(i.FILE, Context.MODE_PRIVATE).getBoolean("limit_ad_tracking", false);
    }
}
