// Stand-in for Appnext's storage set-up: nothing to set up here.
package com.appnext.base.a.a;

import android.content.Context;

public final class a {
    public static void g(Context context) {
    }
}
