/*
 * Runs a daily coin-toss game: the player picks heads or tails, the coin image swaps faces while a
 * flip animation plays, and a random draw at the end decides win or loss, shown in a dialog. On
 * start the activity posts the stored user and unique ids to the today-coin endpoint and fills the
 * total, completed and balance labels, and flipping is refused until that reply sets
 * completedCoins. Closing the result dialog posts the outcome as dump "1" or "0" with the Android
 * ID, and its reply refreshes the counters. Every request uses one HurlStack whose TLS trust rests
 * on a certificate bundled in raw resources.
 */
package com.lorsalin.luckytime;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewType;
import com.lanlador.mylibrary.ui.Views.SquareImageView;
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
import java.util.Map;
import java.util.Random;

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
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.ResourceHelper;
import com.android.volley.DefaultRetryPolicy;
import unnamed.SessionStore;
import com.android.volley.toolbox.HurlStack;
import com.squareup.picasso.Picasso;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;

public class FlipCoinActivity extends AppCompatActivity {
    /**
     * The most recent result dialog; DialogOkListener dismisses it. Being static, it is shared by
     * every instance of this activity.
     */
    static Dialog currentDialog;
    /**
     * Read by showResult, where either branch calls loadAd, so a full-screen ad is requested after
     * every result and this value never changes.
     */
    private static boolean alternateAd = true;
    SquareImageView coinImage;
    /**
     * Face that CoinSpinRunnable shows on its next tick. onClick_flip sets it to true, so each
     * spin starts on coin1.
     */
    public static boolean showingCoin1 = true;
    /**
     * True from the start of a flip until onAnimationEnd. It blocks a second flip and keeps the
     * spin runnable rescheduling itself.
     */
    public static boolean isFlipping = false;
    /**
     * "Heads" or "Tails", used in the loss message. It stays "" until a radio is checked, and it
     * keeps its last value if neither radio is checked later.
     */
    private String selectedSide = "";
    public Handler handler;
    /**
     * Server strings that stay null until a status reply succeeds. They are compared as strings,
     * so the daily limit is reached only on exact text equality.
     */
    String totalCoins, completedCoins;
    private RadioButton headsRadio;
    private RadioButton tailsRadio;
    private HomeCustomTextView resultLabel;
    HomeCustomTextView balanceLabel, completeLabel, totalLabel;
    /**
     * Re-posts itself every 100 ms while isFlipping is true.
     */
    public Runnable flipTask = new CoinSpinRunnable();

    private NativeAd nativeAd;

    private InterstitialAd fullScreenAd;

    HurlStack sslHurlStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flip_coin);
        final FlipCoinActivity activity = this;
        // Every Volley queue in this activity is built on this stack, so all requests use the
        // socket factory from createSslSocketFactory.
        sslHurlStack = new HurlStack() {
            @Override
            protected final HttpURLConnection createConnection(URL url) throws IOException {
                // The cast requires an https URL; a plain http connection is not an
                // HttpsURLConnection, and the cast would throw.
                HttpsURLConnection connection = (HttpsURLConnection) super.createConnection(url);
                try {
                    connection.setSSLSocketFactory(activity.createSslSocketFactory());
                    // The session is checked against the requested host name
                    connection.setHostnameVerifier(new HostnameVerifier() {
                        @Override
                        public final boolean verify(String hostname, SSLSession session) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(
                                    hostname,
                                    session);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return connection;
            }
        };
        coinImage = findViewById(R.id.imgCoin);
        headsRadio = findViewById(R.id.Heads);
        tailsRadio = findViewById(R.id.Tails);
        resultLabel = findViewById(R.id.lblAns);
        balanceLabel = findViewById(R.id.lblCoins);
        completeLabel = findViewById(R.id.lblComplete);
        totalLabel = findViewById(R.id.lblTotal);
        handler = new Handler();
        // The starting face is only visual. The outcome is drawn separately in onAnimationEnd.
        int coin = (new Random().nextBoolean() ? R.drawable.coin1 : R.drawable.coin2);
        Picasso.with(FlipCoinActivity.this).load(coin).into(coinImage);

        com.facebook.ads.AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // The native ad uses the id stored under interstitialIdKey, or "" when none is stored.
        String interstitialAdId = PrefsHelper.getStringPref(FlipCoinActivity.this, PrefsHelper.interstitialIdKey, "");
        nativeAd = new NativeAd(this, interstitialAdId);
        nativeAd.loadAd();
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public final void onAdLoaded() {
                // Each load renders a 300-high template and appends it to native_ad_container.
                View adView = NativeAdView.render(activity, activity.nativeAd, NativeAdViewType.HEIGHT_300);
                LinearLayout adContainer = activity.findViewById(R.id.native_ad_container);
                adContainer.addView(adView);
            }

            @Override
            public final void onAdClicked() {
            }
        });
        // Without a network the status request is skipped, so completedCoins stays null and every
        // flip attempt shows the connection toast.
        if (NetworkUtils.isNetworkAvailable(FlipCoinActivity.this)) {
            this.fetchStatus();
        } else {
            Toast.makeText(FlipCoinActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Posts user_id and unique_id to the today-coin endpoint on a new request queue and reads the
     * counters from data.data. The stored ids default to "" when missing.
     */
    private void fetchStatus() {
        final FlipCoinActivity activity = this;
        RequestQueue queue = Volley.newRequestQueue(activity, sslHurlStack);
        String url = NetworkUtils.baseUrl + NetworkUtils.todayCoinPath;
        Map<String, String> params = new HashMap<String, String>();
        String userId = PrefsHelper.getStringPref(activity, PrefsHelper.userIdKey, "");
        params.put("user_id", userId);
        String uniqueId = PrefsHelper.getStringPref(activity, PrefsHelper.uniqueIdKey, "");
        params.put("unique_id", uniqueId);
        Request request = new JsonPostRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public final void onResponse(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    String status = data.getString("status");
                    JSONObject headers = response.getJSONObject("headers");
                    String token = headers.getString("rendom");
                    // The token is stored before the status is checked, so it is saved whatever
                    // the status is.
                    SessionStore.setSessionToken(token);
                    // Any status other than "1" or "9" leaves the labels unchanged. A missing key
                    // raises JSONException, which is printed and ignored.
                    if (status.equals("1")) {
                        JSONObject coinData = data.getJSONObject("data");
                        activity.totalCoins = coinData.getString("total_coin");
                        activity.completedCoins = coinData.getString("completed_coin");
                        activity.totalLabel.setText("Total : " + activity.totalCoins);
                        activity.balanceLabel.setText("" + coinData.getString("total_balance"));
                        activity.completeLabel.setText("Complete : " + activity.completedCoins);
                    } else if (status.equals("9")) {
                        // status 9: send the request again
                        activity.fetchStatus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // Any failure only shows a toast. The counters keep their old values, which are
                // null on the first load, so flipping stays blocked.
                Toast.makeText(activity, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
            }
        });
        // Volley's response cache is turned off, so each call reaches the server.
        request.setShouldCache(false);
        // 20 s timeout and one retry. Volley grows the timeout by timeout × multiplier, so the
        // retry waits 20000 + 20000 × 1.0 = 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
        queue.add(request);
    }


    /**
     * The checks run in this order: counters loaded, daily limit not reached, a side chosen, no
     * flip in progress. For example, completed "5" and total "5" give the task-complete toast and
     * no flip.
     */
    public void onClick_flip(View view) {

        if (completedCoins == null) {
            Toast.makeText(FlipCoinActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
        } else if (completedCoins.equals(totalCoins)) {
            Toast.makeText(FlipCoinActivity.this, "Your Today Task Complete,Please Try Tomorrow", Toast.LENGTH_LONG).show();
        } else {
            // Heads is checked first. If neither radio is checked, selectedSide keeps its previous
            // value.
            if (headsRadio.isChecked()) {
                selectedSide = "Heads";
            } else if (tailsRadio.isChecked()) {
                selectedSide = "Tails";
            }
            if (selectedSide.equals("")) {
                Toast.makeText(FlipCoinActivity.this, "Please select any one coin side!!!", Toast.LENGTH_LONG).show();
            } else if (!isFlipping) {
                // The choice is locked for the whole flip so that the answer compared in
                // showResult cannot change. showResult makes the radios clickable again.
                headsRadio.setClickable(false);
                tailsRadio.setClickable(false);
                showingCoin1 = true;
                isFlipping = true;
                // Starts the 100 ms face-swapping loop alongside the rotation animator.
                handler.postDelayed(flipTask, 100L);
                ObjectAnimator animator = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flipping);
                animator.setTarget(coinImage);
                // Each animation run lasts 500 ms. The outcome is drawn only in the listener's
                // onAnimationEnd, so the result appears after the animation finishes.
                animator.setDuration(500L);
                animator.start();
                animator.setRepeatCount(5);
                animator.addListener(new FlipCoinActivity.FlipAnimationListener());
            }
        }

    }

    /**
     * Matches the checked radio against side ("head" or "tail"): a match gives a green label and a
     * win dialog, a mismatch a red label and a loss dialog. For example, Tails checked with side
     * "head" shows a red "Heads" and a loss. If neither radio is checked, no dialog opens, but an
     * ad is still requested.
     */
    public final void showResult(String side) {
        headsRadio.setClickable(true);
        tailsRadio.setClickable(true);
        if (headsRadio.isChecked() && side.equals("head")) {
            resultLabel.setTextColor(ResourceHelper.getColor(FlipCoinActivity.this, R.color.colorGreen));
            resultLabel.setText("Heads");
            this.showResultDialog("Heads", true);
        } else if (headsRadio.isChecked() && side.equals("tail")) {
            resultLabel.setTextColor(ResourceHelper.getColor(FlipCoinActivity.this, R.color.colorRed));
            resultLabel.setText("Tails");
            this.showResultDialog("Tails", false);
        } else if (tailsRadio.isChecked() && side.equals("tail")) {
            resultLabel.setTextColor(ResourceHelper.getColor(FlipCoinActivity.this, R.color.colorGreen));
            resultLabel.setText("Tails");
            this.showResultDialog("Tails", true);
        } else if (tailsRadio.isChecked() && side.equals("head")) {
            resultLabel.setTextColor(ResourceHelper.getColor(FlipCoinActivity.this, R.color.colorRed));
            resultLabel.setText("Heads");
            this.showResultDialog("Heads", false);
        }

        if (alternateAd) {
            alternateAd = true;
            this.loadAd();
        } else {
            alternateAd = false;
            this.loadAd();
        }
    }

    /**
     * Creates a new full-screen ad on each call from the id under fbFullIdKey, and shows it as
     * soon as it loads.
     */
    private void loadAd() {
        final FlipCoinActivity activity = this;
        String fullScreenAdId = PrefsHelper.getStringPref(activity, PrefsHelper.fbFullIdKey, "");
        fullScreenAd = new InterstitialAd(this, fullScreenAdId);
        fullScreenAd.adListener = new InterstitialAdListener() {
            @Override
            public final void onAdLoaded() {
                if (activity.fullScreenAd != null) {
                    activity.fullScreenAd.show();
                }
            }

            @Override
            public final void onAdClicked() {
            }
        };
        fullScreenAd.loadAd();
    }

    /**
     * Builds a full-screen dialog for the result and sets won, which the OK listener reads to
     * choose what to report.
     */
    private void showResultDialog(String side, boolean isWin) {
        currentDialog = new Dialog(FlipCoinActivity.this, R.style.AppTheme_NoTitle_NoActionBar_FullScreen);
        currentDialog.setContentView(R.layout.app_dialog);
        currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA1C1C1C")));
        currentDialog.setTitle("");
        // With cancel disabled, the back key cannot close the dialog, so the OK button is the only
        // way out, and that is where the result is sent.
        currentDialog.setCancelable(false);
        TextView messageLabel = currentDialog.findViewById(R.id.lblMessage);
        TextView titleLabel = currentDialog.findViewById(R.id.lblTitle);
        Button okButton = currentDialog.findViewById(R.id.btnOk);
        ImageView dialogImage = currentDialog.findViewById(R.id.imgDialog);
        dialogImage.setImageResource(R.drawable.flip_coin);
        int titleColor;
        if (isWin) {
            titleColor = R.color.colorGreen;
        } else {
            titleColor = R.color.colorRed;
        }
        titleLabel.setBackgroundColor(ResourceHelper.getColor(FlipCoinActivity.this, titleColor));
        // On a win the message names only the landed side; on a loss it also names selectedSide.
        if (isWin) {
            won = true;
            titleLabel.setText("Hurry!");
            messageLabel.setText("Its's " + side + "\n" + "you win the toss");
            okButton.setText("Next");
        } else {
            won = false;
            titleLabel.setText("Oops!");
            messageLabel.setText("Its's " + side + "\n and you select " + selectedSide + "\nyou loss the toss");
            okButton.setText("Try Again");
        }

        okButton.setOnClickListener(new FlipCoinActivity.DialogOkListener());
        currentDialog.show();
    }

    /**
     * Set in showResultDialog before the dialog is shown, and read when OK is pressed to choose
     * dump "1" or "0".
     */
    boolean won = false;
    /**
     * Dismisses the dialog and posts the outcome. The two branches differ only in the dump value
     * and in the value passed to ResponseCallback.
     */
    final class DialogOkListener implements View.OnClickListener {
        private FlipCoinActivity activity = FlipCoinActivity.this;

        @Override
        public final void onClick(View view) {
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
            if (won) {
                RequestQueue queue = Volley.newRequestQueue(activity, activity.sslHurlStack);
                String url = NetworkUtils.baseUrl + NetworkUtils.todayCoinPath;
                String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                Map<String, String> params = new HashMap<String, String>();
                String userId = PrefsHelper.getStringPref(activity, PrefsHelper.userIdKey, "");
                params.put("user_id", userId);
                String uniqueId = PrefsHelper.getStringPref(activity, PrefsHelper.uniqueIdKey, "");
                params.put("unique_id", uniqueId);
                params.put("dump", "1");
                params.put("android_id", android_id.toString());
                // ResponseCallback keeps "1", so a status-9 retry resends a win and the bonus
                // toast appears only for wins.
                Request request = new JsonPostRequest(Request.Method.POST, url, params, new FlipCoinActivity.ResponseCallback("1"), new FlipCoinActivity.ErrorCallback());
                request.setShouldCache(false);
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
                queue.add(request);
            } else {
                RequestQueue queue = Volley.newRequestQueue(activity, activity.sslHurlStack);
                String url = NetworkUtils.baseUrl + NetworkUtils.todayCoinPath;
                String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                Map<String, String> params = new HashMap<String, String>();
                String userId = PrefsHelper.getStringPref(activity, PrefsHelper.userIdKey, "");
                params.put("user_id", userId);
                String uniqueId = PrefsHelper.getStringPref(activity, PrefsHelper.uniqueIdKey, "");
                params.put("unique_id", uniqueId);
                params.put("dump", "0");
                params.put("android_id", android_id.toString());
                Request request = new JsonPostRequest(Request.Method.POST, url, params, new FlipCoinActivity.ResponseCallback("0"), new FlipCoinActivity.ErrorCallback());
                request.setShouldCache(false);
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
                queue.add(request);
            }

        }
    }

    /**
     * Only the end event does anything; the draw made there decides the toss.
     */
    final class FlipAnimationListener implements Animator.AnimatorListener {
        private FlipCoinActivity activity = FlipCoinActivity.this;

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }

        @Override
        public final void onAnimationStart(Animator animation) {
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            // The flag is cleared before the draw, so the spin runnable's next tick returns
            // without changing the image, and the face set below stays.
            isFlipping = false;
            // Each side is equally likely: coin1 means "head" and coin2 means "tail".
            if ((new Random()).nextBoolean()) {
                activity.coinImage.setImageResource(R.drawable.coin1);
                activity.showResult("head");
            } else {
                activity.coinImage.setImageResource(R.drawable.coin2);
                activity.showResult("tail");
            }
        }
    }

    /**
     * Alternates the coin face every 100 ms. For example, with showingCoin1 true it shows coin1
     * and sets the flag to false, so the next tick shows coin2.
     */
    final class CoinSpinRunnable implements Runnable {
        private FlipCoinActivity activity = FlipCoinActivity.this;

        @Override
        public final void run() {
            // Once isFlipping is false, the runnable does not re-post itself and the loop ends.
            if (activity.isFlipping) {
                activity.coinImage.setImageResource(activity.showingCoin1 ? R.drawable.coin1 : R.drawable.coin2);
                if (activity.showingCoin1) {
                    activity.showingCoin1 = false;
                } else {
                    activity.showingCoin1 = true;
                }
                activity.handler.postDelayed(activity.flipTask, 100L);
            }
        }
    }

    /**
     * Reads the bundled X.509 certificate with the "BC" provider and stores it under alias "ca" in
     * an empty BKS keystore. It builds default-algorithm trust managers from that keystore, so a
     * server chain must lead to that certificate. It returns a TLS socket factory that uses the
     * wrapping trust manager below.
     */
    private SSLSocketFactory createSslSocketFactory() throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory certificateFactory;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509", "BC");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
            certificateFactory = null;
        }

        InputStream certStream = this.getResources().openRawResource(R.raw.my_cert);
        Certificate certificate = certificateFactory.generateCertificate(certStream);
        certStream.close();
        KeyStore keyStore = KeyStore.getInstance("BKS");
        // Loading with null input creates an empty keystore, which is required before an entry can
        // be set.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", certificate);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        // Takes the first trust manager from the factory and casts it to X509TrustManager.
        final X509TrustManager keyStoreTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        // Checks the validity period of the leaf certificate, then the chain against the bundled certificate
        TrustManager[] trustManagers = new TrustManager[]{
                new X509TrustManager() {
                    private X509TrustManager delegate;

                    @Override
                    public final X509Certificate[] getAcceptedIssuers() {
                        return this.delegate.getAcceptedIssuers();
                    }

                    @Override
                    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        // A null or empty chain skips the date check and goes straight to the
                        // delegate.
                        if (chain != null && chain.length > 0) {
                            X509Certificate leaf = chain[0];
                            leaf.checkValidity();
                        }
                        this.delegate.checkClientTrusted(chain, authType);
                    }

                    @Override
                    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        // checkValidity throws when the leaf is expired or not yet valid, which
                        // rejects the connection before the chain is checked.
                        if (chain != null && chain.length > 0) {
                            X509Certificate leaf = chain[0];
                            leaf.checkValidity();
                        }
                        this.delegate.checkServerTrusted(chain, authType);
                    }

                    {
                        // This instance initializer runs at construction, so delegate is set
                        // before any check method can run.
                        this.delegate = keyStoreTrustManager;
                    }
                }
        };
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered. A null random source makes the
        // context use its default.
        sslContext.init(null, trustManagers, null);
        return sslContext.getSocketFactory();
    }

    /**
     * Handles the reply to a result report. dumpData holds the value that was sent: "1" for a win,
     * "0" for a loss.
     */
    final class ResponseCallback implements Response.Listener<JSONObject> {

        private FlipCoinActivity activity = FlipCoinActivity.this;

        private String dumpData;

        ResponseCallback(String dumpData) {
            this.dumpData = dumpData;
        }

        @Override
        public final void onResponse(JSONObject response) {
            try {

                JSONObject data = response.getJSONObject("data");
                String status = data.getString("status");
                JSONObject headers = response.getJSONObject("headers");
                String token = headers.getString("rendom");
                SessionStore.setSessionToken(token);
                // The bonus toast needs both a reported win and an accepted status.
                if (dumpData.equals("1") && status.equals("1")) {
                    Toast.makeText(activity, "Bonus Add Successfully", Toast.LENGTH_LONG).show();
                }

                // Only the completed count and the balance are refreshed; totalCoins keeps its
                // value from the first load. For example, with total "10" and a reply of completed
                // "10", the next flip shows the task-complete toast.
                if (status.equals("1")) {
                    JSONObject coinData = data.getJSONObject("data");
                    completedCoins = coinData.getString("completed_coin");
                    balanceLabel.setText("" + coinData.getString("total_balance"));
                    completeLabel.setText("Complete : " + completedCoins);
                } else if (status.equals("9")) {
                    // status 9: send the request again
                    RequestQueue queue = Volley.newRequestQueue(activity, activity.sslHurlStack);
                    String url = NetworkUtils.baseUrl + NetworkUtils.todayCoinPath;
                    String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                    Map<String, String> params = new HashMap<String, String>();
                    String userId = PrefsHelper.getStringPref(activity, PrefsHelper.userIdKey, "");
                    params.put("user_id", userId);
                    String uniqueId = PrefsHelper.getStringPref(activity, PrefsHelper.uniqueIdKey, "");
                    params.put("unique_id", uniqueId);
                    // Reusing dumpData, and a callback built with it, keeps the retry's win or
                    // loss meaning the same.
                    params.put("dump", dumpData);
                    params.put("android_id", android_id.toString());
                    Request request = new JsonPostRequest(Request.Method.POST, url, params, new FlipCoinActivity.ResponseCallback(dumpData), new FlipCoinActivity.ErrorCallback());
                    request.setShouldCache(false);
                    request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
                    queue.add(request);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Failures of result reports are ignored: no message is shown and the counters keep their
     * earlier values.
     */
    final class ErrorCallback implements Response.ErrorListener {
        @Override
        public final void onErrorResponse(VolleyError error) {

        }
    }
}
