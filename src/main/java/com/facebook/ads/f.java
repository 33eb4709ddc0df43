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
 * Interstitial: d loads and e shows. f_3 means a loaded ad is waiting to be shown, and g means one
 * is on screen.
 */
public final class f implements AdResource {
	private static final AdCategory b;
	AdController e_3;
	private final Context c;
	public InterstitialAdListener a_3;
	private final String d;
	boolean f_3;
	boolean g;

	static {
		b = AdCategory.ADS;
	}
	
	public void d() {
		EnumSet<e> advancedOptions = EnumSet.of(e.NONE);
		this.f_3 = false;
		// While an ad is showing, the load is reported and nothing is loaded.
		if (this.g) {
			EventReporter.report(this.c, "api", ErrorEventType.INTERSTITIAL_LOAD, new ErrorEvent(
					ErrorCode.LOAD_CALLED_WHILE_SHOWING_AD,
					"Interstitial load called while showing interstitial."));
			if (this.a_3 != null) {
				new a(ErrorCode.LOAD_CALLED_WHILE_SHOWING_AD.code,
						ErrorCode.LOAD_CALLED_WHILE_SHOWING_AD.message);
			}
		} else {
			// The old controller is destroyed first, so only one exists at a time.
			if (this.e_3 != null) {
				this.e_3.destroy();
				this.e_3 = null;
			}
			DisplayMetrics displayMetrics = this.c.getResources().getDisplayMetrics();
			this.e_3 = new AdController(this.c,
					this.d, ScreenSize.fromMetrics(displayMetrics),
					PlacementType.INTERSTITIAL, AdSizeSpec.INTERSTITIAL, b, 1,
					true, advancedOptions);
			this.e_3.setListener(new AdControllerListener() {
				@Override
				public final void onAdViewReady(View view) {
				}

				@Override
				public final void onError(ErrorInfo adError) {
					if (f.this.a_3 != null) {
						com.facebook.ads.a.a(adError);
					}
				}

				@Override
				public final void onLoaded() {
					// f_3 is set before the callback, so onAdLoaded() may call e() straight away.
					f.this.f_3 = true;
					if (f.this.a_3 != null) {
						f.this.a_3.onAdLoaded();
					}
				}

				@Override
				public final void onClicked() {
					
					if (f.this.a_3 != null) {
						f.this.a_3.onAdClicked();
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
					
					// Dismissal clears g and frees the controller, so the next d builds a new one.
					f.this.g = false;
					if (f.this.e_3 != null) {
						f.this.e_3.destroy();
						f.this.e_3 = null;
					}
				}

				@Override
				public final void onViewed() {
				}
			});
			this.e_3.load((String) null);
		}
	}

	public boolean e() {
		boolean z = false;
		// Returns true only when loaded and a controller exists. Showing clears f_3, so one load
		// shows at most once.
		if (!this.f_3) {
			if (this.a_3 != null) {
				a error = a.b;
			}
		} else if (this.e_3 == null) {
			// Loaded but with no controller: reported, and nothing is shown.
			EventReporter.report(this.c, "api", ErrorEventType.INTERSTITIAL_SHOW,
					new ErrorEvent(ErrorCode.INTERSTITIAL_CONTROLLER_IS_NULL,
							ErrorCode.INTERSTITIAL_CONTROLLER_IS_NULL.message));
			if (this.a_3 != null) {
				a error = a.b;
			}
		} else {
			this.e_3.show();
			this.g = true;
			this.f_3 = false;
			z = true;
		}
		return z;
	}

	public f(Context context, String placementId) {
		this.c = context;
		this.d = placementId;
	}
}
