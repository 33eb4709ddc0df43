/*
 * Shows a series of drawable images chosen by the launching intent's "pos" extra, and steps
 * through them with previous and next handlers. When a forward step starts at an index that is a
 * multiple of four, it also tries to load and show an interstitial ad if a network is active.
 * Stepping forward from the last image posts the stored user ids and the device's Android ID to a
 * server over Volley. That request goes through an HTTP stack whose HTTPS connections use a socket
 * factory built from a bundled certificate. The server's status code then decides whether the
 * activity closes, shows a message or sends the request again.
 */
package com.lorsalin.luckytime;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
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
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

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

import unnamed.JsonPostRequest;
import unnamed.PrefsHelper;
import unnamed.SessionStore;
import unnamed.NetworkUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class FullDetails extends AppCompatActivity {

    InterstitialAd interstitialAd;
    ProgressDialog progressDialog;
    /**
     * Set once in onCreate from the pos extra; the navigation methods index into it without a null
     * check.
     */
    private Integer[] imageIds;
    private int position = 0;
    /**
     * Zero-based index of the image on screen, kept between 0 and imageIds.length - 1 by the
     * navigation methods.
     */
    private int index=0;
    private ImageView imageView;
    private TextView countLabel;
    /**
     * Built in onCreate and passed to every request queue claimBonus creates, so each bonus
     * request uses the custom TLS setup.
     */
    private HurlStack httpStack;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_details);
        // Lets the anonymous stack reach the activity's private createSslSocketFactory.
        final FullDetails details = this;
        httpStack = new HurlStack() {
            @Override
            protected final HttpURLConnection createConnection(URL url) throws IOException
            {
                // The cast requires every URL this stack opens to be HTTPS, or it throws
                // ClassCastException.
                HttpsURLConnection connection = (HttpsURLConnection) super.createConnection(url);
                try {
                    connection.setSSLSocketFactory(details.createSslSocketFactory());
                    // The session is checked against the requested host name
                    connection.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session)
                        {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    });
                } catch (Exception e) {
                    // If the socket factory cannot be built, the error is only printed and the
                    // connection is returned with its default SSL settings.
                    e.printStackTrace();
                }

                return connection;
            }
        };
        // Bundle.getInt returns 0 when the key is absent, which selects the first set. Only values
        // 0 to 4 assign imageIds.
        position = getIntent().getExtras().getInt("pos");
        if (position == 0) {
            imageIds = new Integer[]{R.drawable.p1008, R.drawable.p1008_01, R.drawable.p1008_02, R.drawable.p1008_03
                    , R.drawable.p1008_04, R.drawable.p1008_05, R.drawable.p1008_06, R.drawable.p1008_07,
                    R.drawable.p1008_08, R.drawable.p1008_09, R.drawable.p1008_10, R.drawable.p1008_11,
                    R.drawable.p1008_12};
        } else if (position == 1) {
            imageIds = new Integer[]{R.drawable.p1010, R.drawable.p1010_01, R.drawable.p1010_02, R.drawable.p1010_03
                    , R.drawable.p1010_04, R.drawable.p1010_05, R.drawable.p1010_06, R.drawable.p1010_07,
                    R.drawable.p1010_08, R.drawable.p1010_09, R.drawable.p1010_10, R.drawable.p1010_11,
                    R.drawable.p1010_12, R.drawable.p1010_13, R.drawable.p1010_14, R.drawable.p1010_15,
                    R.drawable.p1010_16};
        }
        else if (position == 2) {
            imageIds = new Integer[]{R.drawable.p1019, R.drawable.p1019_01, R.drawable.p1019_02, R.drawable.p1019_03
                    , R.drawable.p1019_04, R.drawable.p1019_05, R.drawable.p1019_06, R.drawable.p1019_07,
                    R.drawable.p1019_08, R.drawable.p1019_09, R.drawable.p1019_10, R.drawable.p1019_11,
                    R.drawable.p1019_12};
        }
        else if (position == 3) {
            imageIds = new Integer[]{R.drawable.p1029, R.drawable.p1029_01, R.drawable.p1029_02, R.drawable.p1029_03
                    , R.drawable.p1029_04, R.drawable.p1029_05, R.drawable.p1029_06, R.drawable.p1029_07,
                    R.drawable.p1029_08, R.drawable.p1029_09, R.drawable.p1029_10, R.drawable.p1029_11};
        }
        else if (position == 4) {
            imageIds = new Integer[]{R.drawable.p1077, R.drawable.p1077_01, R.drawable.p1077_02, R.drawable.p1077_03
                    , R.drawable.p1077_04, R.drawable.p1077_05, R.drawable.p1077_06, R.drawable.p1077_07,
                    R.drawable.p1077_08, R.drawable.p1077_09, R.drawable.p1077_10, R.drawable.p1077_11,
                    R.drawable.p1077_12, R.drawable.p1077_13};
        }

        imageView = findViewById(R.id.imgmain);
        countLabel = findViewById(R.id.lblcount);
        // The label shows the index against the last index, so a 13-image set starts as "0 / 12".
        countLabel.setText(index + " / " + (imageIds.length-1));
        imageView.setBackgroundResource(imageIds[index]);

    }

    public void previousPost(View view)
    {
        // At the first image the button does nothing.
        if (index != 0) {
            index--;
            imageView.setBackgroundResource(imageIds[index]);
            countLabel.setText(index + " / " + (imageIds.length-1));
        }
    }

    public void nextPost(View view) {

        // The check uses the index before the step. From index 0, 4 or 8 an ad is requested and
        // the index moves on to 1, 5 or 9.
        if(index % 4 == 0)
        {
            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
            // The same ConnectivityManager call is made twice. Both parts must hold, so a null
            // network info short-circuits to false.
            boolean isNetwork = (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting());

            if(isNetwork)
            {
                // The placement id comes from preferences and falls back to an empty string when
                // none is stored.
                String placementID = PrefsHelper.getStringPref(FullDetails.this, PrefsHelper.fbFullIdKey,"");
                // Each qualifying step creates a new ad and replaces the field, so the listener
                // shows whichever ad the field holds when loading finishes.
                interstitialAd = new InterstitialAd(this, placementID);
                interstitialAd.adListener = new InterstitialAdListener() {
                    FullDetails activity = FullDetails.this;
                    @Override
                    public void onAdLoaded() {
                        if (activity.interstitialAd != null)
                            activity.interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked() {

                    }
                };
                interstitialAd.loadAd();
            }
        }
        // Below the last index the step only advances. At the last index it starts a bonus claim
        // instead. In a 13-image set, pressing next at index 12 requests an ad (12 % 4 == 0) and
        // also claims the bonus.
        if(index != imageIds.length -1)
        {
            index++;
            imageView.setBackgroundResource(imageIds[index]);
            countLabel.setText(index + " / " + (imageIds.length-1));
        }
        else
        {
            if(NetworkUtils.isNetworkAvailable(this))
            {
                // The dialog cannot be dismissed by the user. Only the response and error
                // callbacks in claimBonus close it.
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Please Wait....");
                progressDialog.show();
                claimBonus();
            }
            else
            {
                Toast.makeText(FullDetails.this, "Please Check Your INternet Connection",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void claimBonus()
    {
        // Creates a new request queue on every call, including the repeat triggered by status "9".
        RequestQueue queue = Volley.newRequestQueue(FullDetails.this, httpStack);
        String url = NetworkUtils.baseUrl+ NetworkUtils.imageSetPath;
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Map<String, String> params = new HashMap<>();
        // Missing preference values are sent as empty strings.
        params.put("user_id",PrefsHelper.getStringPref(FullDetails.this,
                PrefsHelper.userIdKey,""));
        params.put("unique_id",PrefsHelper.getStringPref(FullDetails.this,
                PrefsHelper.uniqueIdKey,""));
        params.put("android_id",android_id.toString());
        params.put("dump","1");

        final FullDetails details = this;
        // method 1 is a POST request
        Request request = new JsonPostRequest(Request.Method.POST, url, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try {
                            Log.i("response","res->"+response.toString());
                            // Reads the status before storing the token. If "headers" is missing,
                            // the JSONException branch still dismisses the dialog.
                            String status = response.getJSONObject("data").getString("status");
                            // Stores the "rendom" value from the response headers object in
                            // SessionStore for other code to read.
                            SessionStore.setSessionToken(response.getJSONObject("headers").getString("rendom"));
                            // Dismissed before the status check, so a repeat after status "9" runs
                            // with no dialog on screen.
                            details.progressDialog.dismiss();
                            // Status "1" closes the activity and confirms the bonus. "2" keeps the
                            // user on the last image with a message. Any other status besides "9"
                            // only dismisses the dialog.
                            if(status.equals("1"))
                            {
                                finish();
                                Toast.makeText(details, "Bonus Add Successfully", Toast.LENGTH_LONG).show();
                            }
                            else if(status.equals("2"))
                            {
                                Toast.makeText(details, "Your Today Task Completed,Try Tommorow !", Toast.LENGTH_LONG).show();
                            }
                            else if(status.equals("9"))
                            {
                                // Status "9" sends the same request again. Nothing here caps the
                                // number of repeats.
                                claimBonus();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            details.progressDialog.dismiss();
                            Toast.makeText(details, "Parsing error! Please try again after some time!!", Toast.LENGTH_LONG).show();
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A network or server error closes the dialog without telling the user.
                details.progressDialog.dismiss();
            }
        });
        // Caching is turned off so each claim reaches the server rather than a stored reply.
        request.setShouldCache(false);
        // 20000 ms initial timeout, one retry, and a backoff multiplier of 1, so the retry also
        // waits 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(20000,1,1));
        queue.add(request);
    }

    public void onclick_back(View view)
    {
        finish();
    }

    private SSLSocketFactory createSslSocketFactory()
            throws CertificateException, KeyStoreException, IOException,
            NoSuchAlgorithmException, KeyManagementException {
        // Load CAs from an InputStream
        CertificateFactory cf = null;
        try {
            // If the BC provider is missing, the exception is only printed and cf stays null.
            cf = CertificateFactory.getInstance("X.509","BC");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        // Reads the bundled certificate from res/raw. The stream is closed once it has been
        // parsed.
        InputStream caInput = getResources().openRawResource(R.raw.my_cert);
        java.security.cert.Certificate ca = cf.generateCertificate(caInput);
        caInput.close();

// Create a KeyStore containing our trusted CAs
        String keyStoreType = "BKS";
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // A KeyStore must be loaded before entries can be set. Loading with null creates an empty
        // store.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

// Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        final TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        // The cast assumes the first manager the factory returns is an X509TrustManager.
        final X509TrustManager keyStoreTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];

// Create an SSLContext that uses our TrustManager
        X509TrustManager wrappedTrustManager = new X509TrustManager() {
            // Holds the keystore-based manager; each check below delegates to it or adds to it.
            private X509TrustManager trustManager = keyStoreTrustManager;

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return trustManager.getAcceptedIssuers();
            }

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
                try {
                    // A null or empty chain goes to the delegate. Otherwise only the leaf
                    // certificate's validity dates are checked. Failures in either case are
                    // logged, not thrown.
                    if (chain == null || chain.length <= 0) {
                        trustManager.checkClientTrusted(chain, authType);
                    } else {
                        chain[0].checkValidity();
                    }
                } catch (CertificateException e) {
                    Log.w("checkClientTrusted", e.toString());
                }
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                    if (chain == null || chain.length <= 0) {
                        trustManager.checkServerTrusted(chain, authType);
                    } else {
                        // Rejects an expired or not-yet-valid leaf before the delegate checks the
                        // chain against the bundled certificate.
                        chain[0].checkValidity();
                        trustManager.checkServerTrusted(chain, authType);
                    }
                } catch (CertificateException e) {
                    Log.w("checkServerTrusted", e.toString());
                    // A presented chain must be trusted by the bundled certificate
                    if (chain != null && chain.length > 0) {
                        throw e;
                    }
                }
            }
        };
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered. A null SecureRandom lets the
        // provider use its default.
        sslContext.init(null, new TrustManager[]{wrappedTrustManager}, null);
        return sslContext.getSocketFactory();

    }

}
