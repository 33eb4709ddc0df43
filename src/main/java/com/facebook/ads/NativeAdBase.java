/*
 * Base for native ad types: it owns one NativeAdCore and forwards listener set-up, loading and
 * loaded-state queries to it. The public constructor builds the core with a view filter, and the
 * package constructor wraps a core made elsewhere. setAdListener installs the callback the core
 * holds for load, click and error events, and loadAd builds an AdController for the core, once per
 * instance. The getters return null when the core has no icon or text style.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import unnamed.AdController;
import unnamed.AdImage;
import unnamed.AdResource;
import unnamed.CacheScope;
import unnamed.ErrorInfo;
import unnamed.MediaCacheConfig;
import unnamed.NativeAdCallback;
import unnamed.NativeAdCore;
import unnamed.NativeAdCoreListener;

public abstract class NativeAdBase implements AdResource {

    /**
     * Each flag carries a CacheScope; loadAd only ever uses ALL.
     */
    public static enum MediaCacheFlag {

        NONE(CacheScope.NONE),

        ALL(CacheScope.ALL);

        private MediaCacheFlag(CacheScope cachingLevel) {
            this.cacheScope = cachingLevel;
        }

        final CacheScope cacheScope;
    }

    public static final class Image {
        Image(AdImage ad) {
        }
    }

    public NativeAdBase(Context context, String placementId) {
        // The filter matches exactly three view types: MediaViewVideoRenderer, AdChoicesView and
        // the hscroll b view.
        core = new NativeAdCore(context, placementId, new NativeAdCore.ViewFilter() {
            @Override
            public boolean matches(View view) {
                return (view instanceof MediaViewVideoRenderer) ||
                        (view instanceof AdChoicesView) ||
                        (view instanceof com.facebook.ads.internal.view.hscroll.b);
            }
        });
    }

    public final void setAdListener(NativeAdListener adListener) {
        NativeAdBase nativeAdBase = this;
        // Replaces any earlier listener. Errors go to AdError.fromErrorInfo, not to adListener, which
        // must be non-null once a load or click arrives.
        this.core.listener = new NativeAdCallback() {
            @Override
            public void onLoaded() {
                adListener.onAdLoaded();
            }

            @Override
            public void onClicked() {
                adListener.onAdClicked();
            }

            @Override
            public void onError(ErrorInfo adError) {
                com.facebook.ads.AdError.fromErrorInfo(adError);
            }
        };
    }

    public final void loadAd() {
        MediaCacheFlag loadScope = MediaCacheFlag.ALL;
        NativeAdCore nativeAd = this.core;
        CacheScope cacheLevel = loadScope.cacheScope;
        // A second call throws IllegalStateException before any field changes, since nothing shown
        // here clears loadRequested.
        if (nativeAd.loadRequested) {
            throw new IllegalStateException("loadAd cannot be called more than once");
        }
        // The start time, the once-only flag and the cache level are recorded on the core before
        // the controller is built.
        nativeAd.loadStartTime = System.currentTimeMillis();
        nativeAd.loadRequested = true;
        nativeAd.cacheLevel = cacheLevel;
        // Only a NONE scope lowers the media cache level; with ALL, as used here, mediaCacheLevel
        // keeps whatever value the core had.
        if (cacheLevel.equals(CacheScope.NONE)) {
            nativeAd.mediaCacheLevel = MediaCacheConfig.Level.NONE;
        }
        // The controller is built from the core's context, placement and template, and its
        // listener wraps this same core.
        nativeAd.adController = new AdController(nativeAd.context, nativeAd.placementId, nativeAd.template,
                nativeAd.getPlacementType(), null, NativeAdCore.AD_CATEGORY, 1, true);
        nativeAd.adController.setListener(new NativeAdCoreListener(nativeAd));
        nativeAd.adController.load((String) null);
    }

    /**
     * Wraps a core built elsewhere; EmptyNativeAd passes null here.
     */
    NativeAdBase(NativeAdCore ad) {
        this.core = ad;
    }

    public final boolean isAdLoaded() {
        return this.core.isAdLoaded();
    }

    /**
     * Retrieves the loaded advertisement's icon image container.
     *
     * @return icon image container, or null if there is none
     */
    public final Image getAdIcon() {

        // getIconImage is called twice: a null first result gives null, otherwise the second
        // result is wrapped.
        return this.core.getIconImage() == null ? null : new Image(this.core.getIconImage());
    }

    public final NativeAdViewAttributes getAdViewAttributes() {
        // Null is returned rather than wrapping a missing text style.
        if (this.core.getTextStyle() == null) {
            return null;
        }
        return new NativeAdViewAttributes(this.core.getTextStyle());
    }

    /**
     * Every method here dereferences core, so an instance built with a null core fails on any
     * call.
     */
    public final NativeAdCore core;
}
