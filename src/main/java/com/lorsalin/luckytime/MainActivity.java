package com.lorsalin.luckytime;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorsalin.luckytime.AppUtils.HomeCustomButton;
import com.lorsalin.luckytime.AppUtils.HomeCustomEditText;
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
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.AppInitializer;
import unnamed.JsonPostRequest;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;

/**
 * Login screen: checks the mobile number and privacy consent, optionally checks a referral code,
 * then logs in and loads ad settings before opening SlideMenuActivity.
 */
public class MainActivity extends Activity {


    HomeCustomEditText usernameField;
    HomeCustomEditText passwordField;
    ProgressDialog progressDialog;
    /**
     * Both stay empty strings until requestLogin fills them in just before sending.
     */
    String imei = "",firebaseToken = "";
    private HomeCustomButton loginButton;
    private TextView policyLabel;
    CheckBox privacyCheckBox;
    String androidId = "";
    /**
     * Set in onCreate. Every request in this class passes it, so all requests go through the
     * connections built with the bundled certificate.
     */
    HurlStack httpStack;
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Posts the referral code. If the reply status is "1", the reply listener goes on to
     * requestLogin. If it is "9", it calls this method again with the same code.
     */
    static void requestReferralCheck(MainActivity activity, String referral) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity, activity.httpStack);
        String url = NetworkUtils.baseUrl + NetworkUtils.checkReferralPath;
        Map<String, String> params = new HashMap<>();
        params.put("referral", (referral.toString()));
        Request jsonObjectRequest = new JsonPostRequest(1, url, params, new MainActivity$7(activity, referral), new MainActivity$8(activity));
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                1,
                1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    static HostnameVerifier createHostnameVerifier(MainActivity activity) {
        return new MainActivity$3(activity);
    }

    /**
     * Sends the login form. Without READ_PHONE_STATE it sends nothing: it closes the progress
     * dialog and asks for the permission, so the user must tap login again.
     */
    static void requestLogin(MainActivity activity) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity, activity.httpStack);
        String url = NetworkUtils.baseUrl + NetworkUtils.authPath;

        activity.firebaseToken = FirebaseInstanceId.a().e();
        TelephonyManager telephonyManager = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));

        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            activity.progressDialog.dismiss();
            activity.requestPhonePermission();
        } else {
            // getDeviceId needs READ_PHONE_STATE, which is why this read sits inside the granted
            // branch.
            activity.imei = telephonyManager.getDeviceId();
            activity.androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

            Map<String, String> params = new HashMap<>();
            // usernameField holds the referral code and passwordField holds the mobile number, and
            // the keys sent follow that.
            params.put("referral", (activity.usernameField.getText().toString()));
            params.put("mobile", (activity.passwordField.getText().toString().trim()));
            params.put("imei", (activity.imei == null ? "" : activity.imei.toString()));
            params.put("token", (activity.firebaseToken == null ? "" : activity.firebaseToken.toString()));
            params.put("android_id", (activity.androidId.toString()));

            Request jsonObjectRequest = new JsonPostRequest(1, url, params, new MainActivity$9(activity), new MainActivity$10(activity));
            jsonObjectRequest.setShouldCache(false);
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                    1,
                    1.0f));
            requestQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Posts the stored user_id and unique_id. It runs after a successful login and again whenever
     * the ads reply has status "9".
     */
    static void requestAdsData(MainActivity activity) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity, activity.httpStack);
        String url = NetworkUtils.baseUrl + NetworkUtils.adsPath;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getStringPref(activity, PrefsHelper.userIdKey, ""));
        params.put("unique_id", PrefsHelper.getStringPref(activity, PrefsHelper.uniqueIdKey, ""));

        Request stringRequest = new MainActivity$2(activity, 1, url, params, new MainActivity$11(activity), new MainActivity$12(activity));

        stringRequest.setShouldCache(false);

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                1,
                1.0f));

        requestQueue.add(stringRequest);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        // Asked up front so that the check in requestLogin usually finds the permission granted.
        requestPhonePermission();

        final MainActivity activity = this;

        AppInitializer.initialize(activity);
        httpStack = new HurlStack() {
            @Override
            protected final HttpURLConnection createConnection(URL url)
                    throws IOException {
                // Every URL must be https, because a plain http URL would throw ClassCastException
                // on this cast.
                HttpsURLConnection connection =
                        (HttpsURLConnection) super.createConnection(url);
                try {
                    connection.setSSLSocketFactory(activity.createSslSocketFactory());
                    connection.setHostnameVerifier(MainActivity.createHostnameVerifier(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return connection;
            }
        };

        usernameField = findViewById(R.id.et_username);
        passwordField = findViewById(R.id.et_password);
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
                if (activity.passwordField.getText().toString().trim().equals("")) {
                    activity.passwordField.setError("Please Enter Mobile No");
                    activity.passwordField.requestFocus();
                } else if (activity.passwordField.getText().toString().trim().length() < 10) {
                    activity.passwordField.setError("Please Enter Valid Mobile No");
                    activity.passwordField.requestFocus();
                } else {
                    // The dialog is shown before the consent and network checks, so every branch
                    // below and each reply listener has to dismiss it.
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.setCanceledOnTouchOutside(false);
                    activity.progressDialog.setMessage("Please Wait....");
                    activity.progressDialog.show();

                    if (activity.privacyCheckBox.isChecked()) {

                        // A non-empty referral code goes through requestReferralCheck first. An
                        // empty one goes straight to requestLogin.
                        if (!activity.usernameField.getText().toString().equals("")) {
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                MainActivity.requestReferralCheck(activity, activity.usernameField.getText().toString().trim());
                            } else {
                                activity.progressDialog.dismiss();
                                Toast.makeText(activity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        } else if (NetworkUtils.isNetworkAvailable(activity)) {
                            MainActivity.requestLogin(activity);
                        } else {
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

            // A permission-result handler would match request code 1234. requestPermissions exists
            // only from API 23, hence the InlinedApi suppression.
            requestPermissions(permissions, 1234);

        }
    }

    /**
     * Builds a TLS socket factory that trusts only the certificate bundled as R.raw.my_cert.
     */
    private SSLSocketFactory createSslSocketFactory()
            throws CertificateException, KeyStoreException, IOException,
            NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory certificateFactory = null;
        try {
            // Needs the "BC" provider. Without it the error is printed, certificateFactory stays
            // null, and generateCertificate throws NullPointerException.
            certificateFactory = CertificateFactory.getInstance("X.509", "BC");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        InputStream caInput = getResources().openRawResource(R.raw.my_cert);
        Certificate certificate = certificateFactory.generateCertificate(caInput);
        caInput.close();
        KeyStore keyStore = KeyStore.getInstance("BKS");
        // load(null, null) creates an empty store, so "ca" below is its only entry.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", certificate);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);

        // The first trust manager is cast to X509TrustManager, and the wrapper built below
        // delegates every check to it.
        X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

        TrustManager[] customTrustManagers = new TrustManager[]{
                new MainActivity$4(this, defaultTrustManager)
        };

        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, customTrustManagers, null);
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        return sslSocketFactory;
    }

}
