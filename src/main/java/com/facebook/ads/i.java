package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdTemplate;
import unnamed.NativeAdCore;

public final class i extends j {

    /**
     * Creates a native ad with a specific placement ID.
     *
     * @param context     An Android context.
     * @param placementId A user-defined placement ID.
     */
    public i(Context context, String placementId) {
        super(context, placementId);
        // Set after super and before e(), which reads the template when it builds the controller.
        this.a_3.template = AdTemplate.NATIVE_UNKNOWN;
    }

    /**
     * Null when the core has no child list; an empty list gives an empty result. Each child gets
     * its own wrapper.
     */
    List<i> d() {
        if (this.a_3.getChildAds() == null) return null;

        List<i> replicantList = new ArrayList<>();
        for (NativeAdCore ad : this.a_3.getChildAds()) {
            replicantList.add(new i(ad));
        }
        return replicantList;
    }

    /**
     * Set the height of the native ad using specified height enum
     *
     * @param height height of the native ad can be one of
     *               {@link l#HEIGHT_300} or {@link l#HEIGHT_400}
     */
    public void a(l height) {
        // Stores the internal option behind the enum.
        this.a_3.height = height.b;
    }

    /**
     * Wraps an existing child core, keeping that core's template.
     */
    private i(NativeAdCore ad) {
        super(ad);
    }
}
