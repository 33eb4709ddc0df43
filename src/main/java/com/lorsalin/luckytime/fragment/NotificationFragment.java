/*
 * Shows a list of notifications fetched from the server, plus an interstitial and a banner ad when
 * a network is connected. onCreate builds a Volley HTTP stack whose HTTPS connections trust only
 * the certificate bundled as a raw resource. It stores that stack in httpStack and only then calls
 * loadNotifications, which posts the user's stored ids and fills the list from the reply. The
 * reply's header token is saved to SessionStore on every parsed response, and status 9 makes
 * loadNotifications run again from the start.
 */
package com.lorsalin.luckytime.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonPostRequest;
import unnamed.NetworkUtils;
import unnamed.NotificationAdapter;
import unnamed.PrefsHelper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.SessionStore;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class NotificationFragment extends AppCompatActivity {
    /**
     * Set once in onCreate and read by loadNotifications, so it must be assigned before the first
     * request is built, which is why onCreate stores it before checking the network.
     */
    private HurlStack httpStack;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private AdView adView;
    ListView listView;
    /**
     * Kept as a field because the response and error callbacks dismiss it; each loadNotifications
     * call replaces it with a new dialog.
     */
    ProgressDialog progressDialog;

    private RelativeLayout clickableLayout,adsContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notification);
        // Inside the anonymous classes below, this refers to the anonymous object, so the activity
        // is captured here for calling createSslSocketFactory.
        final NotificationFragment fragment=this;

        HurlStack stack = new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                // The cast takes the connection to be HTTPS. The socket factory and host name
                // check are set per connection, so createSslSocketFactory reads the certificate
                // resource again for each one.
                HttpsURLConnection urlConnection = (HttpsURLConnection) super.createConnection(url);
                try {
                    urlConnection.setSSLSocketFactory(fragment.createSslSocketFactory());
                    urlConnection.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession sslSession) {
                            // The server certificate is checked against the requested host name
                            HostnameVerifier hv =
                                    HttpsURLConnection.getDefaultHostnameVerifier();
                            return hv.verify(hostname, sslSession);
                        }
                    });
                } catch (Exception e) {
                    // If building the factory throws, the error is only printed and the connection
                    // is returned with its default SSL settings.
                    e.printStackTrace();
                }
                return urlConnection;
            }
        };
        httpStack=stack;

        listView=findViewById(R.id.listviewnotification);
        clickableLayout = findViewById(R.id.rl1);

        // Setting a click listener makes the layout clickable, so taps on it are consumed instead
        // of reaching views beneath; the handler itself is empty.
        clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // When this check fails, only a toast is shown and the list is left without an adapter.
        if (NetworkUtils.isNetworkAvailable(this)){
            loadNotifications();
        }
        else {
            Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }

        adsContainer= findViewById(R.id.rlads);
        // Ads use their own connectivity check, which accepts a network that is connected or still
        // connecting; a null active network means no ads are created.
        final ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (isConnected){
            // Ad unit ids come from preferences, with an empty string when unset.
            String fullId= PrefsHelper.getStringPref(this,PrefsHelper.fbFullIdKey,"");
            interstitialAd = new com.facebook.ads.InterstitialAd(this,fullId);
            interstitialAd.adListener = new com.facebook.ads.InterstitialAdListener() {

                @Override
                public void onAdLoaded() {
                    // The interstitial is shown as soon as its load completes, without any user
                    // action.
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onAdClicked() {

                }
            };
            interstitialAd.loadAd();

            // Create an ad.
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            String bannerId= PrefsHelper.getStringPref(this,PrefsHelper.bannerIdKey,"");
            adView.setAdUnitId(bannerId);
            // Set an AdListener on the AdView to respond to lifecycle events.
            adView.setAdListener(new AdLeaveListener());

            // Initiate a generic request to load it with an ad.
            adView.loadAd(new AdRequest.Builder().build());

            // Add the AdView to the view hierarchy. The view will have no size
            // until the ad is loaded.

            adsContainer.addView(adView);
        }

    }
    /**
     * Banner listener that only forwards onAdLeftApplication to the base class.
     */
    final class AdLeaveListener extends AdListener {
        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    }
    /**
     * Builds a TLS socket factory whose trust store holds one certificate, read from the raw
     * resource my_cert, so server chains are accepted only if they validate against it.
     */
    private SSLSocketFactory createSslSocketFactory()
            throws CertificateException, KeyStoreException, IOException,
            NoSuchAlgorithmException, KeyManagementException {
        // Load CAs from an InputStream
        CertificateFactory cf = null;
        try {
            // Requests an X.509 certificate factory from the provider named BC.
            cf = CertificateFactory.getInstance("X.509", "BC");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        InputStream caInput = getResources().openRawResource(R.raw.my_cert);
        Certificate ca = cf.generateCertificate(caInput);
        caInput.close();

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = "BKS";
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with a null stream and password creates an empty in-memory store, which is
        // required before entries can be added; the certificate is then stored under the alias ca.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Wrap it to log rejected certificates
        final X509TrustManager tm = (X509TrustManager) tmf.getTrustManagers()[0];
        TrustManager[] wrappedTrustManagers = new TrustManager[]{
                new X509TrustManager() {

                    public X509Certificate[] getAcceptedIssuers() {
                        return tm.getAcceptedIssuers();
                    }

                    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        try {
                            tm.checkClientTrusted(certs, authType);
                        } catch (CertificateException e) {
                            Log.w("checkClientTrusted", e.toString());
                            throw e;
                        }
                    }

                    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        try {
                            tm.checkServerTrusted(certs, authType);
                        } catch (CertificateException e) {
                            Log.w("checkServerTrusted", e.toString());
                            throw e;
                        }
                    }
                }
        };

        // Create an SSLContext that uses our TrustManager
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered; null randomness lets the
        // context use its default source.
        context.init(null, wrappedTrustManagers, null);

        return context.getSocketFactory();
    }
    private void loadNotifications() {
        // A new queue is created on every call, including each status 9 retry, and each one uses
        // the pinned httpStack.
        RequestQueue queue= Volley.newRequestQueue(this ,httpStack);
        String url= NetworkUtils.baseUrl+NetworkUtils.notificationPath;

        progressDialog=new ProgressDialog(this);
        // The dialog cannot be closed by back presses or outside taps, so only the response or
        // error callback closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();



        HashMap<String, String> params = new HashMap<>();
        // Both ids are read from preferences and sent as POST parameters, empty when unset.
        params.put("user_id",PrefsHelper.getStringPref(this,PrefsHelper.userIdKey,""));
        params.put("unique_id",PrefsHelper.getStringPref(this,PrefsHelper.uniqueIdKey,""));



        final NotificationFragment fragment=this;
        Request request=new JsonPostRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed first so that a parse failure below still leaves the screen usable.
                progressDialog.dismiss();
                try {
                    JSONObject dataObject= response.getJSONObject("data");
                    String status= dataObject.getString("status");

                    JSONObject headerObject= response.getJSONObject("headers");
                    // headers.rendom is read as the token; a missing key throws JSONException
                    // before anything is saved, which leads to the parsing toast.
                    String token= headerObject.getString("rendom");

                    // The session token is stored before the status is checked, so it is updated
                    // whatever status comes back.
                    SessionStore.setSessionToken(token);

                    if (status.equals("1")){
                        // On status 1 the inner data array feeds the adapter, and the ListView
                        // shows lblnodata when that adapter yields no rows.
                        JSONArray jsonArr= dataObject.getJSONArray("data");
                        NotificationAdapter notificationAdapter=new NotificationAdapter(fragment,jsonArr);
                        listView.setAdapter(notificationAdapter);
                        listView.setEmptyView(findViewById(R.id.lblnodata));

                    }
                    // Status 9: request again
                    else if (status.equals("9")){
                        // Each status 9 reply triggers another full call, with a new dialog, queue
                        // and request posting the same ids.
                        loadNotifications();
                    }

                    else {
                        // Any status other than 1 or 9, for example 0, lands here.
                        Toast.makeText(fragment, "No Any Notification Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(fragment, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the dialog is closed and nothing else is shown.
                progressDialog.dismiss();
            }
        });
        // Caching is off so each call, including retries, reaches the server rather than a stored
        // reply.
        request.setShouldCache(false);
        queue.add(request);
    }
    /**
     * Closes the screen; it is public and takes a View, the shape an onClick handler named in a
     * layout needs.
     */
    public void onclick_back(View v){
        finish();
    }
}
