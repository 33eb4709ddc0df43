// Stand-in for Appnext's set-up step: nothing to set up here.
package com.appnext.base.b;

import android.content.Context;

public final class d {
    public static void init(Context context) {
    }
}
