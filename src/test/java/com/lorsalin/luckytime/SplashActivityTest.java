/*
 * Checks the splash screen's start-up paths. A new user reaches login after the delay. A logged-in
 * user gets the ad settings stored and reaches the menu. A failed status request shows a toast. An
 * installed package the splash rejects blocks start with an error dialog. With no database file,
 * no request is sent. launch clears NetworkUtils.baseUrl, so the splash must read it from the file
 * named by the firebase.database.file property, and next polls until an activity start is
 * recorded, then returns its class name.
 */
package com.lorsalin.luckytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.playandwin.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.SessionStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the splash with the base URL unset, as on a fresh start; the database file gives it. */
    private static Activity launch() {
        // Clearing the URL forces the splash to read it back from the database file; otherwise a
        // URL left by TestEnv.phone would hide a failed read.
        NetworkUtils.baseUrl = "";
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static String next(Activity from) {
        // Starts follow replies that arrive on background threads, so the test waits for one
        // before taking it.
        assertTrue(TestEnv.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUserReachesLoginAfterTheDelay() throws Exception {
        TestEnv.phone();
        Activity splash = launch();
        // No start by 2800 ms but one by 3100 ms places the hand-off between those two times.
        TestEnv.advance(2800);
        assertNull("nothing before the delay", shadowOf(splash).peekNextStartedActivity());
        TestEnv.advance(300);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserGetsAdSettingsAndTheMenu() throws Exception {
        TestEnv.login("");
        Activity splash = launch();
        TestEnv.advance(3100);
        assertEquals(SlideMenuActivity.class.getName(), next(splash));
        // Each ad key paired with the value the server's settings reply gives it; the key serves
        // as the failure message.
        String[][] stored = {{PrefsHelper.bannerIdKey, "test-banner"}, {PrefsHelper.banner2IdKey, "test-banner2"},
                {PrefsHelper.banner3IdKey, "test-banner3"}, {PrefsHelper.interstitialIdKey, "test-interstitial"},
                {PrefsHelper.isAdmobKey, "1"}, {PrefsHelper.nativeIdKey, "test-fb-native"},
                {PrefsHelper.fbFullIdKey, "test-fb-fullscreen"}, {PrefsHelper.fbBidKey, "test-fb-banner"},
                {PrefsHelper.startIdKey, "test-startapp"}};
        for (String[] pair : stored) {
            assertEquals(pair[0], pair[1], PrefsHelper.getStringPref(splash, pair[0], null));
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedUserStatusRequestIsShown() throws Exception {
        TestEnv.login("");
        Activity splash = launch();
        TestEnv.advance(3000);
        // The session reply is in once the main looper has it; the next request, the user status, fails.
        for (int wait = 0; wait < 3000 && shadowOf(Looper.getMainLooper()).isIdle(); wait++) {
            Thread.sleep(5);
        }
        // nonJsonOnce makes the server's next reply something other than JSON, which the app must
        // report as a failure.
        TestEnv.server().nonJsonOnce();
        assertTrue(TestEnv.waitFor(() -> "Fail,Try Again".equals(ShadowToast.getTextOfLatestToast())));
        // After the failed request, no activity is started.
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void captureAppInstalledShowsErrorAndSendsNothing() throws Exception {
        TestEnv.phone();
        PackageInfo capture = new PackageInfo();
        capture.packageName = "org.sandroproxy";
        // The package is installed through the shadow package manager before the splash is built,
        // so the splash's check sees it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(capture);
        // The session token is taken before launch; if it is unchanged afterwards, no reply
        // reached SessionStore.
        String token = SessionStore.getSessionToken();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error Code : 36. error: illegal App Found",
                ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        // Four seconds exceeds the hand-off time of a normal start, so an unblocked splash would
        // have moved on by now.
        TestEnv.advance(4000);
        assertEquals("no reply came in", token, SessionStore.getSessionToken());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The dialog's submit button must finish the splash.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noDatabaseFileSendsNoRequestAndDoesNotCrash() throws Exception {
        TestEnv.phone();
        String file = System.getProperty("firebase.database.file");
        // Without the property the splash has no file to read, so the base URL must stay the empty
        // string that launch set.
        System.clearProperty("firebase.database.file");
        try {
            String token = SessionStore.getSessionToken();
            Activity splash = launch();
            TestEnv.advance(4000);
            assertEquals("", NetworkUtils.baseUrl);
            assertEquals("no reply came in", token, SessionStore.getSessionToken());
            assertNull(shadowOf(splash).peekNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            // The property is restored in finally because TestEnv.server sets it only while the
            // server is still null, so later tests in this process would otherwise run without it.
            System.setProperty("firebase.database.file", file);
        }
    }
}
