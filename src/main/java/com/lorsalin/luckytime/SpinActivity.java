/*
 * Runs a daily prize wheel. On each resume it asks the server how many spins remain. A play tap
 * rotates the wheel to a random slot, and when the wheel stops, that slot's prize is announced, an
 * interstitial is loaded and the coins are posted back. Both server calls use a Volley queue whose
 * HurlStack trusts only the bundled certificate; each stores the returned session token and
 * refreshes the left/coins labels and the stored counts. The stored spin count gates the play and
 * install buttons, and selectedSlot carries the chosen slot from the tap to the stop callback.
 */
package com.lorsalin.luckytime;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lanlador.mylibrary.wheelview.LuckyWheel;
import com.lanlador.mylibrary.wheelview.WheelView;
import com.lorsalin.luckytime.AppUtils.HomeCustomButton;
import com.lorsalin.luckytime.AppUtils.HomeCustomTextView;
import com.playandwin.game.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonPostRequest;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import unnamed.SessionStore;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import unnamed.WheelItem;
import unnamed.LuckyWheelListener;

public class SpinActivity extends AppCompatActivity {

    /**
     * Package-private so FacebookAdListener can show it once loaded; a new ad replaces it after
     * every spin.
     */
    InterstitialAd interstitialAd;
    private RelativeLayout bottomAdLayout = null;
    private AdView adView = null;
    private LuckyWheel wheel = null;
    private HomeCustomButton playButton = null;
    private HomeCustomButton installButton = null;
    /**
     * 1-based slot chosen on the last play tap; onTargetReached reads prizeValues at selectedSlot
     * - 1.
     */
    private int selectedSlot = 0;
    HomeCustomTextView leftText, rightText;
    /**
     * Shared by both request queues, so every connection goes through the pinned socket factory.
     */
    private HurlStack hurlStack;
    private List<WheelItem> wheelItems = new ArrayList<WheelItem>();

    /**
     * One colour per wheel slice, picked by pickSliceColor from the slice's position.
     */
    private int[] sliceColors = new int[]{Color.parseColor("#FFFFFF"),
            Color.parseColor("#128945"), Color.parseColor("#B5179E"), Color.parseColor("#00FBCE"),Color.parseColor("#0B72FF"),
            Color.parseColor("#6BCE41"), Color.parseColor("#92338d"), Color.parseColor("#6BCE41")};
    /**
     * Prizes for slots 1 to 8 in order; slot 1 awards nothing and plays the loss sound.
     */
    int prizeValues[] = {0, 1 , 2, 5, 10 , 20, 50, 100};
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the remaining-spin count on every return to the screen, not only on first
        // creation.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadSpinStatus();
        } else {
            Toast.makeText(this, "Please Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        final SpinActivity activity = this;
        // Each new connection gets a socket factory that trusts only the bundled certificate. If
        // building it fails, the stack trace is printed and the connection keeps the platform
        // defaults.
        hurlStack = new HurlStack() {
            @Override
            protected final HttpURLConnection createConnection(URL url) throws IOException {
                HttpsURLConnection connection = (HttpsURLConnection) super.createConnection(url);
                try {
                    connection.setSSLSocketFactory(createSslSocketFactory());
                    connection.setHostnameVerifier(new SelfSignedHostnameVerifier(SpinActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return connection;
            }
        };
        wheel = findViewById(R.id.lwv);
        bottomAdLayout = findViewById(R.id.rlbottamad);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        // When no banner id has been saved, an empty ad unit id is passed through.
        String bannerAdUnitId = PrefsHelper.getStringPref(this, PrefsHelper.bannerIdKey, "");
        adView.setAdUnitId(bannerAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        bottomAdLayout.addView(adView);
        playButton = findViewById(R.id.btn_play);
        installButton = findViewById(R.id.btn_install);
        leftText = findViewById(R.id.btn_left);
        rightText = findViewById(R.id.btn_right);

        wheelItems.clear();

        // Eight slices match the eight prizeValues entries. Each slice takes its colour from the
        // list size before it is added, so slice n gets sliceColors[n].
        for (int j = 0; j < 8; j++) {
            wheelItems.add(new WheelItem(pickSliceColor(wheelItems),
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_name)));
        }
        wheel.setItems(wheelItems);
        wheel.setItems(wheelItems);
        // This listener awards the prize once the wheel stops.
        wheel.setLuckyWheelReachTheTarget(new TargetReachedListener());
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is compared as a string. A missing preference defaults to "0", so play
                // is refused until loadSpinStatus has stored a count.
                if (PrefsHelper.getStringPref(activity, PrefsHelper.totSpinKey, "0").toString().equals("0")) {
                    Toast.makeText(SpinActivity.this, "Your Today Spin Completed,Try Tomorrow", Toast.LENGTH_SHORT).show();
                } else {
                    // Taps are ignored while a spin is still running, so selectedSlot does not
                    // change under the pending callback.
                    if (!wheel.wheelView.spinning) {
                        // nextInt(8) gives 0 to 7, so the slot is 1 to 8. For example, 3 becomes
                        // slot 4, which pays prizeValues[3] = 5.
                        selectedSlot = new Random().nextInt(wheelItems.size()) + 1;
                        wheel.rotateWheelTo(selectedSlot);
                    }
                }
            }
        });

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Install tasks open only once the stored spin count reads "0", the reverse of the
                // play button's check.
                if(PrefsHelper.getStringPref(activity,PrefsHelper.totSpinKey,"0").toString().equals("0")){
                    Intent installIntent = new Intent(SpinActivity.this,InstallActivity.class);
                    startActivity(installIntent);
                }else{
                    Toast.makeText(activity,"Please First Complete All Spin", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns sliceColors[n % length] for a list of size n by searching each round k and index i
     * for length * k + i == n. When n is a multiple of the length, including 0, the loop is
     * skipped and index 0 is returned. For example, n = 3 gives one round and i = 3, while n = 8
     * gives sliceColors[0].
     */
    private int pickSliceColor(List<?> items) {
        int rounds = (items.size() % sliceColors.length == 0) ? 0 : (items.size() / sliceColors.length) + 1;
        for (int k = 0; k < rounds; k++) {

            for (int i = 0, c = sliceColors.length; i < c; i++) {
                if (sliceColors.length * k + i == items.size()) {
                    return sliceColors[i];
                }
            }
        }
        return sliceColors[0];
    }

    /**
     * Created once in onCreate and fired by the wheel when it reaches the slot picked on the play
     * tap.
     */
    final class TargetReachedListener implements LuckyWheelListener {

        private SpinActivity activity;

        public TargetReachedListener() {
            activity = SpinActivity.this;
        }

        @Override
        public final void onTargetReached() {
            // Relies on selectedSlot being 1 to 8, which only the play tap sets.
            int prize = prizeValues[selectedSlot - 1];
            if(prizeValues[selectedSlot-1]==0){
                // Each player releases itself when playback completes, so repeated spins do not
                // keep players alive.
                MediaPlayer mp = MediaPlayer.create(activity, R.raw.loss);
                mp.start();
                mp.setOnCompletionListener(MediaPlayer::release);
            }else{
                MediaPlayer mp = MediaPlayer.create(activity, R.raw.winsound);
                mp.start();
                mp.setOnCompletionListener(MediaPlayer::release);
            }
            // The same message is shown for a zero prize.
            Toast.makeText(activity, "Win " + prize + " Coins", Toast.LENGTH_LONG).show();

            // A new interstitial replaces any earlier one, and FacebookAdListener shows it when
            // its load finishes.
            String interstitialId = PrefsHelper.getStringPref(activity, PrefsHelper.fbFullIdKey, "");
            interstitialAd = new InterstitialAd(SpinActivity.this, interstitialId);
            interstitialAd.adListener = new FacebookAdListener(activity);
            interstitialAd.loadAd();
            // The prize is sent only when a network is up; otherwise it is neither queued nor
            // retried.
            if (isNetworkAvailable()) {
                submitPoints(prize);
            } else {
                Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop any running spin animation; each step may fail independently
        WheelView wheelView = wheel.wheelView;
        try {
            wheelView.spinAnimator.removeAllListeners();
        } catch (Exception e) {
        }
        try {
            wheelView.spinAnimator.removeAllUpdateListeners();
        } catch (Exception e) {
        }
        try {
            wheelView.clearAnimation();
        } catch (Exception e) {
        }
        try {
            // View.getAnimation returns null when no animation is set, and the resulting exception
            // is swallowed here so it cannot escape onPause.
            wheelView.getAnimation().cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Posts user_id and unique_id and stores the session token from every reply that parses. On
     * status "1" it derives the remaining spins and saves them along with the day's points and the
     * install totals.
     */
    private void loadSpinStatus() {
        final SpinActivity activity = this;
        RequestQueue queue = Volley.newRequestQueue(this, hurlStack);
        String url = NetworkUtils.baseUrl + NetworkUtils.spinTaskPath;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getStringPref(this, PrefsHelper.userIdKey, ""));
        params.put("unique_id", PrefsHelper.getStringPref(this, PrefsHelper.uniqueIdKey, ""));
        // method 1 = POST
        JsonPostRequest request = new JsonPostRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject data = response.getJSONObject("data");
                            String status = data.getString("status");
                            JSONObject headers = response.getJSONObject("headers");
                            // The token is stored before the status check, so it is kept for
                            // status "9" and any other status too.
                            String token = headers.getString("rendom");
                            SessionStore.setSessionToken(token);
                            if (status.equals("1")) {
                                JSONObject total = data.getJSONObject("total");
                                int totalSpins = total.getInt("total_spin");
                                JSONObject completed = data.getJSONObject("completed");
                                int completedSpins = completed.getInt("spin");
                                // For example, total_spin 10 and spin 3 leave 7, shown as "Left 7"
                                // and saved as the string "7" that both buttons compare with "0".
                                int spinsLeft = totalSpins - completedSpins;
                                leftText.setText("Left\n" + spinsLeft);
                                rightText.setText("Coins\n" + completed.getString("today_points"));
                                PrefsHelper.putStringPref(activity, PrefsHelper.totSpinKey, spinsLeft + "");
                                PrefsHelper.putStringPref(activity, PrefsHelper.totPointKey, completed.getString("today_points"));
                                PrefsHelper.putStringPref(activity,PrefsHelper.totInstallKey,total.getString("total_install"));
                                PrefsHelper.putStringPref(activity,PrefsHelper.comInstallKey,completed.getString("installed"));
                            } else if (status.equals("9")) {
                                // Status "9" repeats the same request on a fresh queue, and keeps
                                // repeating while the server answers "9".
                                loadSpinStatus();
                            }

                        } catch (JSONException e) {
                            // A malformed reply leaves the labels and stored counts unchanged.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley failure, including timeouts and HTTP errors, shows the same
                        // connection message.
                        Toast.makeText(activity, "Please Check your internet connection", Toast.LENGTH_SHORT).show();
                    }
                });
        request.setShouldCache(false);
        // A 20 second timeout with one retry; the backoff multiplier of 1 adds the timeout to
        // itself, so the retry waits 40 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f));
        queue.add(request);
    }

    /**
     * A network that is still connecting counts as available.
     */
    public final boolean isNetworkAvailable() {
        android.net.ConnectivityManager connectivityManager
                = (android.net.ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Posts the won points with the user ids and the device ANDROID_ID. On status "1" the server's
     * remaining spins and points replace the labels and stored counts; status "9" resends the same
     * points when a network is available.
     */
    void submitPoints(final int points) {
        final SpinActivity activity = this;
        RequestQueue queue = Volley.newRequestQueue(this, hurlStack);
        String url = NetworkUtils.baseUrl + NetworkUtils.getCoinPath;
        HashMap<String, String> params = new HashMap<String, String>();
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        params.put("user_id", PrefsHelper.getStringPref(this, PrefsHelper.userIdKey, ""));
        params.put("unique_id", PrefsHelper.getStringPref(this, PrefsHelper.uniqueIdKey, ""));
        params.put("points", String.valueOf(points));
        params.put("android_id", android_id.toString());

        // method 1 = POST
        JsonPostRequest request = new JsonPostRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject data = response.getJSONObject("data");
                            String status = data.getString("status");
                            JSONObject headers = response.getJSONObject("headers");
                            String token = headers.getString("rendom");
                            SessionStore.setSessionToken(token);
                            if (status.equals("1")) {
                                JSONObject spinData = data.getJSONObject("data");
                                leftText.setText("Left\n" + spinData.getString("spin"));
                                rightText.setText("Coins\n" + spinData.getString("points"));
                                // Saving the server's spin count lets the play button block
                                // further spins once it reaches "0" and unlocks installs.
                                PrefsHelper.putStringPref(activity, PrefsHelper.totSpinKey, spinData.getString("spin"));
                                PrefsHelper.putStringPref(activity, PrefsHelper.totPointKey, spinData.getString("points"));
                            } else if (status.equals("9")) {
                                if (isNetworkAvailable()) {
                                    submitPoints(points);
                                } else {
                                    Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                1,
                1.0f));
        queue.add(request);
    }

    /**
     * Builds a TLS socket factory whose only trust anchor is the raw my_cert resource. The
     * certificate is parsed with the BC provider, placed in an empty BKS keystore under alias
     * "ca", and turned into trust managers, and the first of these is wrapped in
     * DelegatingTrustManager for the added date check.
     */
    private SSLSocketFactory createSslSocketFactory()
            throws CertificateException, KeyStoreException, IOException,
            NoSuchAlgorithmException, KeyManagementException {

        CertificateFactory cf = null;
        try {

            cf = CertificateFactory.getInstance("X.509", "BC");
        } catch (NoSuchProviderException e) {

            e.printStackTrace();
        }
        InputStream caInput = getResources().openRawResource(R.raw.my_cert);
        Certificate ca = cf.generateCertificate(caInput);
        caInput.close();

        KeyStore keyStore = KeyStore.getInstance("BKS");
        // Loading with null initialises an empty keystore; setCertificateEntry throws on a
        // keystore that was never loaded.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        TrustManager[] defaultTrustManagers = tmf.getTrustManagers();
        // Only the first trust manager is wrapped and handed to the context.
        javax.net.ssl.X509TrustManager x509TrustManager = (javax.net.ssl.X509TrustManager) defaultTrustManagers[0];
        DelegatingTrustManager delegatingTrustManager = new DelegatingTrustManager(this, x509TrustManager);
        TrustManager[] wrappedTrustManagers = new TrustManager[]{delegatingTrustManager};

        SSLContext context = SSLContext.getInstance("TLS");
        // With no key managers, no client certificate is offered; a null SecureRandom selects the
        // default source.
        context.init(null, wrappedTrustManagers, null);
        return context.getSocketFactory();
    }
}
