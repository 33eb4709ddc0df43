package com.lorsalin.luckytime;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.playandwin.game.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import unnamed.JsonPostRequest;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.SessionStore;

/** Shared by the tests and the start: the API server stand-in, the database file and a phone's settings. */
public final class TestEnv {
    /**
     * One server for the whole JVM, shared by every test class.
     */
    private static ApiServer server;
    /**
     * Counts logins so each gets its own mobile.
     */
    private static int mobiles = 0;

    /** Starts the API server stand-in once, writes {"mala": its URL} and points the database at that file. */
    public static ApiServer server() throws Exception {
        // Only the first call starts the server and writes the file; later calls return the same
        // server.
        if (server == null) {
            server = ApiServer.start();
            File file = File.createTempFile("database", ".json");
            file.deleteOnExit();
            try (FileWriter out = new FileWriter(file)) {
                out.write(new JSONObject().put("mala", server.baseUrl()).toString());
            }
            System.setProperty("firebase.database.file", file.getPath());
        }
        return server;
    }

    /** As a phone: the server is up, a device id, an ANDROID_ID, READ_PHONE_STATE granted and the sounds' lengths known. */
    public static ApiServer phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Matches the android_id that login() and the tests post.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a0b1c2d3e4f5a6b7");
        // Matches the "imei" that login() posts.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // ShadowMediaPlayer refuses data sources it has no info for. Each sound is given 300 ms of
        // length and no preparation delay.
        for (int sound : new int[] {R.raw.coinsound, R.raw.loss, R.raw.winsound}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        ApiServer api = server();
        // Every request the app builds goes to this server.
        NetworkUtils.baseUrl = api.baseUrl();
        return api;
    }

    /** Runs the main looper until the condition holds (replies arrive on background threads). */
    public static boolean waitFor(BooleanSupplier condition) {
        // Gives up after 15 s and returns false instead of throwing; callers decide whether to
        // assert.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The pause lets background threads deliver replies to the main looper.
            sleep(10);
        }
        return false;
    }

    /** Lets the clock run on by the given time, a step at a time, while replies come in. */
    public static void advance(long millis) {
        // Runs in 100 ms steps, rounding up: 250 runs 3 steps, 300 ms.
        for (long step = 0; step < millis; step += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(5);
        }
    }

    /** Posts through the app's own request and pinned stack; returns the reply body. */
    public static JSONObject post(String path, Map<String, String> params) {
        Context app = RuntimeEnvironment.getApplication();
        final JSONObject[] reply = new JSONObject[1];
        Request request = new JsonPostRequest(Request.Method.POST, NetworkUtils.baseUrl + path, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any request error fails the test from within the looper idle.
                throw new AssertionError(error);
            }
        });
        // A new queue on every call, using the app's own HTTP stack.
        Volley.newRequestQueue(app, SlideMenuActivity.createHttpStack(app)).add(request);
        if (!waitFor(() -> reply[0] != null)) {
            throw new AssertionError("no reply from " + path);
        }
        // Keeps the reply's token as the app would, so the next request carries it.
        SessionStore.setSessionToken(reply[0].optJSONObject("headers").optString("rendom"));
        return reply[0].optJSONObject("data");
    }

    /** Registers a new user (with a referral key or "") and stores the login as MainActivity does. */
    public static JSONObject login(String referral) throws Exception {
        phone();
        Context app = RuntimeEnvironment.getApplication();
        // 9000000000 plus 7919 per login plus under a million from the clock; distinct within one
        // run.
        String mobile = String.valueOf(9000000000L + (++mobiles) * 7919L + System.nanoTime() % 1000000);
        Map<String, String> params = new HashMap<>();
        params.put("referral", referral);
        params.put("mobile", mobile);
        params.put("imei", "356938035643809");
        params.put("token", "token");
        params.put("android_id", "a0b1c2d3e4f5a6b7");
        post(NetworkUtils.appStatusPath, new HashMap<>()); // a fresh token: a request without one gets "9"
        JSONObject user = post(NetworkUtils.authPath, params).getJSONObject("user_data");
        PrefsHelper.putStringPref(app, PrefsHelper.userIdKey, user.getString("user_id"));
        PrefsHelper.putStringPref(app, PrefsHelper.uniqueIdKey, user.getString("unique_id"));
        PrefsHelper.putStringPref(app, PrefsHelper.mobileNoKey, user.getString("mobile"));
        PrefsHelper.putBooleanPref(app, PrefsHelper.isLoginKey, true);
        return user;
    }

    /** The user's form fields, as every screen sends them. */
    public static Map<String, String> user() {
        Context app = RuntimeEnvironment.getApplication();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getStringPref(app, PrefsHelper.userIdKey, ""));
        params.put("unique_id", PrefsHelper.getStringPref(app, PrefsHelper.uniqueIdKey, ""));
        params.put("mobile", PrefsHelper.getStringPref(app, PrefsHelper.mobileNoKey, ""));
        return params;
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents without a component are skipped; only explicit starts can be built.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the visible text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller.
            Thread.currentThread().interrupt();
        }
    }
}
