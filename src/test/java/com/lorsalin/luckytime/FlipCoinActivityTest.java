/*
 * Tests the coin-flip screen against the test server. open() waits until the completed count has
 * loaded from the server and checks the daily total of 10. Tests then tap a side and the flip
 * button, advance the clock past the flip, and read the result from the static
 * FlipCoinActivity.isFlipping and FlipCoinActivity.currentDialog. Because those fields are static,
 * they hold the latest activity's state rather than state tied to one screen.
 */
package com.lorsalin.luckytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.playandwin.game.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class FlipCoinActivityTest {
    private FlipCoinActivity screen;

    @Before
    public void setUp() throws Exception {
        TestEnv.login("");
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), PrefsHelper.fbFullIdKey, "test-fb-fullscreen");
    }

    /**
     * Builds the screen and waits for "Complete : " plus the expected count, which shows the
     * status reply has arrived.
     */
    private void open(String complete) {
        screen = Robolectric.buildActivity(FlipCoinActivity.class).setup().get();
        TextView label = screen.findViewById(R.id.lblComplete);
        assertTrue(TestEnv.waitFor(() -> label.getText().toString().equals("Complete : " + complete)));
        assertEquals("Total : 10", ((TextView) screen.findViewById(R.id.lblTotal)).getText().toString());
    }

    @Test
    public void chosenSideFlipsAndOkPostsResult() throws Exception {
        open("0");
        screen.findViewById(R.id.btnRollDice).performClick();
        assertEquals("Please select any one coin side!!!", ShadowToast.getTextOfLatestToast());
        // With no side chosen, the tap only shows a toast and no flip starts.
        assertFalse(FlipCoinActivity.isFlipping);

        screen.findViewById(R.id.Heads).performClick();
        screen.findViewById(R.id.btnRollDice).performClick();
        assertTrue(FlipCoinActivity.isFlipping);
        // 3500 ms of clock time is enough for the flip to end and clear isFlipping.
        TestEnv.advance(3500);
        assertFalse(FlipCoinActivity.isFlipping);
        // The outcome is random, so every later expectation branches on it: Heads gives "Hurry!",
        // 5 coins and the bonus toast; Tails gives "Oops!", 0 coins and no bonus toast.
        boolean win = ((TextView) screen.findViewById(R.id.lblAns)).getText().toString().equals("Heads");
        TextView title = FlipCoinActivity.currentDialog.findViewById(R.id.lblTitle);
        TextView message = FlipCoinActivity.currentDialog.findViewById(R.id.lblMessage);
        assertEquals(win ? "Hurry!" : "Oops!", title.getText().toString());
        assertEquals(win ? "Its's Heads\nyou win the toss" : "Its's Tails\n and you select Heads\nyou loss the toss",
                message.getText().toString());

        // OK sends the result to the server; the completed count then goes from 0 to 1.
        FlipCoinActivity.currentDialog.findViewById(R.id.btnOk).performClick();
        TextView complete = screen.findViewById(R.id.lblComplete);
        assertTrue(TestEnv.waitFor(() -> complete.getText().toString().equals("Complete : 1")));
        assertEquals(win ? "5" : "0", ((TextView) screen.findViewById(R.id.lblCoins)).getText().toString());
        assertEquals(win, ShadowToast.showedToast("Bonus Add Successfully"));
    }

    @Test
    public void noTossLeftToday() throws Exception {
        // Ten posts to /today_coin for this user use up the day's tosses, so the screen opens with
        // 10 of its total of 10 done.
        Map<String, String> toss = TestEnv.user();
        toss.put("dump", "0");
        for (int i = 0; i < 10; i++) {
            TestEnv.post("/today_coin", toss);
        }
        open("10");
        screen.findViewById(R.id.btnRollDice).performClick();
        assertEquals("Your Today Task Complete,Please Try Tomorrow", ShadowToast.getTextOfLatestToast());
        assertFalse(FlipCoinActivity.isFlipping);
    }

    @Test
    public void flipBeforeTheStatusArrivesAsksForAConnection() {
        // With no active network, the status is never fetched, so the flip tap comes before any
        // count is known.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        screen = Robolectric.buildActivity(FlipCoinActivity.class).setup().get();
        screen.findViewById(R.id.Heads).performClick();
        screen.findViewById(R.id.btnRollDice).performClick();
        // Two toasts in all, the latest being the connection message, and no flip starts.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(FlipCoinActivity.isFlipping);
    }

    @Test
    public void secondTapWhileFlippingGivesOneResult() throws Exception {
        open("0");
        screen.findViewById(R.id.Heads).performClick();
        screen.findViewById(R.id.btnRollDice).performClick();
        // The second tap arrives while the first flip is still running; only one dialog with an OK
        // button may result.
        screen.findViewById(R.id.btnRollDice).performClick();
        TestEnv.advance(3500);
        assertFalse(FlipCoinActivity.isFlipping);
        // One result dialog (the ad stand-in shows its own dialogs too)
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.btnOk) != null).count());
    }
}
