/*
 * Daily bonus screen: on creation it builds an HTTP stack whose HTTPS connections trust a
 * certificate bundled as a raw resource, starts loading an interstitial and a native ad, and, when
 * a network is available, posts the stored ids to the check-in endpoint. The reply sets a session
 * token and a status that picks a message, a vibration on success, or another request. The stack
 * must exist before the claim, since claimDailyBonus builds its queue on it.
 */
package com.lorsalin.luckytime;

import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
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
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.NetworkError;
import com.android.volley.RequestQueue;
import unnamed.JsonPostRequest;
import com.android.volley.AuthFailureError;
import unnamed.NetworkUtils;
import com.android.volley.NoConnectionError;
import unnamed.PrefsHelper;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import unnamed.SessionStore;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class fffgfg extends AppCompatActivity {
    /**
     * Read by the response callback, which runs after onCreate, to show the claim result.
     */
    HomeCustomTextView messageLabel;
    InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    /**
     * Set once in onCreate and shared by every request queue that claimDailyBonus creates.
     */
    private HurlStack httpStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailycheck);
        final fffgfg activity = this;

        // Connections use the bundled certificate and check the requested host name.
        httpStack = new HurlStack() {
            @Override
            protected final HttpURLConnection createConnection(final URL url) throws IOException {
                // The cast assumes an https URL; a plain http URL would fail with
                // ClassCastException here, outside the try.
                final HttpsURLConnection connection = (HttpsURLConnection) super.createConnection(url);
                try {
                    // A fresh socket factory is built, reading the certificate resource again, for
                    // each connection.
                    connection.setSSLSocketFactory(activity.createSocketFactory());
                    connection.setHostnameVerifier(new DailyCheckHostnameVerifier(activity));
                } catch (final Exception e) {
                    e.printStackTrace();
                    // createConnection may throw only IOException, so the checked certificate,
                    // key-store and TLS exceptions are wrapped to leave the request through the
                    // stack.
                    throw new IOException(e);
                }
                return connection;
            }
        };

        messageLabel=findViewById(R.id.lblmsg);
        String adId=PrefsHelper.getStringPref(fffgfg.this,PrefsHelper.interstitialIdKey,"");
        interstitialAd = new InterstitialAd(fffgfg.this);
        interstitialAd.setAdUnitId(adId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new DailyCheckAdListener(activity));

        String adUnitId = PrefsHelper.getStringPref(fffgfg.this, PrefsHelper.nativeIdKey, "");
        nativeAd = new NativeAd(fffgfg.this, adUnitId);
        nativeAd.loadAd();
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded() {
                // Renders the loaded ad with the library's fixed 300-height template and appends
                // it to the container, so each load adds one more view.
                View adView = NativeAdView.render(
                        fffgfg.this, nativeAd, NativeAdViewType.HEIGHT_300);
                LinearLayout adContainer = findViewById(R.id.native_ad_container);
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked() {

            }
        });

        // Without a network only a toast is shown; no request is sent and the label keeps its
        // layout text.
        boolean isInternet= NetworkUtils.isNetworkAvailable(fffgfg.this);
        if (isInternet)
        {
            claimDailyBonus();
        }
        else
            Toast.makeText(fffgfg.this,"Please Check Your Internet Connection",Toast.LENGTH_LONG).show();
    }

    public void onclick_back(View view) {
        finish();
    }

    /**
     * Posts the stored user and unique ids, empty when never stored, to the check-in URL; the
     * result comes back on the main thread through one of the two listeners below.
     */
    private void claimDailyBonus() {
        // A new queue is created on each call, including the repeat for status 9, all on the
        // shared certificate-restricted stack.
        RequestQueue queue = Volley.newRequestQueue(fffgfg.this, httpStack);
        String url = NetworkUtils.baseUrl + NetworkUtils.checkinEarnPath;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", PrefsHelper.getStringPref(fffgfg.this,PrefsHelper.userIdKey,""));
        params.put("unique_id", PrefsHelper.getStringPref(fffgfg.this,PrefsHelper.uniqueIdKey,""));

        Request bonusRequest = new JsonPostRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONObject data = response.getJSONObject("data");
                    String status = data.getString("status");
                    JSONObject headers = response.getJSONObject("headers");
                    String rendom = headers.getString("rendom");
                    // The token is stored before the status is compared; a reply missing data,
                    // status, headers or rendom goes to the catch and shows the parsing toast.
                    SessionStore.setSessionToken(rendom);
                    // Status "1" is treated as success: toast, label text and a 2000 ms vibration.
                    if (status.equals("1")) {
                        Toast.makeText(fffgfg.this, "Daily Bonus Add Successfully.", Toast.LENGTH_LONG).show();
                        messageLabel.setText("You have earned today reward.");
                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(2000L);
                    }
                    else if(status.equals("9")){
                       // Status 9 sends the same request again with a new queue; there is no
                       // count, so each further 9 sends another.
                       claimDailyBonus();
                    }
                    else
                    {
                        // Any other status, including an unexpected value, shows the
                        // already-claimed text.
                        messageLabel.setText("You already get daily Bonus.");
                    }
                }catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(fffgfg.this, "Parsing error! Please try again after some time!!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = null;
                // NoConnectionError is a Volley subclass of NetworkError, so it has to be tested
                // first to be reached, though both give the same text.
                if (error instanceof NoConnectionError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMessage = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof NetworkError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    errorMessage = "Parsing error! Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMessage = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    errorMessage = "Connection TimeOut! Please check your internet connection.";
                } else {
                    errorMessage = "Fail,Try Again";
                }
                Toast.makeText(fffgfg.this, ""+errorMessage, Toast.LENGTH_LONG).show();
            }
        });
        // Keeps Volley from caching the reply, so a repeat claim goes to the server.
        bonusRequest.setShouldCache(false);
        // 20000 ms timeout, one retry, multiplier 1: the retry waits 20000 + 20000 × 1 = 40000 ms,
        // about a minute in all.
        bonusRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        queue.add(bonusRequest);
    }

    /**
     * Builds a TLS socket factory whose trust decisions start from a key store holding only the
     * bundled certificate.
     */
    private SSLSocketFactory createSocketFactory() throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory cf;
        try {
            // Asks for the Bouncy Castle provider by name, falling back to the default X.509
            // factory when no provider is registered under BC.
            cf = CertificateFactory.getInstance("X.509", "BC");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
            cf = CertificateFactory.getInstance("X.509");
        }
        final InputStream caInputStream = this.getResources().openRawResource(R.raw.my_cert);
        final Certificate ca = cf.generateCertificate(caInputStream);
        caInputStream.close();
        final KeyStore keyStore = KeyStore.getInstance("BKS");
        // Loading with null creates an empty store, which setCertificateEntry then fills with the
        // one certificate under alias ca.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
        final TrustManager[] trustManagers = tmf.getTrustManagers();
        final X509TrustManager origTrustManager = (X509TrustManager) trustManagers[0];

        // The X509 manager is passed to DelegatingTrustManager along with this activity, and only
        // that wrapper is given to the context.
        final TrustManager[] wrappedTrustManagers = {new DelegatingTrustManager(this, origTrustManager)};
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, wrappedTrustManagers, null);
        return sslContext.getSocketFactory();
    }
}
