package com.lorsalin.luckytime;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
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

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.AppInitializer;
import unnamed.Database;
import unnamed.DbError;
import unnamed.DbReference;
import unnamed.DbSnapshot;
import unnamed.DbValueListener;
import com.android.volley.toolbox.HurlStack;
import unnamed.JsonPostRequest;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class SplashActivity extends AppCompatActivity {
    private static int SPLASH_DELAY_MS = 3000;
    private DbReference databaseReference;
    HurlStack httpConnection;
    private List<String> blockedPackages = new ArrayList<String>();
    private boolean illegalAppFound = false;

    // Requests the session token; the response is handled by SplashActivity$6.
    static void requestSession(SplashActivity activity) {
        String url = NetworkUtils.baseUrl + NetworkUtils.appStatusPath;
        activity.httpConnection = new SplashActivity$5(activity);
        RequestQueue mRequestQueue = Volley.newRequestQueue(activity, activity.httpConnection);
        HashMap<String, String> params = new HashMap<String, String>();
        Request jsonPostRequest = new JsonPostRequest(1, url, params, new SplashActivity$6(activity), new SplashActivity$7(activity));
        jsonPostRequest.setShouldCache(false);
        jsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        mRequestQueue.add(jsonPostRequest);
    }

    static HostnameVerifier createHostnameVerifier(SplashActivity activity) {
        return new SplashActivity$8(activity);
    }

    // Requests the user's status and ad settings; the response is handled by SplashActivity$10.
    static void requestUserStatus(SplashActivity activity) {
        RequestQueue mRequestQueue = Volley.newRequestQueue(activity, activity.httpConnection);
        String url = NetworkUtils.baseUrl + NetworkUtils.adsPath;
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", PrefsHelper.getStringPref(activity, PrefsHelper.userIdKey, ""));
        params.put("unique_id", PrefsHelper.getStringPref(activity, PrefsHelper.uniqueIdKey, ""));
        Request jsonPostRequest = new JsonPostRequest(1, url, params, new SplashActivity$10(activity), new SplashActivity$2(activity));
        jsonPostRequest.setShouldCache(false);
        jsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        mRequestQueue.add(jsonPostRequest);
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


        for(int i=0;i<blockedPackages.size();i++){
            String packagename = blockedPackages.get(i);
            PackageManager pm = getPackageManager();
            try {

                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                illegalAppFound = true;

            } catch (PackageManager.NameNotFoundException e) {}
        }



        if(illegalAppFound){
            final Dialog dialog= new Dialog(this);
            dialog.setContentView(R.layout.dailog);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Button btnsubmit=(Button)dialog.findViewById(R.id.btn_submit);
            Button bt_cancel=(Button)dialog.findViewById(R.id.btn_cancel);
            bt_cancel.setVisibility(View.GONE);
            TextView txtmessage=(TextView)dialog.findViewById(R.id.txt_message);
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

            AppInitializer.initialize(this);
            StartAppSDK.init(this, PrefsHelper.getStringPref(SplashActivity.this, PrefsHelper.startIdKey, ""), true);
            StartAppAd.disableSplash();



            if (NetworkUtils.isNetworkAvailable(SplashActivity.this)) {
                Database database = Database.getInstance();
                database.prepare();
                databaseReference = new DbReference(database.repo, zzch.zzbt());
                databaseReference.addValueListener(new DbValueListener() {
                    @Override
                    public void onDataChange(DbSnapshot dataSnapshot) {
                        // The "mala" child holds the base URL of the API.
                        DbReference url = dataSnapshot.reference.child("mala");
                        zzja childNode = dataSnapshot.node.zzd().zzam(new zzch("mala"));
                        DbSnapshot snapShot = new DbSnapshot(url, zzit.zzj(childNode));
                        String labels = (snapShot.node.zzd().getValue().toString());
                        NetworkUtils.baseUrl = labels;
                    }

                    @Override
                    public void onCancelled(DbError t) {
                    }
                });

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
        ks.load(null, null);
        ks.setCertificateEntry("ca", certificate);

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        TrustManager[] wrappedTrustManagers = new TrustManager[]{new SplashActivity$9(this, defaultTrustManager)};

        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, wrappedTrustManagers, null);

        return sslContext.getSocketFactory();
    }


}
