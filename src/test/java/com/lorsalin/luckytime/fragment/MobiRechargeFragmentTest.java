/*
 * Tests the mobile recharge screen of SlideMenuActivity. It checks each validation toast in turn,
 * then sends a valid request. A fresh user earns 50 through WithdrawTest.earn50, and the test
 * opens menu entry 10. It fills one field only after that field's message has appeared, so every
 * message is seen once and in order: image, operator, mobile number, amount. Sending 15 drops the
 * balance from 50 to 35. The request then appears as pending at the top of entry 11's history.
 */
package com.lorsalin.luckytime.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorsalin.luckytime.SlideMenuActivity;
import com.lorsalin.luckytime.TestEnv;
import com.playandwin.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MobiRechargeFragmentTest {
    @Test
    public void eachMissingFieldIsToldThenARequestGoesToTheHistory() throws Exception {
        // Logs in with an empty referral key, so the user has no referrer.
        TestEnv.login("");
        WithdrawTest.earn50();
        SlideMenuActivity menu = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
        WithdrawTest.open(menu, 10);
        TextView balance = menu.findViewById(R.id.bal);
        // The balance arrives asynchronously, so the validation taps wait until the earned 50 is
        // on screen.
        assertTrue(TestEnv.waitFor(() -> "50".equals(balance.getText().toString())));

        assertEquals("Please Upload Image", tap(menu));
        menu.findViewById(R.id.ivqrCode).performClick();
        // Clicking the image view starts an activity for result, and the test answers it as if an
        // image had been picked, giving it a content URI.
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("Please Select Operator", tap(menu));
        ((Spinner) menu.findViewById(R.id.spinnerOperator)).setSelection(2);
        // waitFor with a condition that is already true serves as a pause after the operator is
        // selected.
        TestEnv.waitFor(() -> true);
        ((TextView) menu.findViewById(R.id.etmono)).setText("98765");
        // Five digits are refused, and the next line enters all ten.
        assertEquals("Please Enter 10 Digit Mobile Number", tap(menu));
        ((TextView) menu.findViewById(R.id.etmono)).setText("9876543210");
        assertEquals("Please Enter Amount", tap(menu));

        ((TextView) menu.findViewById(R.id.etrechargeAmt)).setText("15");
        // The toast is read only after the balance shows 35, because the request completes
        // asynchronously.
        tap(menu);
        assertTrue(TestEnv.waitFor(() -> "35".equals(balance.getText().toString())));
        assertEquals("Your request has been sent", ShadowToast.getTextOfLatestToast());
        // Going back and opening entry 11 shows the payout screen, whose history list holds
        // recharge requests too.
        menu.onBackPressed();
        WithdrawTest.open(menu, 11);
        assertEquals("[15 \u20B9, 9876543210] pending", WithdrawTest.history(menu));
    }

    /**
     * Returns the latest toast of the whole run, so a click that shows none would return the
     * earlier message.
     */
    private static String tap(SlideMenuActivity menu) {
        menu.findViewById(R.id.btnrechargeRequest).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
