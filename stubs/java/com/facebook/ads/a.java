// Stand-in for the Audience Network's ad error (code and message).
package com.facebook.ads;

import unnamed.ErrorInfo;

public class a {
    /** Show called with no loaded ad. */
    public static final a b = new a(2000, "Ad not loaded");

    private final int c;
    private final String d;

    public a(int code, String message) {
        this.c = code;
        this.d = message;
    }

    public static a a(ErrorInfo info) {
        return new a(info.code, info.message);
    }
}
