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

public abstract class j implements AdResource {

    public static enum b {

        NONE(CacheScope.NONE),

        ALL(CacheScope.ALL);

        private b(CacheScope cachingLevel) {
            this.b = cachingLevel;
        }

        final CacheScope b;
    }

    public static final class a {
        a(AdImage ad) {
        }
    }

    public j(Context context, String placementId) {
        // The core treats views of these three types as matches.
        a_3 = new NativeAdCore(context, placementId, new NativeAdCore.ViewFilter() {
            @Override
            public boolean matches(View view) {
                return (view instanceof MediaViewVideoRenderer) ||
                        (view instanceof AdChoicesView) ||
                        (view instanceof com.facebook.ads.internal.view.hscroll.b);
            }
        });
    }

    public final void a(NativeAdListener adListener) {
        j nativeAdBase = this;
        // Replaces any earlier listener. Errors go to AdError.fromErrorInfo, not to adListener, which must be
        // non-null once a load or click arrives.
        this.a_3.listener = new NativeAdCallback() {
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

    /**
     * Loads once per instance; a second call throws IllegalStateException.
     */
    public final void e() {
        b loadScope = b.ALL;
        NativeAdCore nativeAd = this.a_3;
        CacheScope cacheLevel = loadScope.b;
        if (nativeAd.loadRequested) {
            throw new IllegalStateException("loadAd cannot be called more than once");
        }
        nativeAd.loadStartTime = System.currentTimeMillis();
        // Set before the controller is built, so a failure while building still blocks any retry.
        nativeAd.loadRequested = true;
        nativeAd.cacheLevel = cacheLevel;
        if (cacheLevel.equals(CacheScope.NONE)) {
            nativeAd.mediaCacheLevel = MediaCacheConfig.Level.NONE;
        }
        nativeAd.adController = new AdController(nativeAd.context, nativeAd.placementId, nativeAd.template,
                nativeAd.getPlacementType(), null, NativeAdCore.AD_CATEGORY, 1, true);
        nativeAd.adController.setListener(new NativeAdCoreListener(nativeAd));
        nativeAd.adController.load((String) null);
    }

    /**
     * Wraps a core built elsewhere; n passes null here.
     */
    j(NativeAdCore ad) {
        this.a_3 = ad;
    }

    public final boolean f() {
        return this.a_3.isAdLoaded();
    }

    /**
     * Retrieves the loaded advertisement's icon image container.
     *
     * @return icon image container, or null if there is none
     */
    public final a g() {

        // Null when the core has no icon; otherwise a new wrapper on each call.
        return this.a_3.getIconImage() == null ? null : new a(this.a_3.getIconImage());
    }

    public final m h() {
        // Null when the core has no text style.
        if (this.a_3.getTextStyle() == null) {
            return null;
        }
        return new m(this.a_3.getTextStyle());
    }

    public final NativeAdCore a_3;
}
