// Stand-in for the Audience Network's ad error (nothing here reads its code or message).
package com.facebook.ads;

import unnamed.ErrorInfo;

public class a {
    /** Show called with no loaded ad. */
    public static final a b = new a(2000, "Ad not loaded");

    public a(int code, String message) {
    }

    public static a a(ErrorInfo info) {
        return new a(info.code, info.message);
    }
}
