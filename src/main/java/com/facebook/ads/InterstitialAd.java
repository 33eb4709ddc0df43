/*
 * Drives one interstitial through load, show and dismiss around an AdController that is built anew
 * on every accepted loadAd. While an ad is on screen, loadAd refuses and reports the misuse
 * through EventReporter. Otherwise it destroys any previous controller, builds one sized for the
 * current display metrics, wires its callbacks and starts loading. The controller's onLoaded sets
 * adLoaded, show consumes it and sets adShowing, and onDismissed clears adShowing and destroys the
 * controller. Both flags and adController are package-visible and shared with the anonymous
 * listener.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.EnumSet;

import unnamed.AdCategory;
import unnamed.AdController;
import unnamed.AdControllerListener;
import unnamed.AdResource;
import unnamed.AdSizeSpec;
import unnamed.ErrorCode;
import unnamed.ErrorEvent;
import unnamed.ErrorEventType;
import unnamed.ErrorInfo;
import unnamed.EventReporter;
import unnamed.PlacementType;
import unnamed.ScreenSize;

/**
 * Interstitial: loadAd loads and show shows. adLoaded means a loaded ad is waiting to be shown, and
 * adShowing means one is on screen.
 */
public final class InterstitialAd implements AdResource {
	private static final AdCategory b;
	AdController adController;
	private final Context c;
	public InterstitialAdListener adListener;
	private final String placementId;
	boolean adLoaded;
	boolean adShowing;

	static {
		b = AdCategory.ADS;
	}
	
	public void loadAd() {
		EnumSet<CacheFlag> advancedOptions = EnumSet.of(CacheFlag.NONE);
		// adLoaded is cleared before the showing check, so even a refused load makes a later
		// show() return false.
		this.adLoaded = false;
		if (this.adShowing) {
			EventReporter.report(this.c, "api", ErrorEventType.INTERSTITIAL_LOAD, new ErrorEvent(
					ErrorCode.LOAD_CALLED_WHILE_SHOWING_AD,
					"Interstitial load called while showing interstitial."));
			if (this.adListener != null) {
				new AdError(ErrorCode.LOAD_CALLED_WHILE_SHOWING_AD.code,
						ErrorCode.LOAD_CALLED_WHILE_SHOWING_AD.message);
			}
		} else {
			// The previous controller is destroyed and dropped before a new one is assigned, so
			// the field never holds two.
			if (this.adController != null) {
				this.adController.destroy();
				this.adController = null;
			}
			// Display metrics are read at each load, so the screen size given to the controller
			// follows the current configuration.
			DisplayMetrics displayMetrics = this.c.getResources().getDisplayMetrics();
			this.adController = new AdController(this.c,
					this.placementId, ScreenSize.fromMetrics(displayMetrics),
					PlacementType.INTERSTITIAL, AdSizeSpec.INTERSTITIAL, b, 1,
					true, advancedOptions);
			this.adController.setListener(new AdControllerListener() {
				@Override
				public final void onAdViewReady(View view) {
				}

				@Override
				public final void onError(ErrorInfo adError) {
					if (InterstitialAd.this.adListener != null) {
						com.facebook.ads.AdError.fromErrorInfo(adError);
					}
				}

				@Override
				public final void onLoaded() {
					// adLoaded is set before the callback, so onAdLoaded() may call show() straight away.
					InterstitialAd.this.adLoaded = true;
					if (InterstitialAd.this.adListener != null) {
						InterstitialAd.this.adListener.onAdLoaded();
					}
				}

				@Override
				public final void onClicked() {
					
					if (InterstitialAd.this.adListener != null) {
						InterstitialAd.this.adListener.onAdClicked();
					}
				}

				@Override
				public final void onImpression() {
				}

				@Override
				public final void onDisplayed() {
				}

				@Override
				public final void onDismissed() {
					
					// Dismissal clears adShowing and frees the controller, so the next loadAd builds a new one.
					InterstitialAd.this.adShowing = false;
					if (InterstitialAd.this.adController != null) {
						InterstitialAd.this.adController.destroy();
						InterstitialAd.this.adController = null;
					}
				}

				@Override
				public final void onViewed() {
				}
			});
			// Results come back only through the listener set above. In the tests, onLoaded
			// arrives only after the main looper is idled.
			this.adController.load((String) null);
		}
	}

	public boolean show() {
		boolean z = false;
		// Returns true only when loaded and a controller exists. Showing clears adLoaded, so one load
		// shows at most once.
		if (!this.adLoaded) {
			if (this.adListener != null) {
				AdError error = AdError.AD_NOT_LOADED;
			}
		} else if (this.adController == null) {
			// A loaded flag without a controller is reported as an INTERSTITIAL_SHOW event, and
			// show returns false.
			EventReporter.report(this.c, "api", ErrorEventType.INTERSTITIAL_SHOW,
					new ErrorEvent(ErrorCode.INTERSTITIAL_CONTROLLER_IS_NULL,
							ErrorCode.INTERSTITIAL_CONTROLLER_IS_NULL.message));
			if (this.adListener != null) {
				AdError error = AdError.AD_NOT_LOADED;
			}
		} else {
			// The controller is shown before the flags change. adShowing then makes loadAd refuse
			// until onDismissed clears it.
			this.adController.show();
			this.adShowing = true;
			this.adLoaded = false;
			z = true;
		}
		return z;
	}

	/**
	 * Stores only the context and placement id; no controller exists until loadAd.
	 */
	public InterstitialAd(Context context, String placementId) {
		this.c = context;
		this.placementId = placementId;
	}
}
