/*
 * Calls OperationService.onHandleIntent directly under Robolectric and checks its effects through
 * local broadcasts, the "appnext_base" SharedPreferences and log lines under the "Operations" tag.
 * The three tests cover re-broadcasting detected activities, per-operation throttling by a stored
 * last-update time, and the limited-ad-tracking switch that stops all runs. Robolectric gives each
 * test a fresh application and log, so preferences and counts start empty.
 */
package com.appnext.base.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.location.ActivityRecognitionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OperationServiceTest {
    /**
     * The same string serves as both the extra key and its expected value. The service acts only
     * when the extra's value equals it, as the "other" case shows.
     */
    private static final String DETECTED = "com.appnext.sdk.DETECTED_ACTIVITIES";
    /**
     * A config named "loc" with daily refresh; the test swaps "daily" for "monitoring" to get the
     * unthrottled case.
     */
    private static final String INTERVAL = "{\"key\":\"loc\",\"refresh_mode\":\"daily\",\"cycle_type\":\"interval\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * create() runs the service lifecycle once; onHandleIntent is then called synchronously on the
     * test thread.
     */
    private final OperationService service = Robolectric.buildService(OperationService.class).create().get();

    @Test
    public void detectedActivitiesAreRebroadcastLocally() {
        List<Intent> local = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        }, new IntentFilter("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION"));
        ActivityRecognitionResult result = new ActivityRecognitionResult(Arrays.asList("WALKING", "STILL"));

        service.onHandleIntent(new Intent().putExtra(DETECTED, DETECTED).putExtra(ActivityRecognitionResult.class.getName(), result));
        // Local broadcasts are delivered on the main looper, so it is idled before counting.
        ShadowLooper.idleMainLooper();
        assertEquals(1, local.size());
        assertEquals(Arrays.asList("WALKING", "STILL"), local.get(0).getSerializableExtra("com.appnext.sdk.ACTIVITIES_EXTRA"));

        // Marked but without a result, or marked with another value: nothing is sent.
        service.onHandleIntent(new Intent().putExtra(DETECTED, DETECTED));
        service.onHandleIntent(new Intent().putExtra(DETECTED, "other").putExtra(ActivityRecognitionResult.class.getName(), result));
        ShadowLooper.idleMainLooper();
        assertEquals(1, local.size());
    }

    @Test
    public void configRunsItsOperationAtMostOnceInFourSeconds() {
        SharedPreferences prefs = app.getSharedPreferences("appnext_base", Context.MODE_PRIVATE);
        service.onHandleIntent(config(INTERVAL));
        service.onHandleIntent(config(INTERVAL));
        // Two back-to-back configs give one run: the first stores loc_lastupdate, and the second
        // falls inside the window.
        assertEquals(1, runs("loc"));
        // The last run 3.5 s ago: dropped; 4 s ago: runs.
        prefs.edit().putLong("loc_lastupdate", System.currentTimeMillis() - 3500).commit();
        service.onHandleIntent(config(INTERVAL));
        assertEquals(1, runs("loc"));
        prefs.edit().putLong("loc_lastupdate", System.currentTimeMillis() - 4000).commit();
        service.onHandleIntent(config(INTERVAL));
        assertEquals(2, runs("loc"));

        // Monitoring configs are not throttled; an "action" extra names the operation.
        service.onHandleIntent(config(INTERVAL.replace("daily", "monitoring")).putExtra("action", "scan"));
        assertEquals(1, runs("scan"));
        // No config, or no intent: nothing runs.
        service.onHandleIntent(config("not json"));
        service.onHandleIntent(null);
        // Three log lines in all: two "run loc" and one "run scan". The bad JSON and the null
        // intent add none.
        assertEquals(3, ShadowLog.getLogsForTag("Operations").size());
    }

    @Test
    public void limitedAdTrackingStoresLatAndRunsNothing() {
        SharedPreferences prefs = app.getSharedPreferences("appnext_base", Context.MODE_PRIVATE);
        // Set before the config arrives: the service copies it to "lat", records no lastupdate and
        // logs nothing.
        prefs.edit().putBoolean("limit_ad_tracking", true).commit();
        service.onHandleIntent(config(INTERVAL));
        assertTrue(prefs.getBoolean("lat", false));
        assertFalse(prefs.contains("loc_lastupdate"));
        assertEquals(0, ShadowLog.getLogsForTag("Operations").size());
    }

    /**
     * The config travels as a JSON string extra under config_data_obj; callers add further extras
     * to the returned intent.
     */
    private static Intent config(String json) {
        return new Intent().putExtra("config_data_obj", json);
    }

    private static int runs(String name) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Operations")) {
            // Counts only messages that equal "run <name>" exactly.
            count += item.msg.equals("run " + name) ? 1 : 0;
        }
        return count;
    }
}
