/*
 * Checks the slide menu against the local API server, after logging in through TestEnv.login so
 * that requests carry a valid user and session. The first test posts an install through workPath,
 * then checks that opening the menu stores the day's counters and that the Today Task pane shows
 * them. The second test taps every menu entry. Rows 0 to 8 must start a declared activity. Rows 9
 * to 11 must hide the list and show a pane in place, which back dismisses, and a final back on the
 * bare list must finish the activity.
 */
package com.lorsalin.luckytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalin.luckytime.fragment.ChatFragment;
import com.lorsalin.luckytime.fragment.MobiRechargeFragment;
import com.lorsalin.luckytime.fragment.NotificationFragment;
import com.lorsalin.luckytime.fragment.TodayTaskFragment;
import com.lorsalin.luckytime.fragment.UserLevelFragment;
import com.playandwin.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import unnamed.NetworkUtils;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SlideMenuActivityTest {

    @Test
    public void worksheetCountersAreStoredAndShown() throws Exception {
        TestEnv.login("");
        Map<String, String> install = TestEnv.user();
        // Extra fields are added to the user's own before posting to workPath, after which the
        // counters fetched by the menu read 4 remaining installs and 5 for each other counter.
        install.put("dump", "1");
        install.put("referral", "");
        install.put("android_id", "a0b1c2d3e4f5a6b7");
        TestEnv.post(NetworkUtils.workPath, install);
        SlideMenuActivity menu = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
        // Opening the menu starts InstallService, and its counters are written by background work.
        assertEquals(InstallService.class.getName(), shadowOf(menu).getNextStartedService().getComponent().getClassName());
        // Replies arrive off the main thread, so this waits for remainingInstallKey to appear
        // before any key is read; assertTrue fails the test if the wait times out.
        assertTrue(TestEnv.waitFor(() -> PrefsHelper.getStringPref(menu, PrefsHelper.remainingInstallKey, null) != null));
        String[][] stored = {{PrefsHelper.todayClickKey, "5"}, {PrefsHelper.todayImpressionKey, "5"},
                {PrefsHelper.todayInstallKey, "5"}, {PrefsHelper.remainingClickKey, "5"},
                {PrefsHelper.remainingImpressionKey, "5"}, {PrefsHelper.remainingInstallKey, "4"}};
        for (String[] pair : stored) {
            // The key is the assertion message, so a failure names which counter was wrong.
            assertEquals(pair[0], pair[1], PrefsHelper.getStringPref(menu, pair[0], null));
        }
        // Today Task (TodayTaskFragment) shows them.
        shadowOf((ListView) menu.findViewById(R.id.menuList)).performItemClick(9);
        ShadowLooper.idleMainLooper();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.menuContent) instanceof TodayTaskFragment);
        // The ids line up index by index with stored, so label i must show stored[i][1]; for
        // example, lblremaininstall at index 5 must read 4.
        int[] ids = {R.id.lblclcik, R.id.lblimpression, R.id.lblinstall, R.id.lblremainclick, R.id.lblremainimpression,
                R.id.lblremaininstall};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(stored[i][0], stored[i][1], ((TextView) menu.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        TestEnv.login("");
        SlideMenuActivity menu = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
        ListView list = menu.findViewById(R.id.menuList);
        // These are the rows and the class each should start, in list order; the label check
        // catches a reordered list before the click.
        Object[][] screens = {{"Spin Wheel", SpinActivity.class}, {"Flip Coin", FlipCoinActivity.class},
                {"Daily Bonus", fffgfg.class}, {"Frames", DrawActivity.class}, {"Task", TaskActivity.class},
                {"Chat", ChatFragment.class}, {"Notification", NotificationFragment.class},
                {"My Team", UserLevelFragment.class}, {"Privacy Policy", PrivacyActivity.class}};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i][0], list.getItemAtPosition(i));
            shadowOf(list).performItemClick(i);
            // getNextStartedActivity consumes the intent, so each pass sees only the activity
            // started by its own click.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(((Class<?>) screens[i][1]).getName(), started.getComponent().getClassName());
            // resolveActivity finds the component only if the manifest declares it, so an entry
            // pointing at an undeclared class fails here.
            assertNotNull("declared", menu.getPackageManager().resolveActivity(started, 0));
        }
        // These rows open in place, each with the container that must become visible; Withdraw has
        // no fragment class to check, only its pager.
        Object[][] panes = {{"Today Task", TodayTaskFragment.class, R.id.menuContent},
                {"Mobile Recharge", MobiRechargeFragment.class, R.id.menuContent},
                {"Withdraw", null, R.id.withdrawPager}};
        for (int i = 0; i < panes.length; i++) {
            assertEquals(panes[i][0], list.getItemAtPosition(9 + i));
            shadowOf(list).performItemClick(9 + i);
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(View.VISIBLE, menu.findViewById((Integer) panes[i][2]).getVisibility());
            if (panes[i][1] != null) {
                assertTrue(((Class<?>) panes[i][1]).isInstance(menu.getSupportFragmentManager().findFragmentById(R.id.menuContent)));
            }
            // Back with a pane open must bring the list back rather than finish the activity.
            menu.onBackPressed();
            assertEquals(View.VISIBLE, list.getVisibility());
        }
        // The withdraw pager holds two pages after it has been opened.
        assertEquals(2, ((ViewPager) menu.findViewById(R.id.withdrawPager)).getAdapter().getCount());
        // With the list showing again, back finishes the menu.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
