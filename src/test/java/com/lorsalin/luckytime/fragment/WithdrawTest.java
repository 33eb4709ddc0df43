/*
 * Holds helpers shared with other screen tests, plus one test of the Paytm payout screen (menu
 * entry 11). earn50 credits 50 through two server posts, open clicks a menu entry, and history
 * reads the first history row. The test sees an overdraw of 51 against 50 refused locally. It then
 * sees a non-JSON reply turn into a connection toast, and a stale-token reply make the request
 * post again. After the success the balance is 30 and the history shows 20 as pending.
 */
package com.lorsalin.luckytime.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalin.luckytime.SlideMenuActivity;
import com.lorsalin.luckytime.TestEnv;
import com.playandwin.game.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apiserver.ApiServer;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /** Earns 50 through the server: the check-in (10) and a spin of 40. */
    static void earn50() {
        // 10 for the check-in plus 40 for the spin gives the 50 the screens expect.
        TestEnv.post(NetworkUtils.checkinEarnPath, TestEnv.user());
        Map<String, String> spin = TestEnv.user();
        spin.put("points", "40");
        TestEnv.post(NetworkUtils.getCoinPath, spin);
    }

    static void open(SlideMenuActivity menu, int entry) {
        // Clicks the drawer list item at position entry, then pauses with an always-true waitFor.
        shadowOf((ListView) menu.findViewById(R.id.menuList)).performItemClick(entry);
        TestEnv.waitFor(() -> true);
    }

    /** The first history row's texts and status icon. */
    static String history(SlideMenuActivity menu) {
        ListView list = menu.findViewById(R.id.listview_withdraw);
        // Waits for at least one row, because the history loads asynchronously.
        assertTrue(TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        View row = list.getAdapter().getView(0, null, list);
        // Reads which drawable resource made the status icon's background.
        int icon = shadowOf(row.findViewById(R.id.imgstatus).getBackground()).getCreatedFromResId();
        // Example result: "[20 ₹, <mobile>] pending". Any other icon shows its numeric resource id
        // instead.
        return TestEnv.texts(row).subList(0, 2) + (icon == R.drawable.pending ? " pending" : " " + icon);
    }

    @Test
    public void payoutWithinTheBalanceIsPendingAndAboveItRefused() throws Exception {
        // Keeps the ApiServer so the test can script the replies below.
        ApiServer api = TestEnv.phone();
        JSONObject me = TestEnv.login("");
        earn50();
        SlideMenuActivity menu = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
        open(menu, 11);
        ViewPager pager = menu.findViewById(R.id.withdrawPager);
        // Joins the pager's two page titles, "Paytm" and "WithDraw History".
        assertEquals("Paytm WithDraw History", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1));
        TextView balance = menu.findViewById(R.id.paytmbal);
        assertTrue(TestEnv.waitFor(() -> "50".equals(balance.getText().toString())));
        // The payout number comes prefilled with the user's own mobile.
        assertEquals(me.getString("mobile"), ((TextView) menu.findViewById(R.id.etpaytmNo)).getText().toString());

        ((TextView) menu.findViewById(R.id.etpaytmAmt)).setText("51");
        menu.findViewById(R.id.btnpaytmRequest).performClick();
        // Read right after the click with no wait, so this refusal happens before any request is
        // sent.
        assertEquals("Not Enough Money in Wallet", ShadowToast.getTextOfLatestToast());
        ((TextView) menu.findViewById(R.id.etpaytmAmt)).setText("20");
        // nothing else in flight, so the next reply (not JSON) is the payout's
        assertTrue(TestEnv.waitFor(() -> ((ListView) menu.findViewById(R.id.listview_withdraw)).getAdapter() != null
                && !PrefsHelper.getStringPref(menu, PrefsHelper.todayClickKey, "").isEmpty()));
        // Only after the list and the today-click pref are loaded is nothing else pending, so the
        // odd reply reaches the payout post.
        api.nonJsonOnce();
        menu.findViewById(R.id.btnpaytmRequest).performClick();
        // A reply that is not JSON is shown as a connection error.
        assertTrue(TestEnv.waitFor(() -> "Please Check your internet connection".equals(ShadowToast.getTextOfLatestToast())));
        api.staleTokens(); // the "9" reply: the request is posted again
        menu.findViewById(R.id.btnpaytmRequest).performClick();
        // Only one deduction happens: 50 - 20 = 30.
        assertTrue(TestEnv.waitFor(() -> "30".equals(balance.getText().toString())));
        assertEquals("Your request has been sent", ShadowToast.getTextOfLatestToast());

        menu.onBackPressed();
        // Reopening entry 11 reloads the history, which now holds the new request.
        open(menu, 11);
        assertEquals("[20 \u20B9, " + me.getString("mobile") + "] pending", history(menu));
    }
}
