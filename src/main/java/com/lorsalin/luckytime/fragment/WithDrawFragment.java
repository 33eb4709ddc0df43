/*
 * Fragment that loads the user's withdrawal history with a POST request through Volley and shows
 * it in a list, toggling lblmsg when the list is empty. onCreateView sets up a HurlStack whose
 * connections trust the bundled certificate. It then calls loadWithdrawHistory if the network is
 * available. The response stores a session token, reissues the request when status is "9", and
 * otherwise hands the withdraw array to WithdrawAdapter.
 */
package com.lorsalin.luckytime.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import unnamed.WithdrawAdapter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class WithDrawFragment extends Fragment {
    private View rootView;
    ListView withdrawList;
    private HurlStack connectionFactory;
    TextView lblmsg;

    public WithDrawFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_with_draw, container, false);
        withdrawList = rootView.findViewById(R.id.listview_withdraw);
        lblmsg = rootView.findViewById(R.id.lblmsg);

        // Alias passed to the hostname verifier from inside the anonymous HurlStack.
        final WithDrawFragment fragment = this;

        // Every connection gets a freshly built socket factory and hostname verifier. The cast
        // requires an https URL, or ClassCastException is thrown. A failure while building the
        // factory is only printed, and the connection keeps its default TLS settings.
        connectionFactory = new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpsURLConnection connection = (HttpsURLConnection) super.createConnection(url);
                try {
                    connection.setSSLSocketFactory(createSslSocketFactory());
                    connection.setHostnameVerifier(new WithDrawHostnameVerifier(fragment));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return connection;
            }
        };


        // connectionFactory is set above, before this call; the offline branch only shows a toast
        // and leaves the list empty.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadWithdrawHistory();
        } else {
            Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    /**
     * Each call builds a new request queue over connectionFactory and posts the three stored user
     * fields; the response handler calls back in here for a retry.
     */
    private void loadWithdrawHistory() {
        RequestQueue queue = Volley.newRequestQueue(getActivity(), connectionFactory);
        String url = NetworkUtils.baseUrl + NetworkUtils.withdrawHistoryPath;

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", PrefsHelper.getStringPref(getActivity(), PrefsHelper.userIdKey, ""));
        params.put("unique_id", PrefsHelper.getStringPref(getActivity(), PrefsHelper.uniqueIdKey, ""));
        params.put("mobile", PrefsHelper.getStringPref(getActivity(), PrefsHelper.mobileNoKey, ""));

        Request jsonRequest = new JsonPostRequest(
                Request.Method.POST,
                url,
                params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject dataObject = response.getJSONObject("data");
                            // data.withdraw and headers.rendom are read before status. A missing
                            // field throws JSONException, which is only printed and leaves the
                            // screen unchanged, even when status is "9".
                            JSONArray withdrawals = dataObject.getJSONArray("withdraw");


                            JSONObject headerObject = response.getJSONObject("headers");
                            String token = headerObject.getString("rendom");
                            // The token is stored before the status check, so a retry starts after
                            // it is saved.
                            SessionStore.setSessionToken(token);

                            String status = dataObject.getString("status");

                            if (status.equals("9")) {
                                loadWithdrawHistory();
                            } else {

                                // lblmsg is shown only for an empty array; the adapter is set in
                                // both cases, so an empty result replaces any earlier list.
                                if (withdrawals.length() != 0) {
                                    lblmsg.setVisibility(View.GONE);
                                } else {
                                    lblmsg.setVisibility(View.VISIBLE);
                                }

                                withdrawList.setAdapter(new WithdrawAdapter(getActivity(), withdrawals));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    // Network and HTTP failures are dropped silently: there is no toast, and the
                    // list and lblmsg stay as they were.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Caching is turned off on every request before it is queued.
        jsonRequest.setShouldCache(false);
        queue.add(jsonRequest);

    }

    /**
     * Builds a TLS socket factory that trusts only the certificate in res/raw/my_cert, wrapped in
     * WithDrawTrustManager. It runs for each connection and rereads the resource every time, and
     * its checked exceptions reach the catch in createConnection.
     */
    private SSLSocketFactory createSslSocketFactory() throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {

        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509", "BC");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        // getResources() needs the fragment to be attached; on a detached fragment it throws
        // IllegalStateException.
        InputStream caInput = getResources().openRawResource(R.raw.my_cert);
        Certificate ca = cf.generateCertificate(caInput);
        caInput.close();

        // Create a KeyStore containing our trusted CAs
        KeyStore keyStore = KeyStore.getInstance("BKS");
        keyStore.load(null, null);
        // The keystore starts empty, so this single entry is the only trust anchor.
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // The first trust manager is cast to X509TrustManager and becomes the delegate that
        // decides server chains.
        final X509TrustManager defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];

        TrustManager[] wrappedTrustManagers = new TrustManager[]{
                new WithDrawTrustManager(this, defaultTrustManager)};


        // Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, wrappedTrustManagers, null);

        return sslContext.getSocketFactory();
    }
}
