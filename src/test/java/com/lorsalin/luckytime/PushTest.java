/*
 * Drives the push-message service directly and checks what each message produces: a system
 * notification and a local broadcast. push builds the service with the payload as its intent,
 * delivers one start command and idles the main looper, so each call adds one captured broadcast.
 * The token-refresh service is then run through create, start and destroy; no assertion follows,
 * so only a thrown exception would fail it.
 */
package com.lorsalin.luckytime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.playandwin.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void messageNotifiesAndBroadcastsAndTokenRefreshRuns() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> local = new ArrayList<>();
        // The receiver is registered before any push, so every broadcast is captured in order and
        // local grows by one per message.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        }, new IntentFilter("NOTIFICATION_LOCAL_BROADCAST"));

        push(new Intent().putExtra("message", "You won 50 coins").putExtra("datetime", "2024-05-01 10:30:00"));
        // Only the first notification is inspected in detail: its sound must be the raw coinsound
        // resource URI, and tapping it must open SlideMenuActivity.
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Play and Earn", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("You won 50 coins", shadowOf(posted.get(0)).getContentText().toString());
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.coinsound), posted.get(0).sound);
        assertEquals(SlideMenuActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, local.size());
        assertEquals("You won 50 coins", local.get(0).getStringExtra("message"));
        assertEquals("2024-05-01 10:30:00", local.get(0).getStringExtra("datetime"));

        // A payload without a datetime still notifies; the broadcast carries a null datetime.
        push(new Intent().putExtra("message", "Withdraw paid"));
        assertEquals(2, local.size());
        assertEquals("Withdraw paid", local.get(1).getStringExtra("message"));
        assertNull(local.get(1).getStringExtra("datetime"));

        // startCommand(0, 1) passes no flags and start id 1; building, starting and destroying
        // must all complete without throwing.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent()).create().startCommand(0, 1).destroy();
    }

    private static void push(Intent data) {
        // Each push builds a fresh service instance with the payload as its start intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, data).create().startCommand(0, 1);
        // Local broadcasts reach the receiver through the main looper, so it is idled before the
        // caller checks local.
        ShadowLooper.idleMainLooper();
    }
}
