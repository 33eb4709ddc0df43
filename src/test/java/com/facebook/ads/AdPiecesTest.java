/*
 * Exercises the com.facebook.ads pieces under Robolectric, with the main looper driven by hand. It
 * covers InterstitialAd's load, show and dismiss cycle, NativeAd's single load, the mapping
 * helpers of AdSize, NativeAdViewType, NativeBannerAdViewType and Mode, and AdChoicesView's
 * tap-to-expand timing. Listener calls are counted in the shared calls array, which each test gets
 * fresh.
 */
package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.AdController;
import unnamed.AdSizeSpec;
import unnamed.HeightOption;

@RunWith(RobolectricTestRunner.class)
public class AdPiecesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * calls[0] counts onAdLoaded and calls[1] counts onAdClicked.
     */
    private final int[] calls = new int[2];

    @Test
    public void interstitialShowsOnlyALoadedAdAndOnce() {
        InterstitialAd ad = new InterstitialAd(app, "interstitial-1");
        ad.adListener = new InterstitialAdListener() {
            public void onAdLoaded() {
                calls[0]++;
            }

            public void onAdClicked() {
                calls[1]++;
            }
        };
        // Before any load, show returns false and no dialog is opened.
        assertFalse(ad.show());
        assertNull(ShadowDialog.getLatestDialog());

        ad.loadAd();
        // The load callback arrives only after the looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls[0]);
        assertTrue(ad.show());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // A second show right after the first is refused, because show cleared adLoaded.
        assertFalse(ad.show());
        // Loading while it shows loads nothing.
        AdController showing = ad.adController;
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        // The refused load keeps the same controller and fires no load callback. Its reset of
        // adLoaded keeps show refusing.
        assertSame(showing, ad.adController);
        assertEquals(1, calls[0]);
        assertFalse(ad.show());
        // Dismissal frees the controller; the next load builds a new one.
        shown.dismiss();
        ShadowLooper.idleMainLooper();
        // onDismissed ran on the looper and nulled the controller.
        assertNull(ad.adController);
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        assertEquals(2, calls[0]);
        assertTrue(ad.show());
    }

    @Test
    public void nativeAdLoadsOnce() {
        NativeAd ad = new NativeAd(app, "native-1");
        ad.setAdListener(new NativeAdListener() {
            public void onAdLoaded() {
                calls[0]++;
            }

            public void onAdClicked() {
            }
        });
        ad.setHeight(NativeAdViewType.HEIGHT_400);
        assertEquals(HeightOption.HEIGHT_400, ad.core.height);
        ad.loadAd();
        try {
            // A second loadAd on the same NativeAd throws IllegalStateException even before the
            // first load completes.
            ad.loadAd();
            fail("second load");
        } catch (IllegalStateException expected) {
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls[0]);
        assertTrue(ad.isAdLoaded());
        // getChildAds gives null for this single ad.
        assertNull(ad.getChildAds());
    }

    @Test
    public void sizesHeightsAndModesMap() throws Exception {
        assertEquals(AdSizeSpec.INTERSTITIAL, AdSize.INTERSTITIAL.toInternalAdSize());
        assertEquals(AdSizeSpec.BANNER_HEIGHT_50, AdSize.BANNER_HEIGHT_50.toInternalAdSize());
        assertNotEquals(AdSize.INTERSTITIAL, AdSize.BANNER_HEIGHT_50);
        // In the serialization round trip, the copy is a different object, yet it is equal and
        // hashes the same, because both use only width and height.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(AdSize.BANNER_HEIGHT_50);
        Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(AdSize.BANNER_HEIGHT_50, copy);
        // 19 is AdSize.hashCode for width -1 and height 50.
        assertEquals(-1 * 31 + 50, copy.hashCode());

        assertEquals(NativeAdViewType.HEIGHT_300, NativeAdViewType.fromHeightOption(HeightOption.HEIGHT_300));
        assertEquals(NativeAdViewType.HEIGHT_400, NativeAdViewType.fromHeightOption(NativeAdViewType.HEIGHT_400.heightOption));
        // fromHeightOption returns null for a height outside the type: 100 has no
        // NativeAdViewType, and 300 has no NativeBannerAdViewType.
        assertNull(NativeAdViewType.fromHeightOption(HeightOption.HEIGHT_100));
        assertEquals(NativeBannerAdViewType.HEIGHT_100, NativeBannerAdViewType.fromHeightOption(HeightOption.HEIGHT_100));
        assertEquals(NativeBannerAdViewType.HEIGHT_120, NativeBannerAdViewType.fromHeightOption(NativeBannerAdViewType.HEIGHT_120.heightOption));
        assertNull(NativeBannerAdViewType.fromHeightOption(HeightOption.HEIGHT_300));

        // These asserts imply that ModeType.SECONDARY is 2 and ModeType.TERTIARY is 3.
        assertEquals(1, Mode.fromModeType(0));
        assertEquals(2, Mode.fromModeType(2));
        assertEquals(3, Mode.fromModeType(3));
        assertEquals(1, Mode.fromModeType(7));
    }

    @Test
    public void adChoicesExpandsOnTapAndRetractsAfterThreeSeconds() {
        AdChoicesView view = new AdChoicesView(app, new NativeAd(app, "native-2"), true);
        // No icon: the "AdChoices" label always shows and a tap opens the (absent) link.
        assertEquals("AdChoices", view.label.getText().toString());
        // With no icon, the view starts out expanded.
        assertTrue(view.expanded);
        // ACTION_DOWN is consumed, no activity starts because there is no link, and ACTION_UP
        // returns false.
        assertTrue(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP)));

        // Collapsed as with an icon: a tap widens it by the label width plus 4 dp.
        view.expanded = false;
        // Laying it out at 40 px gives the collapsed width that the expansion adds to.
        view.layout(0, 0, 40, 36);
        Paint paint = new Paint();
        paint.setTextSize(view.label.getTextSize());
        // Expected growth is the label's text width plus 4 dp in pixels; at density 2 with text 60
        // px wide, that is 60 + 8 = 68.
        int gain = Math.round(paint.measureText("AdChoices") + 4 * view.density);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertTrue(view.expanded);
        // By 400 ms the expansion has finished, with the outer width at 40 + gain and the label at
        // gain.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(40 + gain, view.getLayoutParams().width);
        assertEquals(gain, view.label.getLayoutParams().width);

        // Three seconds on it retracts from its laid-out width to the width before the tap.
        view.layout(0, 0, 40 + gain, 36);
        // At 2.8 s it is still expanded; by 3.4 s the retraction has brought it back to 40 px,
        // with the label at 0.
        ShadowLooper.idleMainLooper(2800, TimeUnit.MILLISECONDS);
        assertTrue(view.expanded);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(40, view.getLayoutParams().width);
        assertEquals(0, view.label.getLayoutParams().width);
        assertFalse(view.expanded);
    }

    private static MotionEvent touch(int action) {
        // A down-time of 0 and a point at (5, 5), inside the 40 x 36 layout.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5, 5, 0);
    }
}
