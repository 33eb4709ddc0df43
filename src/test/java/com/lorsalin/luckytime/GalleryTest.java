/*
 * Tests the frame gallery. pageThrough opens DrawActivity, taps a list row, follows into the
 * FullDetails screen it starts, taps "Next" until the counter reads last / last with the expected
 * last image, then taps "Next" once more, which makes the screen claim the bonus from the server.
 * The server keeps state across calls in a test, so a second set on the same day is refused.
 */
package com.lorsalin.luckytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.playandwin.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsHelper;

/** The frame gallery: DrawActivity's list and FullDetails' pages. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Taps the row in DrawActivity's list and pages through the set it opens; returns the set's screen. */
    private static Activity pageThrough(int row, int last, int lastImage) throws Exception {
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class).setup().get();
        ListView list = draw.findViewById(R.id.listviewmain);
        // Lets the list lay out its rows first; otherwise getChildAt(row) could return null. The
        // row index is passed as both position and id.
        ShadowLooper.idleMainLooper();
        list.performItemClick(list.getChildAt(row), row, row);
        Activity details = TestEnv.follow(draw);
        TextView count = details.findViewById(R.id.lblcount);
        // The counter starts at 0 before any "Next" tap.
        assertEquals("0 / " + last, count.getText().toString());
        for (int i = 1; i <= last; i++) {
            click(details, "Next");
        }
        assertEquals(last + " / " + last, count.getText().toString());
        // Compares the drawable resource the image background was created from with the expected
        // last image.
        assertEquals(lastImage, shadowOf(details.findViewById(R.id.imgmain).getBackground()).getCreatedFromResId());
        // One tap past the last image starts the bonus claim.
        click(details, "Next");
        return details;
    }

    /**
     * Taps the first touchable TextView whose text equals the label exactly; throws AssertionError
     * when none matches, so a renamed button fails the test at once.
     */
    private static void click(Activity activity, String button) {
        for (android.view.View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(button)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    @Test
    public void lastImageClaimsBonusOncePerDay() throws Exception {
        TestEnv.login("");
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), PrefsHelper.fbFullIdKey, "test-fb-fullscreen");
        // Row 2 opens a set of 12 images ending in p1019_12; after the paid claim the screen
        // finishes.
        Activity first = pageThrough(2, 12, R.drawable.p1019_12);
        assertTrue(TestEnv.waitFor(first::isFinishing));
        assertEquals("Bonus Add Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("10", TestEnv.post("/balance", TestEnv.user()).optJSONObject("data").optString("balance"));

        // A second set on the same day, row 4 with 13 images, is refused: the screen stays open
        // and its progress dialog is closed.
        Activity second = pageThrough(4, 13, R.drawable.p1077_13);
        assertTrue(TestEnv.waitFor(() -> ShadowToast.showedToast("Your Today Task Completed,Try Tommorow !")));
        assertFalse(second.isFinishing());
        assertFalse(((FullDetails) second).progressDialog.isShowing());
    }

    @Test
    public void replyWithoutStatusClosesTheWait() throws Exception {
        TestEnv.login("");
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), PrefsHelper.fbFullIdKey, "test-fb-fullscreen");
        // The next server reply has no status field; the screen must show the parse error and
        // close its progress dialog.
        TestEnv.server().bareOnce();
        Activity details = pageThrough(1, 16, R.drawable.p1010_16);
        assertTrue(TestEnv.waitFor(() -> ShadowToast.showedToast("Parsing error! Please try again after some time!!")));
        assertFalse(((FullDetails) details).progressDialog.isShowing());
    }
}
