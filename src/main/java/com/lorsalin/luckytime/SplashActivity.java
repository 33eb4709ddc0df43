/*
 * Gates app start-up and fetches the session and ad settings. onCreate first checks whether any
 * package in blockedPackages is installed; if so it shows a dialog that cannot be cancelled and
 * whose only button finishes the activity. Otherwise it initialises Firebase and the StartApp SDK,
 * listens on a database reference that sets NetworkUtils.baseUrl, and after SPLASH_DELAY_MS calls
 * requestSession. The chain then runs requestSession, SessionListener, then (for logged-in users)
 * requestUserStatus and UserStatusListener, which stores ad settings and opens SlideMenuActivity.
 * Both requests share the httpStack field, which requestSession creates as a BundledCertHurlStack,
 * so requestUserStatus depends on requestSession having run first.
 */
package com.lorsalin.luckytime;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.firebase_database.zzch;
import com.google.android.gms.internal.firebase_database.zzit;
import com.google.android.gms.internal.firebase_database.zzja;
import com.playandwin.game.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import unnamed.JsonPostRequest;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.SessionStore;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the first request. requestSession reads NetworkUtils.baseUrl
     * when it builds the URL, so the database listener must deliver the base URL within this
     * window, or whatever value NetworkUtils already held is used.
     */
    private static int SPLASH_DELAY_MS = 3000;
    private DatabaseReference databaseReference;
    /**
     * Set by requestSession and reused by every requestUserStatus call, so both requests use the
     * same certificate and hostname setup.
     */
    HurlStack httpStack;
    private List<String> blockedPackages = new ArrayList<String>();
    /**
     * Set to true by the first package lookup that succeeds, and never reset.
     */
    private boolean illegalAppFound = false;

    // Requests the session token; the response is handled by SessionListener.
    static void requestSession(SplashActivity activity) {
        // The URL is read at call time, so a later change to baseUrl only affects later calls.
        String url = NetworkUtils.baseUrl + NetworkUtils.appStatusPath;
        activity.httpStack = new BundledCertHurlStack(activity);
        RequestQueue requestQueue = Volley.newRequestQueue(activity, activity.httpStack);
        HashMap<String, String> params = new HashMap<String, String>();
        // The parameter map is empty, so the session request carries no fields; SessionListener
        // handles success and SessionErrorListener handles failure.
        Request jsonPostRequest = new JsonPostRequest(Request.Method.POST, url, params, new SessionListener(activity), new SessionErrorListener(activity));
        jsonPostRequest.setShouldCache(false);
        // Volley's DefaultRetryPolicy adds timeout × multiplier to the timeout on each retry. With
        // 20000 ms, one retry and a multiplier of 1.0, the first attempt waits 20 s and the single
        // retry waits 40 s.
        jsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        requestQueue.add(jsonPostRequest);
    }

    /**
     * The returned verifier delegates to the platform default; it keeps nothing from the activity.
     */
    static HostnameVerifier createHostnameVerifier(SplashActivity activity) {
        return new DefaultHostnameVerifier(activity);
    }

    // Requests the user's status and ad settings; the response is handled by UserStatusListener.
    static void requestUserStatus(SplashActivity activity) {
        // A new RequestQueue is built on each call, including each repeat triggered by status "9".
        RequestQueue requestQueue = Volley.newRequestQueue(activity, activity.httpStack);
        String url = NetworkUtils.baseUrl + NetworkUtils.adsPath;
        Map<String, String> params = new HashMap<String, String>();
        // Both identifiers come from preferences and fall back to empty strings when they are
        // absent.
        params.put("user_id", PrefsHelper.getStringPref(activity, PrefsHelper.userIdKey, ""));
        params.put("unique_id", PrefsHelper.getStringPref(activity, PrefsHelper.uniqueIdKey, ""));
        Request jsonPostRequest = new JsonPostRequest(Request.Method.POST, url, params, new UserStatusListener(activity), new UserStatusErrorListener(activity));
        jsonPostRequest.setShouldCache(false);
        jsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        requestQueue.add(jsonPostRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Network capture and proxy apps; the app refuses to start while one is installed.
        blockedPackages.add("com.minhui.networkcapture");
        blockedPackages.add("app.greyshirts.sslcapture");
        blockedPackages.add("com.evbadroid.proxymon");
        blockedPackages.add("jp.co.taosoftware.android.packetcapture");
        blockedPackages.add("com.imhotepisinvisible.sslsift");
        blockedPackages.add("app.greyshirts.sslcapturess");
        blockedPackages.add("org.sandroproxy");
        blockedPackages.add("com.jude.gerrix");


        // The loop checks the whole list even after a match, so several installed packages give
        // the same result as one.
        for(int i=0;i<blockedPackages.size();i++){
            String packagename = blockedPackages.get(i);
            PackageManager pm = getPackageManager();
            try {

                // getPackageInfo throws NameNotFoundException for an absent package, so reaching
                // the next line means the package is installed; the empty catch is the normal
                // not-found path.
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                illegalAppFound = true;

            } catch (PackageManager.NameNotFoundException e) {}
        }



        if(illegalAppFound){
            final Dialog dialog= new Dialog(this);
            dialog.setContentView(R.layout.dailog);
            // Back presses and outside touches cannot dismiss the dialog; the submit button is the
            // only way out, and it finishes the activity.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Button btnsubmit=dialog.findViewById(R.id.btn_submit);
            Button bt_cancel=dialog.findViewById(R.id.btn_cancel);
            bt_cancel.setVisibility(View.GONE);
            TextView txtmessage=dialog.findViewById(R.id.txt_message);
            txtmessage.setText("Error Code : 36. "+ "" +"error: illegal App Found" );
            dialog.show();
            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.this.finish();
                }
            });

        }
        else {

            // Firebase and StartApp are initialised only on this branch, so none of the start-up
            // below runs when a listed package was found.
            FirebaseApp.initializeApp(this);
            // The StartApp id is the one UserStatusListener stored on an earlier run; on a first
            // launch the stored default is an empty string.
            StartAppSDK.init(this, PrefsHelper.getStringPref(SplashActivity.this, PrefsHelper.startIdKey, ""), true);
            StartAppAd.disableSplash();



            // With no network, neither the database listener nor the delayed request is set up;
            // the user gets only a toast and stays on this screen.
            if (NetworkUtils.isNetworkAvailable(SplashActivity.this)) {
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                database.prepare();
                // addValueEventListener delivers the current data once and then again on every
                // change, so NetworkUtils.baseUrl is overwritten each time the data changes.
                databaseReference = new DatabaseReference(database.repo, zzch.zzbt());
                databaseReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The "mala" child holds the base URL of the API.
                        DatabaseReference url = dataSnapshot.reference.child("mala");
                        zzja childNode = dataSnapshot.node.zzd().zzam(new zzch("mala"));
                        DataSnapshot snapShot = new DataSnapshot(url, zzit.zzj(childNode));
                        String baseUrl = (snapShot.node.zzd().getValue().toString());
                        NetworkUtils.baseUrl = baseUrl;
                    }

                    @Override
                    public void onCancelled(DatabaseError t) {
                    }
                });

                // The Handler is created on the main thread, so run executes on the UI thread once
                // the delay has passed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The network is checked again because it may have dropped during the
                        // three-second wait.
                        if (NetworkUtils.isNetworkAvailable(SplashActivity.this)) {
                            requestSession(SplashActivity.this);
                        } else {
                            Toast.makeText(SplashActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }


                }, SPLASH_DELAY_MS);

            } else {
                Toast.makeText(SplashActivity.this, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Builds a TLS socket factory whose trust anchor is the certificate in R.raw.my_cert. The
     * certificate is parsed with the "BC" X.509 provider and stored under alias "ca" in an empty
     * in-memory BKS keystore. A trust manager of the default algorithm is derived from that
     * keystore, wrapped in ValidityCheckingTrustManager, and used to initialise a TLS context with
     * no client keys. BundledCertHurlStack calls it for every connection it creates.
     */
    final SSLSocketFactory createSslSocketFactory() throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory certificateFactory;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509", "BC");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
            certificateFactory = null;
        }
        InputStream inStream = getResources().openRawResource(R.raw.my_cert);

        Certificate certificate = certificateFactory.generateCertificate(inStream);
        inStream.close();


        KeyStore ks = KeyStore.getInstance("BKS");
        // Loading with null arguments initialises an empty keystore, which must happen before any
        // entry can be set.
        ks.load(null, null);
        ks.setCertificateEntry("ca", certificate);

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        TrustManager[] wrappedTrustManagers = new TrustManager[]{new ValidityCheckingTrustManager(this, defaultTrustManager)};

        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, wrappedTrustManagers, null);

        return sslContext.getSocketFactory();
    }

    /**
     * Handles any failure of requestUserStatus: it shows a toast and sends no retry, so the user
     * stays on the splash screen.
     */
    static final class UserStatusErrorListener implements Response.ErrorListener {
        private SplashActivity activity;

        UserStatusErrorListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onErrorResponse(VolleyError anyError) {
            Toast.makeText(activity, "Fail,Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    static final class BundledCertHurlStack extends HurlStack {
        private SplashActivity activity;

        BundledCertHurlStack(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        protected final HttpURLConnection createConnection(URL url) throws IOException {
            // The cast assumes an https URL. If building the factory or the verifier throws, the
            // exception is printed and the connection is returned with the factory and verifier it
            // already had.
            HttpsURLConnection urlConnection = (HttpsURLConnection) super.createConnection(url);
            try {
                urlConnection.setSSLSocketFactory(activity.createSslSocketFactory());
                urlConnection.setHostnameVerifier(SplashActivity.createHostnameVerifier(activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return urlConnection;
        }

    }

    static final class SessionListener implements Response.Listener<JSONObject> {
        private SplashActivity activity;

        SessionListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(JSONObject response) {
            try {
                // Expects {"headers":{"rendom":...}}. A missing key throws JSONException, which is
                // only logged, so the user stays on the splash screen.
                JSONObject jsonHeader = response.getJSONObject("headers");
                SessionStore.setSessionToken(jsonHeader.getString("rendom"));


                if (SessionStore.getSessionToken() != null) {

                    // Not logged in yet: open MainActivity; otherwise check the user's status.
                    boolean login = PrefsHelper.getBooleanPref(activity, PrefsHelper.isLoginKey, false);
                    if (!login) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        // The transition is overridden right after finish so the slide animation
                        // applies to this switch.
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    } else {
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            // Runs a second request through the httpStack that requestSession
                            // stored.
                            SplashActivity.requestUserStatus(activity);
                        } else {
                            Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            } catch (JSONException e) {
                Log.e("error", Log.getStackTraceString(e));
            }

        }
    }

    static final class SessionErrorListener implements Response.ErrorListener {
        private SplashActivity activity;

        SessionErrorListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onErrorResponse(VolleyError anyError) {
            Log.e("error", Log.getStackTraceString(anyError));
            Toast.makeText(activity, "Fail,Try Again", Toast.LENGTH_SHORT).show();

        }
    }

    static final class DefaultHostnameVerifier implements HostnameVerifier {
        DefaultHostnameVerifier(SplashActivity activity) {
        }

        // Verifies the session against the requested host name.
        public final boolean verify(String hostname, SSLSession session) {
            // The platform's default verifier is fetched on each call and checks the host name
            // against the session's certificate.
            HostnameVerifier hc =
                    HttpsURLConnection.getDefaultHostnameVerifier ();
            return hc.verify(hostname, session);
        }
    }

    static final class ValidityCheckingTrustManager implements X509TrustManager {
        private X509TrustManager defaultTrustManager;

        ValidityCheckingTrustManager(SplashActivity activity, X509TrustManager defaultTrustManager) {
            this.defaultTrustManager = defaultTrustManager;

        }

        public final X509Certificate[] getAcceptedIssuers() {
            return this.defaultTrustManager.getAcceptedIssuers();
        }

        public final void checkClientTrusted(X509Certificate[] certs, String authType) {
            try {

                if (certs != null && certs.length > 0) {
                    certs[0].checkValidity();
                } else {
                    this.defaultTrustManager.checkClientTrusted(certs, authType);
                }
            } catch (CertificateException e) {
                Log.w("checkClientTrusted", e.toString());
            }
        }

        /**
         * The leaf certificate's validity dates are checked first, then the whole chain goes to
         * the keystore-backed manager. Any CertificateException is logged and rethrown, so the
         * handshake fails.
         */
        public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            try {
                if (certs != null && certs.length > 0) {
                    certs[0].checkValidity();
                }
                this.defaultTrustManager.checkServerTrusted(certs, authType);
            } catch (CertificateException e) {
                Log.w("checkServerTrusted", e.toString());
                throw e;
            }
        }
    }

    static final class UserStatusListener implements Response.Listener<JSONObject> {
        final SplashActivity activity;

        UserStatusListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(JSONObject response) {
            try {
                // Expects "data.status" and "headers.rendom"; the session token is replaced before
                // the status is examined.
                JSONObject jsondata = response.getJSONObject("data");
                String status = jsondata.getString("status");
                JSONObject jsonHeader = response.getJSONObject("headers");
                SessionStore.setSessionToken(jsonHeader.getString("rendom"));
                // Status "1" stores the settings and moves on. Status "9" sends the same request
                // again, and this repeats for as long as the server answers "9". Any other status
                // shows a blocking dialog.
                if (status.equals("1")) {
                    // Store the ad unit settings sent by the server.
                    JSONObject ads = jsondata.getJSONObject("ads");
                    // The keys are written one at a time, so if a later key is missing, the values
                    // already written stay stored when the JSONException sends control to the
                    // parse-error toast.
                    PrefsHelper.putStringPref(activity, PrefsHelper.bannerIdKey, "" + ads.getString("banner"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.banner2IdKey, "" + ads.getString("banner2"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.banner3IdKey, "" + ads.getString("banner3"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.interstitialIdKey, "" + ads.getString("interstrial"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.isAdmobKey, "" + ads.getString("ad_status"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.nativeIdKey, "" + ads.getString("fb_native"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.fbFullIdKey, "" + ads.getString("fb_fullscreenid"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.fbBidKey, "" + ads.getString("fb_bannerid"));
                    // The next onCreate reads this id when it initialises the StartApp SDK.
                    PrefsHelper.putStringPref(activity, PrefsHelper.startIdKey,""+ads.getString("startapp_video"));


                    Intent intent = new Intent(activity, SlideMenuActivity.class);
                    activity.startActivity(intent);
                    // The ad is shown with this activity as context after SlideMenuActivity is
                    // started but before this activity finishes.
                    StartAppAd.showAd(activity);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (status.equals("9")) {
                    SplashActivity.requestUserStatus(activity);

                } else {

                    final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setCancelable(false);
                    dialog.setMessage("Your Account ACTIVE after check admin,try after some time");
                    // The dialog cannot be cancelled, so pressing OK is the only way out, and it
                    // finishes the splash activity.
                    dialog.setPositiveButton("OK", new InactiveOkListener(this));

                    AlertDialog alertDialog = dialog.create();
                    alertDialog.show();


                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
            }


        }

        /**
         * Holds the UserStatusListener so the button can reach its activity.
         */
        static final class InactiveOkListener implements DialogInterface.OnClickListener {
            private UserStatusListener owner;

            InactiveOkListener(UserStatusListener owner) {
                this.owner = owner;
            }

            public final void onClick(DialogInterface dialog, int which) {
                owner.activity.finish();
            }
        }
    }
}
