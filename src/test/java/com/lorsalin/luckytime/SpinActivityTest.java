/*
 * Checks the spin screen: the spin count and coin total on two buttons, the posting of the prize
 * the wheel stops on, the colour of the drawn labels, and what happens once no spin is left. spin
 * taps play, advances the clock past the wheel's stop, and works out from the wheel's rotation
 * which of the eight 45-degree sectors sits under the arrow. The expected prize therefore comes
 * from the wheel itself, not from a fixed value. completed() reads the server's spinTaskPath reply
 * to confirm the spin count and points it recorded.
 */
package com.lorsalin.luckytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.TextView;

import com.lanlador.mylibrary.wheelview.LuckyWheel;
import com.playandwin.game.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.NetworkUtils;

@RunWith(RobolectricTestRunner.class)
public class SpinActivityTest {
    /** The wheel's labels, sector by sector. */
    private static final String[] LABELS = {"0", "1", "2", "5", "10", "20", "50", "100"};
    private SpinActivity activity;

    private void open() {
        activity = Robolectric.buildActivity(SpinActivity.class).setup().get();
    }

    private void assertShows(String left, String coins) {
        // The two buttons are joined with a space; for example, 9 spins left and 5 coins give
        // "Left\n9 Coins\n5".
        String expected = "Left\n" + left + " Coins\n" + coins;
        // The result of the wait is ignored, and the assertEquals after it gives a readable
        // failure if the text never arrives.
        TestEnv.waitFor(() -> expected.equals(text(R.id.btn_left) + " " + text(R.id.btn_right)));
        assertEquals(expected, text(R.id.btn_left) + " " + text(R.id.btn_right));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertToast(String text) {
        TestEnv.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Taps play, lets the wheel turn until it stops, and returns the label under the arrow (at the top). */
    private String spin() {
        activity.findViewById(R.id.btn_play).performClick();
        // 16.5 seconds are advanced in 100 ms steps, which must be enough for the wheel to stop,
        // as the next assertion checks.
        TestEnv.advance(16500);
        LuckyWheel wheel = activity.findViewById(R.id.lwv);
        assertFalse(wheel.wheelView.spinning);
        // The arrow sits at 270 degrees. Subtracting the rotation and normalising into 0 to 360
        // gives the sector angle under it. For example, a rotation of 1000 gives -730, then -10
        // after % 360, then 350, which is index 7 and label 100.
        float top = ((270 - wheel.wheelView.getRotation()) % 360 + 360) % 360;
        return LABELS[(int) (top / 45)];
    }

    private static JSONObject completed() throws Exception {
        return TestEnv.post(NetworkUtils.spinTaskPath, TestEnv.user()).getJSONObject("completed");
    }

    @Test
    public void spinPostsThePrizeItStoppedOn() throws Exception {
        TestEnv.login("");
        open();
        assertShows("10", "0");
        activity.findViewById(R.id.btn_install).performClick();
        // Before any spin, the install button only shows a toast and starts nothing.
        assertEquals("Please First Complete All Spin", ShadowToast.getTextOfLatestToast());
        String prize = spin();
        // The toast and the updated buttons must name the same label that spin computed from the
        // stop position.
        assertToast("Win " + prize + " Coins");
        assertShows("9", prize);
        // completed() posts a new request on each call, so each assertion reads the server's
        // current count or points.
        assertEquals(1, completed().getInt("spin"));
        assertEquals(prize, completed().getString("today_points"));

        // A stale token: the next prize gets "9" and is posted again.
        TestEnv.phone().staleTokens();
        // The expected total is the two prizes added as integers and compared as a string; for
        // example, 5 and 20 give "25".
        String total = String.valueOf(Integer.parseInt(prize) + Integer.parseInt(spin()));
        assertShows("8", total);
        assertEquals(2, completed().getInt("spin"));
        assertEquals(total, completed().getString("today_points"));
    }

    @Test
    public void wheelLabelsAreDrawnInBlack() throws Exception {
        TestEnv.login("");
        open();
        List<String> drawn = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888)) {
            // Only drawTextOnPath is overridden, so each label is recorded with its paint colour
            // in hex, in drawing order.
            @Override
            public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
                drawn.add(text + " #" + Integer.toHexString(paint.getColor()));
            }
        };
        ((LuckyWheel) activity.findViewById(R.id.lwv)).wheelView.draw(canvas);
        List<String> expected = new ArrayList<>();
        for (String label : LABELS) {
            // ff000000 is opaque black in ARGB.
            expected.add(label + " #ff000000");
        }
        assertEquals(expected, drawn);
    }

    @Test
    public void noSpinLeftBlocksPlayAndOpensInstall() throws Exception {
        TestEnv.login("");
        Map<String, String> coin = TestEnv.user();
        // Ten getCoin posts of 1 point each leave the server reporting no spins left and 10 coins,
        // which the screen must show on opening.
        coin.put("points", "1");
        coin.put("android_id", "a0b1c2d3e4f5a6b7");
        for (int i = 0; i < 10; i++) {
            TestEnv.post(NetworkUtils.getCoinPath, coin);
        }
        TestEnv.phone().staleTokens(); // the status request gets "9" and is sent again
        open();
        assertShows("0", "10");
        activity.findViewById(R.id.btn_play).performClick();
        assertEquals("Your Today Spin Completed,Try Tomorrow", ShadowToast.getTextOfLatestToast());
        // Play is refused before the wheel starts, so spinning stays false.
        assertFalse(((LuckyWheel) activity.findViewById(R.id.lwv)).wheelView.spinning);
        activity.findViewById(R.id.btn_install).performClick();
        // With no spin left, install starts InstallActivity instead of showing the toast seen in
        // the first test.
        assertEquals(InstallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
