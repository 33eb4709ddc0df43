/*
 * Hosts a menu list plus two other areas, a fragment container and a withdraw pager, and showOnly
 * keeps exactly one of the three visible. onCreate wires the list, starts InstallService and, when
 * online, fetches the worksheet counters with loadWorksheet. Requests go through a Volley
 * HurlStack whose HTTPS connections use a socket factory built from a bundled certificate by
 * createSslSocketFactory. PaytmFragment reuses that stack through the public createHttpStack.
 */
package com.lorsalin.luckytime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.lorsalin.luckytime.fragment.ChatFragment;
import com.lorsalin.luckytime.fragment.MobiRechargeFragment;
import com.lorsalin.luckytime.fragment.NotificationFragment;
import com.lorsalin.luckytime.fragment.TodayTaskFragment;
import com.lorsalin.luckytime.fragment.UserLevelFragment;
import com.playandwin.game.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.JsonPostRequest;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.SessionStore;
import unnamed.TabPagerAdapter;

/**
 * The main menu: one entry per screen. Activities are started; Today Task and Mobile Recharge show
 * in the content area, Withdraw shows the Paytm / history pager. Back returns to the menu.
 */
public class SlideMenuActivity extends AppCompatActivity {

    /**
     * openEntry works by position. Indexes 0 to 8 line up with screens, 9 is Today Task, 10 is
     * Mobile Recharge and 11, the last, is Withdraw.
     */
    private static final String[] entries = {"Spin Wheel", "Flip Coin", "Daily Bonus", "Frames", "Task",
            "Chat", "Notification", "My Team", "Privacy Policy", "Today Task", "Mobile Recharge", "Withdraw"};
    /**
     * Nine classes, one per leading entry. Reordering either array shifts which screen an entry
     * opens.
     */
    private static final Class<?>[] screens = {SpinActivity.class, FlipCoinActivity.class, fffgfg.class,
            DrawActivity.class, TaskActivity.class, ChatFragment.class, NotificationFragment.class,
            UserLevelFragment.class, PrivacyActivity.class};

    /**
     * These are the three views showOnly switches between; each is looked up once in onCreate.
     */
    private ListView menuList;
    private FrameLayout menuContent;
    private ViewPager withdrawPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_menu);
        menuList = findViewById(R.id.menuList);
        menuContent = findViewById(R.id.menuContent);
        withdrawPager = findViewById(R.id.withdrawPager);

        menuList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, entries));
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openEntry(position);
            }
        });

        // Nothing else starts the install listener.
        startService(new Intent(this, InstallService.class));
        // When the check fails at creation, the stored counters keep whatever values were saved
        // last.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadWorksheet();
        }
    }

    private void openEntry(int position) {
        // Positions below 9 start the matching class, and 11 opens the pager; 9 and 10 fall to the
        // last branch. For example, 10 fails both tests and swaps in MobiRechargeFragment.
        if (position < screens.length) {
            startActivity(new Intent(this, screens[position]));
        } else if (position == entries.length - 1) {
            // A new adapter on each visit re-creates the pages' views, so balance and history reload.
            withdrawPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
            showOnly(withdrawPager);
        } else {
            // replace() drops whatever fragment menuContent held, so Today Task and Mobile
            // Recharge never stack. Nothing goes on the back stack, so Back is left to
            // onBackPressed.
            getSupportFragmentManager().beginTransaction().replace(R.id.menuContent,
                    position == 9 ? new TodayTaskFragment() : new MobiRechargeFragment()).commit();
            showOnly(menuContent);
        }
    }

    /**
     * Hides all three areas before showing the requested one; passing menuList restores the menu.
     */
    private void showOnly(View view) {
        menuList.setVisibility(View.GONE);
        menuContent.setVisibility(View.GONE);
        withdrawPager.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only from the menu itself; from any other area it returns to
        // the list.
        if (menuList.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            showOnly(menuList);
        }
    }

    /**
     * Posts user_id and unique_id and stores the six counters TodayTaskFragment shows. The
     * "rendom" header is saved; status "9" resends.
     */
    private void loadWorksheet() {
        // The ids are re-read from preferences on each call, including each resend.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getStringPref(this, PrefsHelper.userIdKey, ""));
        params.put("unique_id", PrefsHelper.getStringPref(this, PrefsHelper.uniqueIdKey, ""));
        final Context context = this;
        Request<JSONObject> request = new JsonPostRequest(Request.Method.POST, NetworkUtils.baseUrl + NetworkUtils.worksheetPath, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject dataObject = response.getJSONObject("data");
                            // The token is saved before the status is read, so the resend on "9"
                            // carries the new value through JsonPostRequest.getHeaders.
                            SessionStore.setSessionToken(response.getJSONObject("headers").getString("rendom"));
                            String status = dataObject.getString("status");
                            if (status.equals("9")) {
                                loadWorksheet();
                            } else if (status.equals("1")) {
                                // The counters sit in a "data" object nested inside the body's
                                // "data". The "reamming_" keys are read exactly as spelled.
                                // Statuses other than "1" and "9" leave the stored counters
                                // unchanged.
                                JSONObject counts = dataObject.getJSONObject("data");
                                PrefsHelper.putStringPref(context, PrefsHelper.todayClickKey, counts.getString("today_click"));
                                PrefsHelper.putStringPref(context, PrefsHelper.todayImpressionKey, counts.getString("today_impression"));
                                PrefsHelper.putStringPref(context, PrefsHelper.todayInstallKey, counts.getString("today_install"));
                                PrefsHelper.putStringPref(context, PrefsHelper.remainingClickKey, counts.getString("reamming_click"));
                                PrefsHelper.putStringPref(context, PrefsHelper.remainingImpressionKey, counts.getString("reamming_impression"));
                                PrefsHelper.putStringPref(context, PrefsHelper.remainingInstallKey, counts.getString("reamming_install"));
                            }
                        } catch (JSONException e) {
                            // A missing key stops parsing at that point: counters already written
                            // keep their new values, and the rest keep their old ones.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored, so the stored counters stay as they were.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // With caching off, Volley never answers the POST from its cache, so each call reaches the
        // server.
        request.setShouldCache(false);
        // A new RequestQueue is built on each call, using the certificate-bound stack.
        Volley.newRequestQueue(this, createHttpStack(this)).add(request);
    }

    /**
     * The pinned stack of the menu and the screens it shows: each connection trusts only
     * R.raw.my_cert and checks the requested host name. If setup throws, the connection keeps its
     * defaults.
     */
    public static HurlStack createHttpStack(final Context context) {
        return new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                // The cast assumes an https URL; an http one throws ClassCastException out of
                // createConnection.
                HttpsURLConnection connection = (HttpsURLConnection) super.createConnection(url);
                try {
                    // The socket factory is rebuilt, and the certificate re-read, for every
                    // connection.
                    connection.setSSLSocketFactory(createSslSocketFactory(context));
                    connection.setHostnameVerifier(new SelfSignedHostnameVerifier(null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return connection;
            }
        };
    }

    private static SSLSocketFactory createSslSocketFactory(Context context) throws Exception {
        // The X.509 parser is requested from the "BC" provider by name. If that provider is
        // missing, getInstance throws, and createConnection's catch handles it.
        CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
        InputStream caInput = context.getResources().openRawResource(R.raw.my_cert);
        Certificate ca = cf.generateCertificate(caInput);
        caInput.close();

        // load(null, null) creates an empty BKS store, which then holds the single bundled
        // certificate under the alias "ca".
        KeyStore keyStore = KeyStore.getInstance("BKS");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // The default-algorithm factory, initialised with that store, trusts only chains that end
        // at the bundled certificate. The first manager it returns is cast to X509TrustManager.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // The X509 manager is wrapped in DelegatingTrustManager before it is installed in the TLS
        // context.
        sslContext.init(null, new TrustManager[]{new DelegatingTrustManager((SpinActivity) null, defaultTrustManager)}, null);
        return sslContext.getSocketFactory();
    }
}
