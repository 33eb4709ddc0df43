/*
 * Tests the login screen against the test server. open() prepares a phone, posts to the app-status
 * path and builds MainActivity; submit() fills the referral, mobile and consent fields and taps
 * login. Tests then check field errors, toasts and alert dialogs, which activity starts, what
 * PrefsHelper stores, and what the server records, such as a referrer's downline.
 */
package com.lorsalin.luckytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.playandwin.game.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    /** The login screen as the splash leaves it: a session token is stored. */
    private ApiServer open() throws Exception {
        ApiServer server = TestEnv.phone();
        TestEnv.post(NetworkUtils.appStatusPath, new HashMap<>());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return server;
    }

    /**
     * Returns the field the mobile number is typed into; tests also read its validation error.
     */
    private TextView mobileField() {
        return activity.findViewById(R.id.et_password);
    }

    private void submit(String referral, String mobile, boolean consent) {
        ((TextView) activity.findViewById(R.id.et_username)).setText(referral);
        mobileField().setText(mobile);
        ((CheckBox) activity.findViewById(R.id.checkPrivacy)).setChecked(consent);
        activity.findViewById(R.id.btn_login_page).performClick();
    }

    /**
     * 8000000000 plus nanoTime mod 1000000000 gives a ten-digit number from 8000000000 to
     * 8999999999; for example a nanoTime ending in 123456789 gives 8123456789. Successive calls
     * almost always differ, so each login creates a new user.
     */
    private static String newMobile() {
        return String.valueOf(8000000000L + System.nanoTime() % 1000000000L);
    }

    /**
     * Waits first, then asserts, so a timeout shows the actual latest toast in the failure.
     */
    private static void assertToast(String text) {
        TestEnv.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for an activity to start, then takes it from the queue with getNextStartedActivity and
     * returns its class name.
     */
    private String opened() {
        assertTrue(TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void invalidMobileOrNoConsentIsRefused() throws Exception {
        open();
        submit("", "", true);
        // An empty mobile sets the field error, and a nine-digit mobile is rejected as invalid.
        assertEquals("Please Enter Mobile No", mobileField().getError().toString());
        submit("", "123456789", true);
        assertEquals("Please Enter Valid Mobile No", mobileField().getError().toString());
        submit("", newMobile(), false);
        // A valid mobile without consent is refused with a toast, and the progress dialog is
        // closed.
        assertToast("Please First Accept Privacy and Policy");
        assertFalse(activity.progressDialog.isShowing());
        TestEnv.advance(300);
        // Even 300 ms later, nothing has been started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void validMobileLogsInAndStoresTheIds() throws Exception {
        open();
        String mobile = newMobile();
        submit("", mobile, true);
        assertEquals(SlideMenuActivity.class.getName(), opened());
        assertTrue(activity.isFinishing());
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(PrefsHelper.getBooleanPref(activity, PrefsHelper.isLoginKey, false));
        assertEquals(mobile, PrefsHelper.getStringPref(activity, PrefsHelper.mobileNoKey, ""));
        // The ad ids come from the server's login reply and are stored in preferences.
        assertEquals("test-banner", PrefsHelper.getStringPref(activity, PrefsHelper.bannerIdKey, ""));
        assertEquals("test-fb-fullscreen", PrefsHelper.getStringPref(activity, PrefsHelper.fbFullIdKey, ""));
        // The stored ids are the server's: it knows the user by them.
        assertEquals("1", TestEnv.post(NetworkUtils.adsPath, TestEnv.user()).getString("status"));
    }

    @Test
    public void inactiveAccountIsToldAndNotLoggedIn() throws Exception {
        // Registers the user through TestEnv, then clears the login flag so the screen treats the
        // phone as logged out.
        String mobile = TestEnv.login("").getString("mobile");
        PrefsHelper.putBooleanPref(RuntimeEnvironment.getApplication(), PrefsHelper.isLoginKey, false);
        // The server now marks this mobile as inactive.
        open().inactive(mobile);
        submit("", mobile, true);
        String told = "Your Account ACTIVE after check admin,try after some time";
        // The refusal arrives as an alert dialog message rather than a toast.
        assertTrue(TestEnv.waitFor(() -> told.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        assertFalse(activity.progressDialog.isShowing());
        TestEnv.advance(500);
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(PrefsHelper.getBooleanPref(activity, PrefsHelper.isLoginKey, false));
    }

    @Test
    public void phoneWithoutDeviceIdLogsIn() throws Exception {
        open();
        // Login must work when the phone reports no device id.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        submit("", newMobile(), true);
        assertEquals(SlideMenuActivity.class.getName(), opened());
    }

    @Test
    public void referralCodeIsCheckedAndJoinsTheDownline() throws Exception {
        JSONObject referrer = TestEnv.login("");
        ApiServer server = open();
        submit("NOSUCHCODE", newMobile(), true);
        // An unknown referral code is refused before login.
        assertToast("Enter Valid Data");
        assertFalse(activity.progressDialog.isShowing());

        // A stale token: the check gets "9" and is sent again.
        server.staleTokens();
        String mobile = newMobile();
        submit(referrer.getString("refferal_key"), mobile, true);
        assertEquals(SlideMenuActivity.class.getName(), opened());
        // The accepted referral code is stored in preferences.
        assertEquals(referrer.getString("refferal_key"), PrefsHelper.getStringPref(activity, PrefsHelper.referralIdKey, ""));
        // Looks up the referrer's downline with the referrer's own ids; it must list exactly one
        // entry, the new mobile.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", referrer.getString("user_id"));
        params.put("unique_id", referrer.getString("unique_id"));
        params.put("mobile", referrer.getString("mobile"));
        JSONArray downline = TestEnv.post(NetworkUtils.downlinePath, params).getJSONArray("data");
        assertEquals(1, downline.length());
        assertEquals(mobile, downline.getJSONObject(0).getString("mobile"));
    }

    @Test
    public void replyThatIsNoJsonShowsTheParseError() throws Exception {
        // The login reply is not JSON, so nothing is stored and nothing is started.
        open().nonJsonOnce();
        submit("", newMobile(), true);
        assertToast("Parsing error! Please try again after some time!!");
        assertFalse(activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(PrefsHelper.getBooleanPref(activity, PrefsHelper.isLoginKey, false));
    }
}
