// Stand-in for the Audience Network's ad error (nothing here reads its code or message).
package com.facebook.ads;

import unnamed.ErrorInfo;

public class AdError {
    /** Show called with no loaded ad. */
    public static final AdError AD_NOT_LOADED = new AdError(2000, "Ad not loaded");

    public AdError(int code, String message) {
    }

    public static AdError fromErrorInfo(ErrorInfo info) {
        return new AdError(info.code, info.message);
    }
}
