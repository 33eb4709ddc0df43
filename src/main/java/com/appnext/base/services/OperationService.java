/*
 * An IntentService that handles each delivered intent on its worker thread and sends it down one
 * of two paths. Intents whose extras carry the detected-activities marker have the probable
 * activities from their ActivityRecognitionResult re-sent as a local broadcast. Every other
 * intent, including a null one, takes the config path. That path sets up helpers with the
 * application context and stops early, setting a "lat" flag, when k.p is true. Otherwise it parses
 * the "config_data_obj" extra and passes the config, action and extras to an operation runner,
 * unless an interval config was updated less than 4000 ms ago.
 */
package com.appnext.base.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.appnext.base.a.b.c;
import com.appnext.base.b.d;
import com.appnext.base.b.e;
import com.appnext.base.b.i;
import com.appnext.base.b.k;
import com.appnext.core.g;
import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.ArrayList;

import android.support.v4.content.LocalBroadcastManager;

public class OperationService extends IntentService {
    private static final String TAG = OperationService.class.getSimpleName();

    /**
     * IntentService needs a name for its worker thread; the class's full name is used.
     */
    public OperationService() {
        super(OperationService.class.getName());
    }

    /**
     * Called when an intent is delivered to the service.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Only intents marked as detected activities go to broadcastActivities; everything else,
        // including a null intent, goes to handleConfig.
        if (hasDetectedActivities(intent)) {
            broadcastActivities(intent);
        } else {
            handleConfig(intent);
        }
    }

    /**
     * Whether the intent carries detected activities.
     */
    private static boolean hasDetectedActivities(Intent intent) {
        if (intent != null) {
            final Bundle bundle = intent.getExtras();
            if (bundle != null) {
                final String type = bundle.getString("com.appnext.sdk.DETECTED_ACTIVITIES");
                // The marker extra must equal its own key string exactly, case included; a missing
                // bundle or key gives false.
                if (type != null && type.equals("com.appnext.sdk.DETECTED_ACTIVITIES")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles a configuration intent.
     *
     * @param intent The intent.
     */
    private void handleConfig(final Intent intent) {
        try {
            // Set-up runs on every config intent before any check, so the k.p check, putBoolean
            // and getLong calls below all come after it.
            i.cG().init(getApplicationContext());
            d.init(getApplicationContext());
            com.appnext.base.a.a.a.g(getApplicationContext());

            // When k.p is true the intent is dropped without its config being parsed, and "lat" is
            // stored as true.
            if (k.p(getApplicationContext())) {
                i.cG().putBoolean("lat", true);
                return;
            }

            String data = null;
            String action = null;
            c adConfig = null;
            Bundle adExtras = null;

            // With a null intent every value stays null, so adConfig is null and no operation
            // runs.
            if (intent != null) {
                data = intent.getStringExtra("config_data_obj");
                action = intent.getStringExtra("action");
                adExtras = intent.getExtras();

                e.cz();
                adConfig = e.av(data);
            }

            if (adConfig != null) {
                final String refreshMode = adConfig.bf();
                // The interval throttle applies only when the refresh mode is present and not
                // "monitoring" (any case), and the cycle type is "interval".
                if (refreshMode != null && !refreshMode.equalsIgnoreCase("monitoring")) {
                    if ("interval".equalsIgnoreCase(adConfig.bh())) {
                        long currTime = System.currentTimeMillis();
                        long lastUpdateTime = i.cG().getLong(adConfig.getKey() + "_lastupdate", 0L);

                        // Example: a last update at 10,000 ms and a current time of 13,500 ms give
                        // 3,500 < 4,000, so the intent is ignored; at 14,000 ms it runs. A missing
                        // key reads as 0, so a first run passes.
                        if ((currTime - lastUpdateTime) < 4000) {
                            return;
                        }
                    }
                }
                // The action extra, when present, replaces the config key as the operation's name;
                // the whole extras bundle is passed along as well.
                com.appnext.base.operations.c.bG().a(action == null ? adConfig.getKey() : action, adConfig, adExtras);
            }
        } catch (Throwable e) {
            // Catching Throwable keeps a bad config from escaping onHandleIntent; the error is
            // handed to g.c instead.
            g.c(e);
        }
    }

    /**
     * The activities go through LocalBroadcastManager, so they reach only receivers registered in
     * this app's process; nothing is sent without a recognition result or activity list.
     */
    private void broadcastActivities(final Intent intent) {
        final ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        if (result != null) {
            // The cast assumes getProbableActivities returns an ArrayList; putExtra then stores it
            // as a Serializable.
            final ArrayList detectedActivities = (ArrayList) result.getProbableActivities();
            if (detectedActivities != null) {
                final Intent broadcast = new Intent("com.appnext.sdk.ACTIVITIES_BROADCAST_ACTION");
                broadcast.putExtra("com.appnext.sdk.ACTIVITIES_EXTRA", detectedActivities);
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
            }
        }
    }
}
