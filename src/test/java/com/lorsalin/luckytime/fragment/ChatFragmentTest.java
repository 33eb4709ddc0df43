/*
 * Checks ChatFragment, built here as an activity. It loads the support history, sends a message
 * and clears the input, rejects empty and blank input with different toasts, and appends pushed
 * messages only while resumed. rows turns each adapter row into "side: text" by the visibility of
 * the user layout, and push sends the same local broadcast that the messaging service sends.
 */
package com.lorsalin.luckytime.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsalin.luckytime.TestEnv;
import com.playandwin.game.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    @Test
    public void historySendsAndPushes() throws Exception {
        ApiServer api = TestEnv.phone();
        JSONObject me = TestEnv.login("");
        // The admin reply is stored on the server for this user's mobile before the screen opens,
        // so the history fetched at start holds exactly that one message.
        api.supportReply(me.getString("mobile"), "How can we help?");
        ActivityController<ChatFragment> screen = Robolectric.buildActivity(ChatFragment.class).setup();
        ChatFragment chat = screen.get();
        ListView list = chat.findViewById(R.id.lvMessage);
        TextView input = chat.findViewById(R.id.editText1);
        // The adapter is set only once the history reply arrives, so its presence is the signal to
        // read rows.
        assertTrue(TestEnv.waitFor(() -> list.getAdapter() != null));
        assertEquals(Arrays.asList("admin: How can we help?"), rows(list));

        api.staleTokens(); // the "9" reply: the send is posted again
        input.setText("My coins are missing");
        chat.findViewById(R.id.button1).performClick();
        assertTrue(TestEnv.waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals(Arrays.asList("admin: How can we help?", "user: My coins are missing"), rows(list));
        // A successful send leaves the input empty.
        assertEquals("", input.getText().toString());

        chat.findViewById(R.id.button1).performClick();
        // An empty field is caught at once with this toast, without waiting.
        assertEquals(" Enter Your Problem ", ShadowToast.getTextOfLatestToast());
        input.setText("   ");
        chat.findViewById(R.id.button1).performClick();
        // Spaces alone pass the empty check and produce a different toast, which is waited for
        // rather than read at once.
        assertTrue(TestEnv.waitFor(() -> "Please enter a message".equals(ShadowToast.getTextOfLatestToast())));

        push(chat, "Your coins are credited");
        // A pushed message appears on the admin side, after the two earlier rows.
        assertEquals("admin: Your coins are credited", rows(list).get(2));
        screen.pause();
        push(chat, "While paused");
        // While paused, the broadcast adds nothing, so the count stays at 3.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void pushOpenedOfflineIsShown() throws Exception {
        TestEnv.login("");
        // With no active network, the screen reports no connection as it opens.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ChatFragment chat = Robolectric.buildActivity(ChatFragment.class).setup().get();
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        push(chat, "Your coins are credited");
        // Even with no history loaded, the pushed message becomes the only row.
        assertEquals(Arrays.asList("admin: Your coins are credited"), rows(chat.findViewById(R.id.lvMessage)));
    }

    /** The broadcast MyFirebaseMessagingService sends for a pushed message. */
    private static void push(ChatFragment chat, String message) {
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("NOTIFICATION_LOCAL_BROADCAST")
                .putExtra("message", message).putExtra("datetime", "2026-01-02 10:00:00"));
        // Local broadcasts are delivered through the main looper, so it is idled before rows are
        // read.
        ShadowLooper.idleMainLooper();
    }

    /** Each row as "side: message", the side being the layout the adapter shows. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no recycled view, and its first visible text is taken
            // as the message.
            View row = list.getAdapter().getView(i, null, list);
            out.add((row.findViewById(R.id.user).getVisibility() == View.VISIBLE ? "user: " : "admin: ")
                    + TestEnv.texts(row).get(0));
        }
        return out;
    }
}
