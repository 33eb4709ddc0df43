/*
 * Tests the daily check-in screen fffgfg against the test API server from TestEnv. Each test logs
 * in and stores a native ad id, then opens the screen and reads the message it shows once the
 * server replies. Each claim() builds a fresh screen, so a second claim in one test sees the
 * server state the first claim left behind.
 */
package com.lorsalin.luckytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.playandwin.game.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import unnamed.PrefsHelper;

/** The daily check-in screen, fffgfg. */
@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {
    /**
     * Kept from setUp so a test can change how the server answers its next requests.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.phone();
        TestEnv.login("");
        // Stored before any screen is built, so the screen finds the ad id when it is created.
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), PrefsHelper.nativeIdKey, "fb-native");
    }

    /**
     * Static and overwritten by every claim(), so after a claim it holds the newest screen for the
     * test to inspect.
     */
    private static fffgfg screen;

    /**
     * Builds and starts a new screen, waits until the message label has any text, and returns that
     * text; if the label stays empty for as long as waitFor allows, the assert fails the test.
     */
    private static String claim() {
        screen = Robolectric.buildActivity(fffgfg.class).setup().get();
        TextView message = screen.findViewById(R.id.lblmsg);
        assertTrue(TestEnv.waitFor(() -> message.getText().length() > 0));
        return message.getText().toString();
    }

    @Test
    public void firstClaimPaysSecondIsRefused() {
        assertEquals("You have earned today reward.", claim());
        assertEquals("Daily Bonus Add Successfully.", ShadowToast.getTextOfLatestToast());
        // The native ad is rendered into its container once it has loaded.
        LinearLayout ads = screen.findViewById(R.id.native_ad_container);
        assertTrue(TestEnv.waitFor(() -> ads.getChildCount() == 1));
        assertEquals("You already get daily Bonus.", claim());
        // The refused second claim adds no toast, so the count stays at the single success toast.
        assertEquals(1, ShadowToast.shownToastCount());
        // One paid claim and one refusal leave the balance at 10, so only the first claim was
        // credited.
        assertEquals("10", TestEnv.post("/balance", TestEnv.user()).optJSONObject("data").optString("balance"));
    }

    @Test
    public void staleTokenIsResentAndNonJsonGetsParseError() {
        // The server now treats tokens as stale, yet the claim still earns the reward.
        server.staleTokens();
        assertEquals("You have earned today reward.", claim());

        server.nonJsonOnce();
        screen = Robolectric.buildActivity(fffgfg.class).setup().get();
        // Two toasts in all: the earlier success toast and the parse error for the unreadable
        // reply; the label stays empty.
        assertTrue(TestEnv.waitFor(() -> ShadowToast.shownToastCount() == 2));
        assertEquals("Parsing error! Please try again after some time!!", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) screen.findViewById(R.id.lblmsg)).getText().toString());
    }
}
