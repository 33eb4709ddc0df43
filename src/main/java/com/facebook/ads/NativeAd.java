package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdTemplate;
import unnamed.NativeAdCore;

/**
 * A native ad whose core uses the NATIVE_UNKNOWN template, unless the instance wraps a child core.
 */
public final class NativeAd extends NativeAdBase {

    /**
     * Creates a native ad with a specific placement ID.
     *
     * @param context     An Android context.
     * @param placementId A user-defined placement ID.
     */
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
        // Set after super and before loadAd(), which reads the template when it builds the controller.
        this.core.template = AdTemplate.NATIVE_UNKNOWN;
    }

    /**
     * Null when the core has no child list; an empty list gives an empty result. Each child gets
     * its own wrapper.
     */
    List<NativeAd> getChildAds() {
        if (this.core.getChildAds() == null) return null;

        List<NativeAd> replicantList = new ArrayList<>();
        for (NativeAdCore ad : this.core.getChildAds()) {
            // The private constructor is used here, so each child keeps its own template and is
            // not reset to NATIVE_UNKNOWN.
            replicantList.add(new NativeAd(ad));
        }
        return replicantList;
    }

    /**
     * Set the height of the native ad using specified height enum
     *
     * @param height height of the native ad can be one of
     *               {@link NativeAdViewType#HEIGHT_300} or {@link NativeAdViewType#HEIGHT_400}
     */
    public void setHeight(NativeAdViewType height) {
        // Stores the internal option behind the enum.
        this.core.height = height.heightOption;
    }

    /**
     * Wraps an existing child core, keeping that core's template.
     */
    private NativeAd(NativeAdCore ad) {
        super(ad);
    }
}
