/*
 * Tests the install-task screen. Accepting a task shows a fullscreen ad; clicking the ad counts an
 * attempt and blocks further accepts for a cooldown. On resume, the screen compares launcher apps:
 * a new one is reported as an install, while a second ad click with no install reports a
 * rejection. canAcceptTask, attemptCount and adCompleted are static, so setUp resets them before
 * each test.
 */
package com.lorsalin.luckytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.playandwin.game.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class InstallActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept as a controller rather than an activity so tests can drive pause and resume.
     */
    private ActivityController<InstallActivity> screen;
    private TextView count;

    @Before
    public void setUp() throws Exception {
        TestEnv.login("");
        PrefsHelper.putStringPref(app, PrefsHelper.fbFullIdKey, "test-fb-fullscreen");
        // The task state is static and outlives an activity: each test starts as a fresh process would.
        InstallActivity.canAcceptTask = true;
        InstallActivity.attemptCount = 0;
        InstallActivity.adCompleted = false;
    }

    /**
     * Builds the screen and waits until the label reads "Install : done / total" as the server
     * reports.
     */
    private void open(String counts) {
        screen = Robolectric.buildActivity(InstallActivity.class).setup();
        count = screen.get().findViewById(R.id.lblinstall);
        assertTrue(TestEnv.waitFor(() -> count.getText().toString().equals("Install : " + counts)));
    }

    /** Taps accept; the interstitial loads and shows; a tap on the ad's text is a click. */
    private void acceptAndClickAd() {
        screen.get().findViewById(R.id.btnaccept).performClick();
        // Runs posted work so the ad loads and its dialog is shown.
        ShadowLooper.idleMainLooper();
        // The ad's content view's first child is a TextView naming the fullscreen id stored in
        // setUp.
        TextView ad = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad: test-fb-fullscreen", ad.getText().toString());
        ad.performClick();
        // Runs the work the click posted, so attemptCount and the cooldown are set before the
        // caller checks them.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Registers an activity with a MAIN/LAUNCHER filter, so a query for launcher apps finds one
     * more package than before.
     */
    private void addLauncherApp(String pkg) throws Exception {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    @Test
    public void adClickStartsCooldownAndNewLauncherAppIsReported() throws Exception {
        open("0 / 5");
        acceptAndClickAd();
        assertEquals(1, InstallActivity.attemptCount);
        screen.get().findViewById(R.id.btnaccept).performClick();
        // During the cooldown the accept button is refused.
        assertEquals("Try After Some Time", ShadowToast.getTextOfLatestToast());

        addLauncherApp("com.example.newgame");
        // Resume makes the screen compare launcher apps and find the new package.
        screen.pause().resume();
        assertTrue(ShadowToast.showedToast("App install Done"));
        assertTrue(TestEnv.waitFor(() -> count.getText().toString().equals("Install : 1 / 5")));
        assertEquals("Your Task Completed Successfully !", ShadowToast.getTextOfLatestToast());
        // The reported install credits 10 to the user's balance on the server.
        assertEquals("10", balance());

        // Three minutes on, tasks are accepted again.
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        // 181 seconds passes the three-minute cooldown by one second.
        assertTrue(InstallActivity.canAcceptTask);
    }

    @Test
    public void twoAdClicksWithoutInstallReportRejection() throws Exception {
        open("0 / 5");
        acceptAndClickAd();
        // After one click without an install, resume reports no rejection yet.
        screen.pause().resume();
        assertFalse(ShadowToast.showedToast("Your Task Rejected"));
        ShadowLooper.idleMainLooper(181, TimeUnit.SECONDS);
        acceptAndClickAd();
        screen.pause().resume();
        assertTrue(ShadowToast.showedToast("Your Task Rejected"));
        // The rejection resets the attempt count to 0.
        assertEquals(0, InstallActivity.attemptCount);
        // The server's rejection reply arrives as a later toast, and the install count stays
        // unchanged.
        assertTrue(TestEnv.waitFor(() -> "Your task rejected".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Install : 0 / 5", count.getText().toString());
    }

    @Test
    public void equalCountsMeanTodaysTaskIsDone() throws Exception {
        // Five posts to /work for this user bring the count to 5 / 5 before the screen opens.
        Map<String, String> install = TestEnv.user();
        install.put("dump", "1");
        for (int i = 0; i < 5; i++) {
            TestEnv.post("/work", install);
        }
        open("5 / 5");
        screen.get().findViewById(R.id.btnaccept).performClick();
        assertEquals("Your today task completed!", ShadowToast.getTextOfLatestToast());
        // Accept is refused when the counts are equal, so no ad click is counted.
        assertEquals(0, InstallActivity.attemptCount);
    }

    private static String balance() {
        return TestEnv.post("/balance", TestEnv.user()).optJSONObject("data").optString("balance");
    }
}
