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
        assertFalse(ad.show());
        assertNull(ShadowDialog.getLatestDialog());

        ad.loadAd();
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls[0]);
        assertTrue(ad.show());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertFalse(ad.show());
        // Loading while it shows loads nothing.
        AdController showing = ad.adController;
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        assertSame(showing, ad.adController);
        assertEquals(1, calls[0]);
        assertFalse(ad.show());
        // Dismissal frees the controller; the next load builds a new one.
        shown.dismiss();
        ShadowLooper.idleMainLooper();
        assertNull(ad.adController);
        ad.loadAd();
        ShadowLooper.idleMainLooper();
        assertEquals(2, calls[0]);
        assertTrue(ad.show());
    }

    @Test
    public void nativeAdLoadsOnce() {
        i ad = new i(app, "native-1");
        ad.a(new NativeAdListener() {
            public void onAdLoaded() {
                calls[0]++;
            }

            public void onAdClicked() {
            }
        });
        ad.a(l.HEIGHT_400);
        assertEquals(HeightOption.HEIGHT_400, ad.a_3.height);
        ad.e();
        try {
            ad.e();
            fail("second load");
        } catch (IllegalStateException expected) {
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls[0]);
        assertTrue(ad.f());
        assertNull(ad.d());
    }

    @Test
    public void sizesHeightsAndModesMap() throws Exception {
        assertEquals(AdSizeSpec.INTERSTITIAL, d.a.a());
        assertEquals(AdSizeSpec.BANNER_HEIGHT_50, d.b.a());
        assertNotEquals(d.a, d.b);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(d.b);
        Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(d.b, copy);
        assertEquals(-1 * 31 + 50, copy.hashCode());

        assertEquals(l.HEIGHT_300, l.a(HeightOption.HEIGHT_300));
        assertEquals(l.HEIGHT_400, l.a(l.HEIGHT_400.b));
        assertNull(l.a(HeightOption.HEIGHT_100));
        assertEquals(o.HEIGHT_100, o.a(HeightOption.HEIGHT_100));
        assertEquals(o.HEIGHT_120, o.a(o.HEIGHT_120.a));
        assertNull(o.a(HeightOption.HEIGHT_300));

        assertEquals(1, p.a(0));
        assertEquals(2, p.a(2));
        assertEquals(3, p.a(3));
        assertEquals(1, p.a(7));
    }

    @Test
    public void adChoicesExpandsOnTapAndRetractsAfterThreeSeconds() {
        AdChoicesView view = new AdChoicesView(app, new i(app, "native-2"), true);
        // No icon: the "AdChoices" label always shows and a tap opens the (absent) link.
        assertEquals("AdChoices", view.d.getText().toString());
        assertTrue(view.c);
        assertTrue(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP)));

        // Collapsed as with an icon: a tap widens it by the label width plus 4 dp.
        view.c = false;
        view.layout(0, 0, 40, 36);
        Paint paint = new Paint();
        paint.setTextSize(view.d.getTextSize());
        int gain = Math.round(paint.measureText("AdChoices") + 4 * view.b);
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertTrue(view.c);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(40 + gain, view.getLayoutParams().width);
        assertEquals(gain, view.d.getLayoutParams().width);

        // Three seconds on it retracts from its laid-out width to the width before the tap.
        view.layout(0, 0, 40 + gain, 36);
        ShadowLooper.idleMainLooper(2800, TimeUnit.MILLISECONDS);
        assertTrue(view.c);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(40, view.getLayoutParams().width);
        assertEquals(0, view.d.getLayoutParams().width);
        assertFalse(view.c);
    }

    private static MotionEvent touch(int action) {
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 5, 5, 0);
    }
}
