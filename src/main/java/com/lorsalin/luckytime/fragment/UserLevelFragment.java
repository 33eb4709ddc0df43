/*
 * An AppCompatActivity that shows user levels in a list loaded by a POST request through Volley,
 * and shows banner and interstitial ads when online. onCreate first builds a HurlStack whose
 * connections trust the bundled certificate. It then calls loadUserLevels, which depends on that
 * stack being set. The response stores a session token, reissues the request when status is "9",
 * and otherwise feeds the inner data array to UserLevelAdapter.
 */
package com.lorsalin.luckytime.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonPostRequest;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.SessionStore;
import unnamed.UserLevelAdapter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class UserLevelFragment extends AppCompatActivity {


    ListView userList;
    private HurlStack connectionFactory;
    private RelativeLayout rl1, rlads;
    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_level);

        userList = findViewById(R.id.listviewuserlevel);

        final UserLevelFragment fragment = this;

        // Each connection Volley opens through this stack gets a freshly built socket factory and
        // hostname verifier. The cast requires an https URL; an http one would throw
        // ClassCastException. If building the factory fails, the stack trace is printed and the
        // connection is returned with its default TLS settings.
        connectionFactory = new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpsURLConnection connection = (HttpsURLConnection) super.createConnection(url);
                try {
                    connection.setSSLSocketFactory(createSslSocketFactory());
                    connection.setHostnameVerifier(new UserLevelHostnameVerifier(fragment));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return connection;
            }
        };


        rl1 = findViewById(R.id.rl1);
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // connectionFactory must already be assigned, because loadUserLevels passes it to the new
        // request queue.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadUserLevels();
        } else {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }

        rlads = findViewById(R.id.rlads);

        // The ads use their own connectivity check; with no active network neither ad is created.
        final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();

        boolean connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (connected) {

            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(PrefsHelper.getStringPref(this, PrefsHelper.bannerIdKey, ""));

            adView.setAdListener(new LeftAppListener());

            adView.loadAd(
                    new AdRequest.Builder().build());

            rlads.addView(adView);


            String interstitialUnitId = PrefsHelper.getStringPref(UserLevelFragment.this, PrefsHelper.interstitialIdKey, "");

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(interstitialUnitId);
            // The load is requested before the listener is attached; onAdLoaded below shows the ad
            // once it is ready.
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AdListener() {


                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }


                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // isLoaded is checked again so that show is only called on a ready ad.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }

                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        }


    }

    /**
     * Posts user_id, unique_id and mobile from preferences to baseUrl plus downlinePath, on a new
     * request queue built over connectionFactory. Every call creates its own queue, including the
     * retry made from the response handler.
     */
    private void loadUserLevels() {

        RequestQueue queue = Volley.newRequestQueue(this, connectionFactory);
        String url = NetworkUtils.baseUrl + NetworkUtils.downlinePath;

        final UserLevelFragment fragment = this;

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getStringPref(this, PrefsHelper.userIdKey, ""));
        params.put("unique_id", PrefsHelper.getStringPref(this, PrefsHelper.uniqueIdKey, ""));
        params.put("mobile", PrefsHelper.getStringPref(this, PrefsHelper.mobileNoKey, ""));

        Request jsonRequest = new JsonPostRequest(
                Request.Method.POST,
                url,
                params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // data.data and headers.rendom are both read before status is checked.
                            // A response missing either raises JSONException and ends in the
                            // parse-error toast, even when status is "9".
                            JSONObject dataObject = response.getJSONObject("data");
                            JSONArray dataArray = dataObject.getJSONArray("data");


                            JSONObject headerObject = response.getJSONObject("headers");
                            String token = headerObject.getString("rendom");
                            // The token is saved before the retry decision, so a reissued request
                            // starts after the new token is stored.
                            SessionStore.setSessionToken(token);

                            String status = dataObject.getString("status");

                            // Status "9" sends the same request again; any other status shows the
                            // list, with lblnodata as the empty view when the array has no
                            // entries.
                            if (status.equals("9")) {
                                loadUserLevels();
                            } else {
                                userList.setAdapter(new UserLevelAdapter(fragment, dataArray));
                                userList.setEmptyView(findViewById(R.id.lblnodata));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(fragment, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, including timeouts and non-2xx responses, only shows
                        // a toast and leaves the list unset.
                        Toast.makeText(fragment, "Fail,Try Again", Toast.LENGTH_SHORT).show();
                    }
                });
        // Caching is turned off on every request before it is queued.
        jsonRequest.setShouldCache(false);
        queue.add(jsonRequest);

    }

    /**
     * Closes this activity; the public void method taking a View matches the signature an
     * android:onClick attribute requires.
     */
    public void onclick_back(View view) {
        finish();
    }

    final class LeftAppListener extends AdListener {
        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    }

    /**
     * Builds a TLS socket factory whose trust comes from the single certificate in
     * res/raw/my_cert, wrapped in UserLevelTrustManager. It runs once per connection and rereads
     * the resource each time. Its checked exceptions propagate to the catch in createConnection.
     */
    private SSLSocketFactory createSslSocketFactory() throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {

        CertificateFactory cf = null;
        try {
            // The certificate factory is requested from the BC provider specifically; if that
            // provider is missing, the exception is only printed and cf stays null.
            cf = CertificateFactory.getInstance("X.509", "BC");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        InputStream caInput = getResources().openRawResource(R.raw.my_cert);
        Certificate ca = cf.generateCertificate(caInput);
        caInput.close();

        // Create a KeyStore containing our trusted CAs
        KeyStore keyStore = KeyStore.getInstance("BKS");
        // Loading with a null stream and password creates an empty keystore, so "ca" becomes its
        // only entry.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // The first trust manager is cast to X509TrustManager and becomes the delegate that checks
        // chains against the keystore.
        final X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];

        TrustManager[] wrappedTrustManagers = new TrustManager[]{
                new UserLevelTrustManager(this, defaultTrustManager)};


        // Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers means no client certificate is offered, and a null SecureRandom
        // selects the default source.
        sslContext.init(null, wrappedTrustManagers, null);

        return sslContext.getSocketFactory();
    }
}
