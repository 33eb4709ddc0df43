/*
 * Checks the privacy screen under Robolectric. Each test stores the two ad unit ids in
 * preferences, builds the activity, and then checks three things: that the bundled privacy page is
 * loaded into the web view, which ad texts appear, and whether the back control closes the screen.
 * Ads here are text views reading "Ad: " plus the stored id, so the assertions read them through
 * TestEnv.texts.
 */
package com.lorsalin.luckytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.playandwin.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /** Opens the page with the ad ids a login would have stored. */
    private static PrivacyActivity open(String bannerId, String interstitialId) {
        // Both ids are written before the activity is built, so its creation already sees them.
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), PrefsHelper.fbBidKey, bannerId);
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), PrefsHelper.fbFullIdKey, interstitialId);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Runs work posted to the main looper during setup, so anything delivered that way is in
        // place before the assertions.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void assertPageLoaded(PrivacyActivity activity) throws Exception {
        WebView page = activity.findViewById(R.id.webview1);
        // This only compares the last URL handed to the web view. The next check reads the asset
        // itself, so a missing privacy.html, or one without the word, fails even though
        // Robolectric renders nothing.
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream in = activity.getAssets().open("privacy.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).toLowerCase().contains("privacy"));
        }
    }

    @Test
    public void pageLoadsWithItsAdsAndBackCloses() throws Exception {
        PrivacyActivity activity = open("test-fb-banner", "test-fb-fullscreen");
        assertPageLoaded(activity);
        assertEquals(Arrays.asList("Ad: test-fb-banner"), TestEnv.texts(activity.findViewById(R.id.rlbottamad)));
        // getLatestDialog returns the most recently created dialog, which here is the
        // interstitial; its decor view holds the fullscreen ad text.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(Arrays.asList("Ad: test-fb-fullscreen"), TestEnv.texts(ad.getWindow().getDecorView()));
        // The first child of the content frame is the layout root, and its first child is the back
        // control, whose click must finish the activity.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAdIdsFailQuietly() throws Exception {
        PrivacyActivity activity = open("", "");
        assertPageLoaded(activity);
        // With empty ids no dialog is created at all, so getLatestDialog gives null rather than a
        // hidden dialog.
        assertNull("no interstitial shown", ShadowDialog.getLatestDialog());
        // show() returning false confirms that no ad was loaded, not merely that the dialog was
        // kept hidden.
        assertFalse("nothing loaded to show", activity.adInterstitial.show());
        assertTrue(TestEnv.texts(activity.findViewById(R.id.rlbottamad)).isEmpty());
        assertFalse(activity.isFinishing());
    }
}
