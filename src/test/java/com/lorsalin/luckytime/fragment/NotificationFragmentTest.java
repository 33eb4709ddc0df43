/*
 * Launches NotificationFragment as an activity in two cases. A logged-in user gets exactly one
 * row, whose first text is a welcome that carries the user's referral key. When only
 * TestEnv.phone() is set up and nobody logs in, the "No Any Notification Found" toast appears and
 * the list never gets an adapter.
 */
package com.lorsalin.luckytime.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lorsalin.luckytime.TestEnv;
import com.playandwin.game.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {
    @Test
    public void registeredUserSeesTheRegistrationNotification() throws Exception {
        JSONObject me = TestEnv.login("");
        NotificationFragment screen = Robolectric.buildActivity(NotificationFragment.class).setup().get();
        ListView list = screen.findViewById(R.id.listviewnotification);
        // The adapter is set once the reply arrives, so the test polls before it counts rows.
        assertTrue(TestEnv.waitFor(() -> list.getAdapter() != null));
        // Registration gives exactly one notification.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Welcome! Your referral code is " + me.getString("refferal_key"),
                TestEnv.texts(list.getAdapter().getView(0, null, list)).get(0));
    }

    @Test
    public void userWithNoneIsTold() throws Exception {
        TestEnv.phone();
        NotificationFragment screen = Robolectric.buildActivity(NotificationFragment.class).setup().get();
        assertTrue(TestEnv.waitFor(() -> "No Any Notification Found".equals(ShadowToast.getTextOfLatestToast())));
        // With no notifications, no adapter is ever attached.
        assertNull(((ListView) screen.findViewById(R.id.listviewnotification)).getAdapter());
    }
}
