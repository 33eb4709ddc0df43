/*
 * Tracks whether the user installed an app after an ad-driven task, and reports the outcome to a
 * server. onCreate saves the number of launcher activities as a baseline. onResume counts them
 * again: a higher count is reported as result "1"; a second ad click with no new app is reported
 * as "2"; any other resume without an ad click sends a "0" dump that refreshes the install
 * counter. The activity, the interstitial listener and the cooldown timer share task state through
 * static fields. Both POST helpers use an HTTP stack whose connections trust a bundled
 * certificate.
 */
package com.lorsalin.luckytime;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.HurlStack;
import unnamed.JsonPostRequest;
import com.android.volley.NetworkError;
import com.android.volley.AuthFailureError;
import unnamed.NetworkUtils;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import unnamed.PrefsHelper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ServerError;
import unnamed.SessionStore;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

public class InstallActivity extends AppCompatActivity {

    private RelativeLayout primaryLayout,secondaryLayout,topAdLayout,bottomAdLayout;
    private com.google.android.gms.ads.AdView topAdView,bottomAdView;
    /**
     * Assigned in onCreate. Because onCreate runs before onResume, the stack is set before the
     * first request is built.
     */
    private HurlStack httpStack;

    /**
     * Static and volatile so that writes from TaskAdListener and onResume are seen by each other.
     * It is true only while the launcher-activity count is above the saved baseline and the result
     * has not been sent yet.
     */
    public static volatile boolean installPending = false;
    /**
     * Set by TaskAdListener.onAdClicked and consumed by onResume, which clears it in both of its
     * branches.
     */
    public static volatile boolean adCompleted = false;
    HomeCustomTextView installCountText;

    /**
     * Cleared on every tick of CooldownTimer and set again when it finishes. onclick_accept
     * refuses new tasks while it is false.
     */
    public static boolean canAcceptTask = true;//根据时间间隔决定是否有权接受任务
    /**
     * Incremented on each ad click. It is reset only in onResume, when it equals 2 and no new app
     * appeared.
     */
    public static int attemptCount = 0;

    /**
     * Replaced on each accepted tap. TaskAdListener reads it through the activity to show the ad
     * once it has loaded.
     */
    InterstitialAd interstitialAd;

    /**
     * A new verifier is returned for each connection the HTTP stack opens.
     */
    static HostnameVerifier createHostnameVerifier(InstallActivity activity) {
        return new DefaultHostnameVerifier(activity);
    }

    // Blocks new tasks for three minutes after an ad was opened
    static void startCooldownTimer(InstallActivity activity) {
        new CooldownTimer(activity, 180000L, 1000L).start();
    }

    @Override
    public void onResume(){

        super.onResume();

        // Resolves launcher activities, not packages, so an app with two launcher icons adds two
        // to the count.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = this.getPackageManager();
        // get a list of installed apps.
        List<ResolveInfo> packages = pm.queryIntentActivities(mainIntent, 0);

        // The current count goes to totAppsKey and is compared with the newAppsKey baseline. For
        // example, a baseline of 40 and a count of 41 makes installPending true.
        PrefsHelper.putIntPref(this, PrefsHelper.totAppsKey, packages.size());

        // The comparison is strict. An uninstall that drops the count from 40 to 39 leaves the
        // baseline at 40, so reinstalling back to 40 is not seen as an install.
        if(PrefsHelper.getIntPref(this, PrefsHelper.newAppsKey, 0) < PrefsHelper.getIntPref(this, PrefsHelper.totAppsKey, 0)){
            installPending = true;
        }else{
            installPending = false;
        }

        if(installPending){
           // Without a network the baseline is left unchanged, so the same install is found again
           // on the next resume.
           boolean isInternetPresent = NetworkUtils.isNetworkAvailable(this);
            if(isInternetPresent){
                Toast.makeText(this, "App install Done", Toast.LENGTH_LONG).show();
                // The baseline moves up before the report is sent, so one install is reported once
                // even if the request then fails.
                PrefsHelper.putIntPref(this, PrefsHelper.newAppsKey, packages.size());
                adCompleted = false;
                // The result "1" is what makes reportTaskResult play the success vibration and
                // sound when the server replies with status "1".
                reportTaskResult("1");
                installPending = false;//待處理已完成
            }else{
                Toast.makeText(this, "Fail,Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }

        }else{

            // Reached when the ad was clicked but no new launcher activity appeared.
            if(adCompleted){
                adCompleted = false;
                installPending = false;//待處理已取消

                // First click gives attemptCount 1, and this resume sends nothing. A second click
                // gives 2: the rejection is reported and the counter starts over.
                if(attemptCount == 2){
                    attemptCount = 0;
                    Toast.makeText(this, "Your Task Rejected", Toast.LENGTH_LONG).show();
                    reportTaskResult("2");
                }
            }else{
                // Also runs on the first resume after onCreate, which fills the install label from
                // the server.
                sendDump("0");
            }

        }

    }

    /**
     * Posts the user identifiers and the dump value. Replies with status "1" or "2" store total
     * and completed installs and update the label. Each status "9" reply sends the same POST
     * again.
     */
    private void sendDump(final String result){

        // Each call builds its own queue on the shared httpStack, so every request goes through
        // the bundled-certificate socket factory.
        RequestQueue requestQueue = Volley.newRequestQueue(this, httpStack);
        HashMap<String, String> params = new HashMap<String, String>();
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String user_id = PrefsHelper.getStringPref(this, PrefsHelper.userIdKey, "");
        String unique_id = PrefsHelper.getStringPref(this, PrefsHelper.uniqueIdKey, "");
        String referral = PrefsHelper.getStringPref(this, PrefsHelper.referralIdKey, "");

        params.put("user_id", user_id);
        params.put("unique_id", unique_id);
        params.put("dump", result);
        params.put("referral", referral);
        params.put("android_id", android_id.toString());
        final String api = NetworkUtils.baseUrl + NetworkUtils.workPath;
        // The listener expects data.status, data.total_install, data.data.install and
        // headers.rendom. Any missing key throws JSONException, which is only logged, leaving
        // prefs and the label as they were.
        Request jsonPostRequest = new JsonPostRequest(Request.Method.POST, api, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONObject data_obj = response.getJSONObject("data");
                            String status = data_obj.getString("status");

                            String rendom = response.getJSONObject("headers").getString("rendom");
                            // Stored for every status before branching, so a status "9" retry runs
                            // with the new token in SessionStore.
                            SessionStore.setSessionToken(rendom);

                            if (status.equals("1")) {

                                String total_install = data_obj.getString("total_install");
                                String install = data_obj.getJSONObject("data").getString("install");

                                PrefsHelper.putStringPref(InstallActivity.this, PrefsHelper.totInstallKey, total_install);
                                PrefsHelper.putStringPref(InstallActivity.this, PrefsHelper.comInstallKey, install);

                                installCountText.setText("Install : " + install + " / " + total_install);

                            } else if (status.equals("2")) {

                                String total_install = data_obj.getString("total_install");
                                String install = data_obj.getJSONObject("data").getString("install");

                                PrefsHelper.putStringPref(InstallActivity.this, PrefsHelper.totInstallKey, total_install);
                                PrefsHelper.putStringPref(InstallActivity.this, PrefsHelper.comInstallKey, install);

                                installCountText.setText("Install : " + install + " / " + total_install);
                            } else if (status.equals("9")) {
                                sendDump(result);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // first to get its own branch; AuthFailureError and TimeoutError are tested
                // separately.
                String message = null;
                if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                } else {
                    message = "Try After Some Time";
                }
                Toast.makeText(InstallActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });

        // Caching is off, so each POST reaches the server. The first attempt times out after 20000
        // ms; with one retry and multiplier 1.0, the retry's timeout grows by 20000 to 40000 ms.
        jsonPostRequest.setShouldCache(false);
        jsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        // Add the request to the RequestQueue.
        requestQueue.add(jsonPostRequest);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or every lookup below returns null.
        setContentView(R.layout.activity_install);

        final InstallActivity activity = this;

        // Every connection uses the bundled certificate and the requested host name check
        httpStack = new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) super.createConnection(url);
                try {
                    httpsURLConnection.setSSLSocketFactory(activity.createSslSocketFactory());
                    httpsURLConnection.setHostnameVerifier(InstallActivity.createHostnameVerifier(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return httpsURLConnection;
            }
        };


        primaryLayout = findViewById(R.id.rl1);
        primaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        topAdLayout = findViewById(R.id.rltopad);


        //初始化布局
        secondaryLayout = findViewById(R.id.rl1);
        findViewById(R.id.btnaccept);
        secondaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        bottomAdLayout = findViewById(R.id.rlbottamad);

        installCountText = findViewById(R.id.lblinstall);

        // The baseline is reset on every onCreate, so apps installed while this activity did not
        // exist never count. For example, 40 apps here and 41 at the next resume is one install.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = this.getPackageManager();
        // get a list of installed apps.
        List<ResolveInfo> packages = pm.queryIntentActivities(mainIntent, 0);
        PrefsHelper.putIntPref(this, PrefsHelper.newAppsKey, packages.size());

        // Banners load only if a network is present when the activity is created. Both banners use
        // the same ad unit id from prefs.
        if(isNetworkAvailable()) {


             topAdView = new com.google.android.gms.ads.AdView(this);
            topAdView.setAdSize(AdSize.SMART_BANNER);
             topAdView.setAdUnitId(PrefsHelper.getStringPref(this, PrefsHelper.bannerIdKey, ""));
            AdRequest adRequest = new AdRequest.Builder().build();
            topAdView.loadAd(adRequest);
            topAdLayout.addView(topAdView);
        }


        if(isNetworkAvailable()) {

            bottomAdView = new AdView(this);
            bottomAdView.setAdSize(AdSize.SMART_BANNER);
            bottomAdView.setAdUnitId(PrefsHelper.getStringPref(this, PrefsHelper.bannerIdKey, ""));
            AdRequest bottomadrequest = new AdRequest.Builder().build();
            bottomAdView.loadAd(bottomadrequest);
            bottomAdLayout.addView(bottomAdView);

        }
    }

    /**
     * Returns false when there is no active network. A network that is still connecting counts as
     * available.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Sends the same POST as sendDump. With status "1" and result "1" it adds vibration and a coin
     * sound. With status "2" it shows the server's message before updating the counts.
     */
    private void reportTaskResult(final String result){

        RequestQueue requestQueue = Volley.newRequestQueue(this, httpStack);
        HashMap<String, String> params = new HashMap<String, String>();
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String user_id = PrefsHelper.getStringPref(this, PrefsHelper.userIdKey, "");
        String unique_id = PrefsHelper.getStringPref(this, PrefsHelper.uniqueIdKey, "");
        String referral = PrefsHelper.getStringPref(this, PrefsHelper.referralIdKey, "");

        params.put("user_id", user_id);
        params.put("unique_id", unique_id);
        params.put("dump", result);
        params.put("referral", referral);
        params.put("android_id", android_id.toString());
        final String api = NetworkUtils.baseUrl + NetworkUtils.workPath;
        Request jsonPostRequest = new JsonPostRequest(Request.Method.POST, api, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONObject data_obj = response.getJSONObject("data");
                            String status = data_obj.getString("status");

                            String rendom = response.getJSONObject("headers").getString("rendom");
                            SessionStore.setSessionToken(rendom);

                            if (status.equals("1")) {
                                // Only a successful install gets the feedback. A result of "2"
                                // with status "1" just refreshes the counts.
                                if(result.equals("1")) {
                                    Toast.makeText(InstallActivity.this, "Your Task Completed Successfully !", Toast.LENGTH_LONG).show();
                                    Vibrator v = (Vibrator) InstallActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
                                    v.vibrate(2000);//震動2秒
                                    // The MediaPlayer is released once it has played.
                                    MediaPlayer mp = MediaPlayer.create(InstallActivity.this, R.raw.coinsound);
                                    mp.start();
                                    mp.setOnCompletionListener(MediaPlayer::release);
                                }

                                String total_install = data_obj.getString("total_install");
                                String install = data_obj.getJSONObject("data").getString("install");

                                PrefsHelper.putStringPref(InstallActivity.this, PrefsHelper.totInstallKey, total_install);
                                PrefsHelper.putStringPref(InstallActivity.this, PrefsHelper.comInstallKey, install);

                                installCountText.setText("Install : " + install + " / " + total_install);

                            } else if (status.equals("2")) {
                                String message = data_obj.getString("message");
                                Toast.makeText(InstallActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                                String total_install = data_obj.getString("total_install");
                                String install = data_obj.getJSONObject("data").getString("install");

                                PrefsHelper.putStringPref(InstallActivity.this, PrefsHelper.totInstallKey, total_install);
                                PrefsHelper.putStringPref(InstallActivity.this, PrefsHelper.comInstallKey, install);

                                installCountText.setText("Install : " + install + " / " + total_install);


                            } else if (status.equals("9")) {
                                // Each status "9" reply repeats the report with the same result
                                // value.
                                reportTaskResult(result);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                String message = null;
                if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                } else {
                    message = "Try After Some Time";
                }
                Toast.makeText(InstallActivity.this, "" + message, Toast.LENGTH_SHORT).show();
            }
        });

        jsonPostRequest.setShouldCache(false);
        jsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        // Add the request to the RequestQueue.
        requestQueue.add(jsonPostRequest);

    }

    public void onclick_back(View v){
        finish();
    }

    public void onclick_accept(View v){

        // Both default to "0", so before any server reply has been stored they are equal and the
        // task counts as done for today.
        String total_install_string = PrefsHelper.getStringPref(this, PrefsHelper.totInstallKey, "0");
        String install_string = PrefsHelper.getStringPref(this, PrefsHelper.comInstallKey, "0");

        if(canAcceptTask) {
            // The counts are compared as strings. For example, "5" and "3" load an ad, while "05"
            // and "5" would also differ.
            if (!total_install_string.toString().equals(install_string)) {

                String fbid = PrefsHelper.getStringPref(this, PrefsHelper.fbFullIdKey, "");
                interstitialAd = new InterstitialAd(this, fbid);
                // The listener shows the ad as soon as it loads, and a click on it starts the
                // pending/cooldown flow.
                interstitialAd.adListener = new TaskAdListener(this);
                interstitialAd.loadAd();

            } else {
                Toast.makeText(this, "Your today task completed!", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(InstallActivity.this, "Try After Some Time", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Rebuilt for every connection. It reads the raw certificate resource and puts it in an
     * in-memory BKS keystore. A trust manager built from that keystore accepts only chains that
     * lead to that certificate, and it is wrapped in ForwardingTrustManager.
     */
    private SSLSocketFactory createSslSocketFactory () throws CertificateException, KeyStoreException,IOException, NoSuchAlgorithmException,
    KeyManagementException {
        // Load CAs from an InputStream

        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509","BC");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        InputStream caInput = getResources().openRawResource(R.raw.my_cert);

        Certificate ca = cf.generateCertificate(caInput);

        caInput.close();

// Create a KeyStore containing our trusted CAs

        KeyStore keyStore = KeyStore.getInstance("BKS");

        // Loading with a null stream and password creates an empty keystore. A keystore must be
        // loaded before setCertificateEntry can be called on it.
        keyStore.load(null, null);

        keyStore.setCertificateEntry("ca", ca);

// Create a TrustManager that trusts the CAs in our KeyStore

        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);

        tmf.init(keyStore);

// Create an SSLContext that uses our TrustManager

        X509TrustManager delegateTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];

        TrustManager[] trustManagers = {new ForwardingTrustManager(this, delegateTrustManager)};

        SSLContext context = SSLContext.getInstance("TLS");

        // No key managers means no client certificate is offered; the null random source selects
        // the default.
        context.init(null, trustManagers, null);

        return context.getSocketFactory();
    }

    /**
     * Delegates each check to the platform's default verifier, fetched at the moment of the check.
     */
    static final class DefaultHostnameVerifier implements HostnameVerifier {

        DefaultHostnameVerifier(InstallActivity activity) {

        }

        // The session is checked against the requested host name
        @Override
        public boolean verify(String hostname, SSLSession session) {
            HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
            return hv.verify(hostname, session);
        }
    }

    /**
     * Passes every call unchanged to the keystore-based delegate, so its CertificateException
     * propagates and fails the handshake.
     */
    static final class ForwardingTrustManager implements X509TrustManager {

        private X509TrustManager delegateTrustManager;
        ForwardingTrustManager(InstallActivity activity,X509TrustManager delegateTrustManager) {


            this.delegateTrustManager =  delegateTrustManager;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {

            return delegateTrustManager.getAcceptedIssuers();

        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {

            delegateTrustManager.checkClientTrusted(certs, authType);

        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            delegateTrustManager.checkServerTrusted(certs, authType);
        }
    }

    /**
     * Ad callbacks: onAdLoaded shows the interstitial, and onAdClicked handles its dismissal.
     */
    static final class TaskAdListener implements InterstitialAdListener {
        private InstallActivity activity;
        TaskAdListener(InstallActivity activity) {

            this.activity = activity;
        }

        @Override
        public void onAdLoaded() {
            // The field is set in onclick_accept before loadAd. After another tap, this listener
            // shows whichever ad the field holds at that moment.
            if (activity.interstitialAd != null) {
                activity.interstitialAd.show();
            }
        }

        @Override
        public void onAdClicked() {
            // The next onResume takes the ad-clicked branch unless the launcher-activity count has
            // grown. If it has grown, the install branch runs first and clears this flag.
            InstallActivity.adCompleted = true;
            InstallActivity.installPending = false;//待處理已取消
            InstallActivity.attemptCount++;
            InstallActivity.startCooldownTimer(activity);
        }
    }

    /**
     * CountDownTimer calls onTick right after start, so tasks are blocked at once and unblocked
     * when onFinish runs.
     */
    static final class CooldownTimer extends CountDownTimer {

        CooldownTimer(InstallActivity activity,long millisInFuture, long countDownInterval) {

            // The duration is always 180000 ms with 1000 ms ticks, whatever values are passed to
            // the constructor.
            super(180000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set again on each of the roughly 180 ticks.
            InstallActivity.canAcceptTask = false;
        }

        @Override
        public void onFinish() {
            InstallActivity.canAcceptTask = true;
        }
    }

}
