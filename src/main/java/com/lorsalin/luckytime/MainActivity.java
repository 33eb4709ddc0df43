/*
 * Runs the sign-in screen. A tap on the login button checks the mobile number and the privacy
 * checkbox, shows a progress dialog, and then chains up to three POSTs through the one HTTPS stack
 * built in onCreate. If a referral code is typed in, requestReferralCheck runs first and its
 * listener calls requestLogin on status "1"; otherwise requestLogin runs directly. A successful
 * login saves the user's fields in preferences and calls requestAdsData, whose listener saves the
 * ad unit ids and opens SlideMenuActivity. All the listeners share the activity's progressDialog
 * field and dismiss it when their step ends the chain, so the dialog must exist before any request
 * starts.
 */
package com.lorsalin.luckytime;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorsalin.luckytime.AppUtils.HomeCustomButton;
import com.lorsalin.luckytime.AppUtils.HomeCustomEditText;
import com.playandwin.game.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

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
import unnamed.JsonPostRequest;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import unnamed.SessionStore;

public class MainActivity extends Activity {


    /**
     * Referral code input, found under the layout id et_username. If it is left empty, the
     * referral check is skipped and login is posted directly.
     */
    HomeCustomEditText referralField;
    /**
     * Mobile number input, found under the layout id et_password. The login click requires at
     * least 10 characters after trimming.
     */
    HomeCustomEditText mobileField;
    /**
     * Created anew on each login tap that passes the mobile checks. It is dismissed by whichever
     * branch or callback ends the chain, and the listeners read it without a null check, so they
     * rely on a tap having created it.
     */
    ProgressDialog progressDialog;
    /**
     * Both are filled by requestLogin just before the login POST. Either may be null after that,
     * and the params map then sends "" in its place.
     */
    String imei = "",firebaseToken = "";
    private HomeCustomButton loginButton;
    private TextView policyLabel;
    CheckBox privacyCheckBox;
    String androidId = "";
    /**
     * Built in onCreate. Each request queue in this class is created over it, so all three calls
     * use the bundled-certificate socket factory and the hostname verifier.
     */
    HurlStack httpStack;
    /**
     * Runtime permission requested in onCreate and again whenever requestLogin finds it missing.
     * TelephonyManager.getDeviceId needs it.
     */
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Posts the trimmed referral code to checkReferralPath on a new queue built over httpStack.
     * ReferralCheckListener calls this method again with the same code each time the server
     * answers status "9".
     */
    static void requestReferralCheck(MainActivity activity, String referral) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity, activity.httpStack);
        String url = NetworkUtils.baseUrl + NetworkUtils.checkReferralPath;
        Map<String, String> params = new HashMap<>();
        params.put("referral", (referral.toString()));
        Request jsonObjectRequest = new JsonPostRequest(Request.Method.POST, url, params, new ReferralCheckListener(activity, referral), new ReferralCheckErrorListener(activity));
        // Caching is off so every check reaches the server.
        jsonObjectRequest.setShouldCache(false);
        // Timeout 20000 ms and one retry, so at most two attempts. With a backoff multiplier of
        // 1.0, Volley adds the full current timeout before retrying, so the attempts get 20 s and
        // then 40 s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                1,
                1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Returns a new DefaultHostnameVerifier for each connection. The activity argument is not kept
     * by it.
     */
    static HostnameVerifier createHostnameVerifier(MainActivity activity) {
        return new DefaultHostnameVerifier(activity);
    }

    /**
     * Posts the login form to authPath, and is called from the login click when no referral is
     * typed and from ReferralCheckListener on status "1". If READ_PHONE_STATE is not granted, it
     * closes the dialog and asks for the permission again without sending anything, so the user
     * has to tap login again after granting.
     */
    static void requestLogin(MainActivity activity) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity, activity.httpStack);
        String url = NetworkUtils.baseUrl + NetworkUtils.authPath;

        // The token is read on every login attempt rather than cached. A null result is sent as ""
        // by the params map below.
        activity.firebaseToken = FirebaseInstanceId.getInstance().getToken();
        TelephonyManager telephonyManager = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));

        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            activity.progressDialog.dismiss();
            activity.requestPhonePermission();
        } else {
            // getDeviceId needs the permission checked just above, which is why it is read only in
            // this branch.
            activity.imei = telephonyManager.getDeviceId();
            activity.androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

            Map<String, String> params = new HashMap<>();
            // referralField holds the referral code and mobileField holds the mobile number, and
            // the keys sent follow that.
            params.put("referral", (activity.referralField.getText().toString()));
            // The mobile number is sent trimmed, while the referral above is sent exactly as
            // typed.
            params.put("mobile", (activity.mobileField.getText().toString().trim()));
            params.put("imei", (activity.imei == null ? "" : activity.imei.toString()));
            params.put("token", (activity.firebaseToken == null ? "" : activity.firebaseToken.toString()));
            // androidId is sent without a null check, unlike imei and token.
            params.put("android_id", (activity.androidId.toString()));

            Request jsonObjectRequest = new JsonPostRequest(Request.Method.POST, url, params, new LoginListener(activity), new LoginErrorListener(activity));
            jsonObjectRequest.setShouldCache(false);
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                    1,
                    1.0f));
            requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Posts the user_id and unique_id that LoginListener saved to preferences, sending them to
     * adsPath. It runs after an active login and again from AdsListener whenever the server
     * answers status "9".
     */
    static void requestAdsData(MainActivity activity) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity, activity.httpStack);
        String url = NetworkUtils.baseUrl + NetworkUtils.adsPath;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getStringPref(activity, PrefsHelper.userIdKey, ""));
        params.put("unique_id", PrefsHelper.getStringPref(activity, PrefsHelper.uniqueIdKey, ""));

        // AdsRequest receives this map and also rebuilds the same two values in its getParams,
        // reading them from preferences at the time that method is called.
        Request adsRequest = new AdsRequest(activity, Request.Method.POST, url, params, new AdsListener(activity), new AdsErrorListener(activity));

        adsRequest.setShouldCache(false);

        adsRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                1,
                1.0f));

        requestQueue.add(adsRequest);
    }

    /**
     * Asks for the phone permission at once, initialises Firebase, builds httpStack and wires the
     * two click listeners. Nothing is sent until the login button is tapped.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        requestPhonePermission();

        final MainActivity activity = this;

        FirebaseApp.initializeApp(activity);
        // NetworkUtils.baseUrl has to be an https URL: every connection this stack opens is cast
        // to HttpsURLConnection. The socket factory is rebuilt for each connection, so the
        // certificate resource is read again every time.
        httpStack = new HurlStack() {
            @Override
            protected final HttpURLConnection createConnection(URL url)
                    throws IOException {
                HttpsURLConnection connection =
                        (HttpsURLConnection) super.createConnection(url);
                // If building the factory throws, the exception is only printed. The connection is
                // then returned with neither the custom socket factory nor the custom verifier
                // set.
                try {
                    connection.setSSLSocketFactory(activity.createSslSocketFactory());
                    connection.setHostnameVerifier(MainActivity.createHostnameVerifier(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return connection;
            }
        };

        referralField = findViewById(R.id.et_username);
        mobileField = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_login_page);
        policyLabel = findViewById(R.id.lblpolicy);
        privacyCheckBox = findViewById(R.id.checkPrivacy);
        policyLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(activity, PrivacyActivity.class);
                activity.startActivity(intent);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Both checks trim the text, so spaces around the number don't count.
                if (activity.mobileField.getText().toString().trim().equals("")) {
                    activity.mobileField.setError("Please Enter Mobile No");
                    activity.mobileField.requestFocus();
                } else if (activity.mobileField.getText().toString().trim().length() < 10) {
                    activity.mobileField.setError("Please Enter Valid Mobile No");
                    activity.mobileField.requestFocus();
                } else {
                    // The dialog cannot be cancelled by the user, so one of the branches below or
                    // a network callback must dismiss it.
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.setCanceledOnTouchOutside(false);
                    activity.progressDialog.setMessage("Please Wait....");
                    activity.progressDialog.show();

                    // The checkbox is checked only after the dialog is shown, so an unchecked box
                    // makes the dialog flash and close with a toast.
                    if (activity.privacyCheckBox.isChecked()) {

                        // This test uses the untrimmed text. A referral made only of spaces
                        // therefore counts as present, and is then sent trimmed as "" to the
                        // referral check.
                        if (!activity.referralField.getText().toString().equals("")) {
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                MainActivity.requestReferralCheck(activity, activity.referralField.getText().toString().trim());
                            } else {
                                activity.progressDialog.dismiss();
                                Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        } else if (NetworkUtils.isNetworkAvailable(activity)) {
                            MainActivity.requestLogin(activity);
                        } else {
                            // With no referral and no network, the dialog closes without a toast,
                            // unlike the referral branch above.
                            activity.progressDialog.dismiss();
                        }
                    } else {
                        activity.progressDialog.dismiss();
                        Toast.makeText(activity, "Please First Accept Privacy and Policy", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @SuppressLint("InlinedApi")
    final void requestPhonePermission() {
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(permissions, 1234);

        }
    }

    /**
     * Builds a BKS key store that holds only the certificate from R.raw.my_cert, under the alias
     * "ca". It initialises a default-algorithm TrustManagerFactory from that store and wraps its
     * first trust manager in ForwardingTrustManager inside a TLS context. A server chain is
     * accepted only if it validates against that one certificate.
     */
    private SSLSocketFactory createSslSocketFactory()
            throws CertificateException, KeyStoreException, IOException,
            NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory certificateFactory = null;
        try {
            // The certificate factory is requested from the "BC" provider by name.
            certificateFactory = CertificateFactory.getInstance("X.509", "BC");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        InputStream caInput = getResources().openRawResource(R.raw.my_cert);
        Certificate certificate = certificateFactory.generateCertificate(caInput);
        caInput.close();
        KeyStore keyStore = KeyStore.getInstance("BKS");
        // Loading with null arguments creates an empty store, so the bundled certificate is its
        // only entry.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", certificate);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);

        // The first trust manager is cast to X509TrustManager, which is the kind a
        // default-algorithm factory produces for X.509 certificates.
        X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

        TrustManager[] customTrustManagers = new TrustManager[]{
                new ForwardingTrustManager(this, defaultTrustManager)
        };

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Passing null key managers means no client certificate is offered. Passing a null
        // SecureRandom lets the platform pick the default.
        sslContext.init(null, customTrustManagers, null);
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        return sslSocketFactory;
    }

    /**
     * Ads request whose getParams() rebuilds user_id and unique_id from preferences on each call. The
     * constructor always passes POST to super, whatever method holds.
     */
    static final class AdsRequest extends JsonPostRequest {
        private MainActivity activity;

        AdsRequest(MainActivity activity, int method, String url, Map params, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
            super(Request.Method.POST, url, params, responseListener, errorListener);
            this.activity = activity;

        }

        /**
         * Builds a new map each time it is called. An id missing from preferences is sent as "".
         */
        @Override
        protected final Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", PrefsHelper.getStringPref(activity, PrefsHelper.userIdKey, ""));
            map.put("unique_id", PrefsHelper.getStringPref(activity, PrefsHelper.uniqueIdKey, ""));
            return map;
        }
    }

    /**
     * Installed on every connection opened through MainActivity's httpStack. The session is checked
     * against the hostname argument passed in.
     */
    static final class DefaultHostnameVerifier implements HostnameVerifier {
        DefaultHostnameVerifier(MainActivity activity) {
        }

        @Override
        public final boolean verify(String hostname, SSLSession sslSession) {
            // Delegates to the platform's default verifier, so this class accepts exactly the host
            // and session pairs that the default accepts.
            javax.net.ssl.HostnameVerifier hv =
                    HttpsURLConnection.getDefaultHostnameVerifier();
            return hv.verify(hostname, sslSession);
        }
    }

    /**
     * Passes each of the three calls to the trust manager built from the bundled certificate and
     * adds no checks of its own. The activity argument is dropped.
     */
    static final class ForwardingTrustManager implements X509TrustManager {
        private X509TrustManager defaultTrustManager;

        ForwardingTrustManager(MainActivity activity, X509TrustManager x509TrustManager) {
            defaultTrustManager = x509TrustManager;
        }


        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }

        @Override
        public final void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(certs, authType);
        }


        @Override
        public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            defaultTrustManager.checkServerTrusted(certs, authType);
        }
    }

    static final class ReferralCheckListener implements Response.Listener<JSONObject> {
        private String referral;
        private MainActivity activity;

        ReferralCheckListener(MainActivity activity, String referral) {
            this.activity = activity;

            this.referral = referral;
        }

        /**
         * Reads data.status and stores headers.rendom through SessionStore before branching, so
         * the token is saved whatever the status. On "1" it moves on to login with the dialog
         * still showing. On "9" it repeats the check with the same code, and on any other status
         * it closes the dialog. A missing key throws JSONException and ends in the parse-error
         * toast.
         */
        @Override
        public final void onResponse(JSONObject json) {
            try {
                JSONObject data = json.getJSONObject("data");
                String status = data.getString("status");
                JSONObject headers = json.getJSONObject("headers");
                SessionStore.setSessionToken(headers.getString("rendom"));

                if (status.equals("1")) {
                    MainActivity.requestLogin(activity);
                } else if (status.equals("9")) {
                    MainActivity.requestReferralCheck(activity, referral);
                } else {

                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "Enter Valid Data", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    static final class ReferralCheckErrorListener implements Response.ErrorListener {
        private MainActivity activity;

        ReferralCheckErrorListener(MainActivity activity) {
            this.activity = activity;


        }

        /**
         * Picks a toast text from the Volley error subclass. NoConnectionError extends
         * NetworkError, so it has to be tested first to reach its own branch, although both give
         * the same text here.
         */
        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            String message = null;
            if (volleyError instanceof NoConnectionError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (volleyError instanceof ServerError) {
                message = "The server could not be found. Please try again after some time!!";
            } else if (volleyError instanceof NetworkError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (volleyError instanceof ParseError) {
                message = "Parsing error! Please try again after some time!!";
            } else if (volleyError instanceof AuthFailureError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (volleyError instanceof TimeoutError) {
                message = "Connection TimeOut! Please check your internet connection.";
            } else {
                message = "Fail,Try Again";
            }
            activity.progressDialog.dismiss();
            Toast.makeText(activity, message + "", Toast.LENGTH_SHORT).show();
        }
    }

    static final class LoginListener implements Response.Listener<JSONObject> {
        /**
         * Package-private so that InactiveOkListener can reach the activity through this listener.
         */
        final MainActivity activity;

        LoginListener(MainActivity activity) {
            this.activity = activity;

        }

        /**
         * On status "1", all eight user_data fields are saved before the account status is read,
         * so an inactive account still leaves them in preferences. isLoginKey is set only for an
         * active account. Statuses "2", "5" and "9" each close the dialog with their own toast,
         * and any other status shows data.message.
         */
        @Override
        public final void onResponse(JSONObject json) {
            try {
                JSONObject data = json.getJSONObject("data");
                String status = data.getString("status");

                JSONObject headers = json.getJSONObject("headers");
                SessionStore.setSessionToken(headers.getString("rendom"));
                if (status.equals("1")) {
                    // Keys are written one at a time, so a missing key stops partway. For example,
                    // a reply without "email" leaves user_id through username written, then jumps
                    // to the parse-error toast.
                    JSONObject userData = data.getJSONObject("user_data");

                    // User user_data Save with shared Prefrences

                    PrefsHelper.putStringPref(activity, PrefsHelper.userIdKey, "" + userData.getString("user_id"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.uniqueIdKey, "" + userData.getString("unique_id"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.referralIdKey, "" + userData.getString("referral"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.myReferralKey, "" + userData.getString("refferal_key"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.usernameKey, "" + userData.getString("username"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.userEmailKey, "" + userData.getString("email"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.mobileNoKey, "" + userData.getString("mobile"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.proPicUrlKey, "" + userData.getString("profile"));

                    String accountStatus = userData.getString("status");

                    // Status "0" closes the progress dialog and shows a dialog that cannot be
                    // cancelled, and its OK finishes the activity. Only an active account is logged in
                    // and gets its ad settings.
                    if (accountStatus.equals("0")) {
                        //for account active status on server
                        activity.progressDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setCancelable(false);
                        builder.setMessage("Your Account ACTIVE after check admin,try after some time");
                        builder.setPositiveButton("OK",
                                new InactiveOkListener(this));
                        AlertDialog alert = builder.create();
                        alert.show();

                    } else {
                        // The login flag is set here, before the ads step, so it stays true even
                        // if requestAdsData later fails.
                        PrefsHelper.putBooleanPref(activity, PrefsHelper.isLoginKey, true);

                        // Getting Ad Data

                        MainActivity.requestAdsData(activity);
                    }


                } else if (status.equals("2")) {
                    // Status "2" shows the server's own message text.
                    activity.progressDialog.dismiss();
                    String message = data.getString("message");
                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                } else if (status.equals("5")) {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "Enter Valid Captcha", Toast.LENGTH_SHORT).show();
                } else if (status.equals("9")) {
                    activity.progressDialog.dismiss();
                    Toast.makeText(activity, "Fail,Try Again", Toast.LENGTH_SHORT).show();
                } else {
                    activity.progressDialog.dismiss();
                    // For an unknown status, the reply must also carry data.message; otherwise the
                    // catch below shows the parse-error toast instead.
                    String message = data.getString("message");
                    Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Holds the LoginListener only to reach its activity. OK finishes MainActivity, and the
         * preferences saved above remain.
         */
        static final class InactiveOkListener implements DialogInterface.OnClickListener {
            private LoginListener listener;

            InactiveOkListener(LoginListener listener) {
                this.listener = listener;

            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                listener.activity.finish();
            }
        }
    }

    static final class LoginErrorListener implements Response.ErrorListener {
        private MainActivity activity;

        LoginErrorListener(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Uses the same error-to-text mapping as ReferralCheckErrorListener, but closes the dialog
         * before choosing the text.
         */
        @Override
        public final void onErrorResponse(VolleyError volleyError) {


            activity.progressDialog.dismiss();

            String message = null;
            if (volleyError instanceof NoConnectionError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (volleyError instanceof ServerError) {
                message = "The server could not be found. Please try again after some time!!";
            } else if (volleyError instanceof NetworkError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (volleyError instanceof ParseError) {
                message = "Parsing error! Please try again after some time!!";
            } else if (volleyError instanceof AuthFailureError) {
                message = "Cannot connect to Internet...Please check your connection!";
            } else if (volleyError instanceof TimeoutError) {
                message = "Connection TimeOut! Please check your internet connection.";
            } else {
                message = "Fail,Try Again";
            }
            Toast.makeText(activity, message + "", Toast.LENGTH_SHORT).show();
        }
    }

    static final class AdsListener implements Response.Listener<JSONObject> {
        private MainActivity activity;

        AdsListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onResponse(JSONObject json) {

            try {

                JSONObject data = json.getJSONObject("data");
                String status = data.getString("status");
                JSONObject headers = json.getJSONObject("headers");
                SessionStore.setSessionToken(headers.getString("rendom"));

                if (status.equals("1")) {
                    JSONObject ads = data.getJSONObject("ads");

                    PrefsHelper.putStringPref(activity, PrefsHelper.bannerIdKey, "" + ads.getString("banner"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.banner2IdKey, "" + ads.getString("banner2"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.banner3IdKey, "" + ads.getString("banner3"));
                    // The keys "interstrial" and "refferal_key" elsewhere are spelled as the
                    // server sends them. Changing either spelling makes getString throw.
                    PrefsHelper.putStringPref(activity, PrefsHelper.interstitialIdKey, "" + ads.getString("interstrial"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.isAdmobKey, "" + ads.getString("ad_status"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.nativeIdKey, "" + ads.getString("fb_native"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.fbFullIdKey, "" + ads.getString("fb_fullscreenid"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.fbBidKey, "" + ads.getString("fb_bannerid"));
                    PrefsHelper.putStringPref(activity, PrefsHelper.startIdKey, "" + ads.getString("startapp_video"));

                    activity.progressDialog.dismiss();

                    PrefsHelper.putBooleanPref(activity, PrefsHelper.isLoginKey, true);

                    Intent intent = new Intent(activity, SlideMenuActivity.class);
                    activity.startActivity(intent);
                    StartAppAd.showAd(activity);
                    activity.finish();
                    // Called right after finish so that the slide animation applies to this exit.
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } else if (status.equals("9")) {
                    activity.progressDialog.dismiss();
                    MainActivity.requestAdsData(activity);

                } else {
                    activity.progressDialog.dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    static final class AdsErrorListener implements Response.ErrorListener {
        private MainActivity activity;

        AdsErrorListener(MainActivity activity) {
            this.activity = activity;

        }

        @Override
        public final void onErrorResponse(VolleyError volleyError) {
            activity.progressDialog.dismiss();

            Toast.makeText(activity, "Try Again...", Toast.LENGTH_SHORT).show();
        }
    }
}
