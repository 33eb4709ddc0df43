package com.lorsalin.luckytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.playandwin.game.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The daily check-in screen, fffgfg. */
@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.phone();
        TestEnv.login("");
    }

    private static String claim() {
        TextView message = Robolectric.buildActivity(fffgfg.class).setup().get().findViewById(R.id.lblmsg);
        assertTrue(TestEnv.waitFor(() -> message.getText().length() > 0));
        return message.getText().toString();
    }

    @Test
    public void firstClaimPaysSecondIsRefused() {
        assertEquals("You have earned today reward.", claim());
        assertEquals("Daily Bonus Add Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("You already get daily Bonus.", claim());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("10", TestEnv.post("/balance", TestEnv.user()).optJSONObject("data").optString("balance"));
    }

    @Test
    public void staleTokenIsResentAndNonJsonGetsParseError() {
        server.staleTokens();
        assertEquals("You have earned today reward.", claim());

        server.nonJsonOnce();
        fffgfg screen = Robolectric.buildActivity(fffgfg.class).setup().get();
        assertTrue(TestEnv.waitFor(() -> ShadowToast.shownToastCount() == 2));
        assertEquals("Parsing error! Please try again after some time!!", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) screen.findViewById(R.id.lblmsg)).getText().toString());
    }
}
