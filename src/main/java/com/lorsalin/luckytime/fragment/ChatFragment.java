/*
 * Shows a support chat screen: on creation it posts the stored user_id and unique_id to the
 * get-communication path and shows the returned rows in a ListView, and the send button posts the
 * typed text to the send path, reloading the history when the send succeeds. Every request goes
 * through one shared HurlStack whose HTTPS connections trust only the certificate bundled in
 * res/raw, with a date check on the leaf certificate. While the screen is resumed, a local
 * broadcast receiver appends pushed messages to the same list as user "0" rows. Each server reply
 * carries a token under headers.rendom, which is stored through SessionStore before the status is
 * examined. On status "9" the load or send is posted again.
 */
package com.lorsalin.luckytime.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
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
import java.security.cert.X509Certificate;
import java.util.ArrayList;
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

import unnamed.ChatAdapter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.HurlStack;
import unnamed.JsonPostRequest;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.SessionStore;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;

public class ChatFragment extends AppCompatActivity
{
	/**
	 * Built once in onCreate before loadMessages is first called, then handed to every
	 * RequestQueue this screen creates, so all of its requests share the same TLS setup.
	 */
	HurlStack httpStack;
    ListView messageList;
    HomeCustomEditText messageInput;
    private Button sendButton;
    /**
     * Loaded in onCreate and shown from its own onAdLoaded callback, so it appears as soon as
     * loading finishes.
     */
    private InterstitialAd interstitialAd;
	/**
	 * Each row maps "msg", "user" and "datetime" to strings. It starts empty, so a push can be added
	 * before any history has loaded; a history reload replaces the whole list with a new one.
	 */
	ArrayList<HashMap<String, String>> messages = new ArrayList<HashMap<String, String>>();
	/**
	 * Each request that starts replaces this dialog, and its handlers dismiss whatever dialog the
	 * field holds when they run.
	 */
	ProgressDialog progressDialog;
	/**
	 * Created in onCreate, before onResume registers it; onPause unregisters the same instance, so
	 * each registration has a matching removal.
	 */
	private MessageReceiver messageReceiver;	
	/**
	 * Turns a local broadcast carrying "message" and "datetime" extras into a chat row marked as
	 * user "0", and redraws the list with that row at the bottom.
	 */
	final class MessageReceiver extends BroadcastReceiver
	{
		private ChatFragment chatFragment;
		private MessageReceiver()
		{
			super();
			// Keeps an explicit reference to the enclosing activity, the same object as
			// ChatFragment.this.
			this.chatFragment = ChatFragment.this;
		}
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			String message = intent.getStringExtra("message");
			String time = intent.getStringExtra("datetime");

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("msg", message);
			map.put("user", "0");
			map.put("datetime", time);
			chatFragment.messages.add(map);
			// A new ChatAdapter over the same messages list is set on every push, rather than the
			// old adapter being refreshed.
			chatFragment.messageList.setAdapter(new ChatAdapter(chatFragment, chatFragment.messages));
			// Position messages.size() is one past the last index (3 for three rows), so the
			// scroll aims at the end of the list.
			chatFragment.messageList.smoothScrollToPosition(chatFragment.messages.size());
		}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Registering here and removing in onPause means pushes reach this screen only while it is
		// in the foreground; a push sent while it is paused is never added to the list.
		IntentFilter intentFilter = new IntentFilter("NOTIFICATION_LOCAL_BROADCAST");
		LocalBroadcastManager.getInstance(this).registerReceiver(this.messageReceiver, intentFilter);
	}
	@Override
	public void onPause()
	{
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.messageReceiver);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_chat);
        messageList = findViewById(R.id.lvMessage);
        messageInput = findViewById(R.id.editText1);
        sendButton = findViewById(R.id.button1);
		final ChatFragment fragment = this;
		// Every Volley request from this screen uses this stack. It swaps in the pinned socket
		// factory and the requested-name hostname check.
		this.httpStack = new HurlStack(){
				
				@Override
				protected final HttpURLConnection createConnection(URL url) throws IOException
				{
					// The cast requires every URL sent through this stack to use https; a plain
					// http URL would make it throw ClassCastException.
					HttpsURLConnection urlConnection = (HttpsURLConnection)super.createConnection(url);
					try
					{
						// createSslSocketFactory builds a new SSLContext for each connection and
						// reads the raw certificate again each time; if it throws, the exception
						// is only printed and the connection keeps the platform's default socket
						// factory and hostname verifier.
						urlConnection.setSSLSocketFactory(fragment.createSslSocketFactory());
						urlConnection.setHostnameVerifier(new DefaultHostnameVerifier(fragment));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					return urlConnection;
				}
			};

		// Must exist before onResume, which runs after onCreate and registers it.
		messageReceiver = new MessageReceiver();
       
		// Without a network at start the history is not fetched here; it is fetched next only
		// after a send succeeds.
		if (NetworkUtils.isNetworkAvailable(this))
		{
			loadMessages();
		}
		else
		{
			Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
		}

		sendButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view)
				{
					String msg = messageInput.getText().toString();
					// Empty input gets a prompt and no request, but whitespace-only text has a
					// length above zero and is sent.
					if (msg.equals("") || msg.length() == 0)
					{
						Toast.makeText(fragment, " Enter Your Problem ", Toast.LENGTH_LONG).show();
					}
					else 
					{
						if (msg.length() > 0)
						{
							
							if (NetworkUtils.isNetworkAvailable(fragment))
							{
								// A dialog that cannot be cancelled by the user; SendReplyListener
								// or SendErrorListener dismisses it.
								progressDialog = new ProgressDialog(fragment);
								progressDialog.setCancelable(false);
								progressDialog.setCanceledOnTouchOutside(false);
								progressDialog.setMessage("Please Wait....");
								progressDialog.show();
								
								// Instantiate the RequestQueue.
								RequestQueue queue = Volley.newRequestQueue(fragment, fragment.httpStack);
								String url =NetworkUtils.baseUrl + NetworkUtils.sendClientCommunicationPath;
								HashMap<String, String> params = new HashMap<String, String>();
								params.put("user_id", PrefsHelper.getStringPref(fragment, PrefsHelper.userIdKey, ""));
								params.put("unique_id", PrefsHelper.getStringPref(fragment, PrefsHelper.uniqueIdKey, ""));
								// The field is read again instead of reusing msg. A status "9"
								// retry in SendReplyListener reads the field once more, so it
								// sends whatever the field holds at that moment.
								params.put("msg", messageInput.getText().toString());
								// POST request (method 1)
								JsonPostRequest stringRequest = new JsonPostRequest(Request.Method.POST, url, params,
																					new SendReplyListener(fragment),
																					new SendErrorListener(fragment));
								// Timeout 5000 ms, 0 retries, multiplier 1.0: a single attempt
								// that fails after 5 seconds without a reply.
								stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
								// Add the request to the RequestQueue.
								queue.add(stringRequest);
							}
							else
							{
								Toast.makeText(fragment, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
							}
						}
					}

				}


			});

		//interstitial ad
		String interstitialId=PrefsHelper.getStringPref(this,PrefsHelper.interstitialIdKey,"");
		

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialId);

		
		interstitialAd.loadAd(new AdRequest.Builder()
							  .build());
		// The listener is attached after loadAd has started, and its onAdLoaded shows the ad at
		// once, over the chat.
		interstitialAd.setAdListener(new AdListener() {

				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);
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
	
	/**
	 * Posts user_id and unique_id and, on status "1", rebuilds messages from the nested data.data
	 * array. Called from onCreate, after a successful send, and by itself on status "9" while the
	 * network is up. Unlike sends, it keeps Volley's default retry policy and turns caching off.
	 */
	final void loadMessages()
	{
		// Instantiate the RequestQueue.
		RequestQueue queue = Volley.newRequestQueue(this, this.httpStack);
		String url =NetworkUtils.baseUrl + NetworkUtils.getClientCommunicationPath;
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage("Please Wait....");
		progressDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", PrefsHelper.getStringPref(this, PrefsHelper.userIdKey, ""));
		params.put("unique_id", PrefsHelper.getStringPref(this, PrefsHelper.uniqueIdKey, ""));

		final ChatFragment fragment =this;
		// POST request (method 1)
		JsonPostRequest stringRequest = new JsonPostRequest(Request.Method.POST, url, params,
															new Response.Listener<JSONObject>(){

																@Override
																public void onResponse(JSONObject response)
																{
																	// The field is replaced by an empty list before
																	// parsing, so on status "1" the parsed rows become
																	// the whole list; it stays empty when the status
																	// differs or parsing throws.
																	messages = new ArrayList<HashMap<String, String>>();

																	try
																	{
																		JSONObject data =
																			response.getJSONObject("data");
																		String status =
																			data.getString("status");
																		JSONObject headers =
																			response.getJSONObject("headers");
																		String token =
																			headers.getString("rendom");
																		SessionStore.setSessionToken(token);
																		if (status.equals("1"))
																		{

																			// Every element must hold msg, user and datetime; if
																			// one lacks a key, getString throws mid-loop, the
																			// catch only dismisses the dialog, and the adapter
																			// is not replaced.
																			JSONArray messageArray =
																				data.getJSONArray("data");
																			for (int i = 0; i < messageArray.length(); i++)
																			{
																				JSONObject singleMessage =
																					messageArray.getJSONObject(i);

																				HashMap<String, String> map = new HashMap<String, String>();
																				map.put("msg", singleMessage.getString("msg"));
																				map.put("user", singleMessage.getString("user"));
																				map.put("datetime", singleMessage.getString("datetime"));
																				messages.add(map);
																			}

																			progressDialog.dismiss();
																			messageList.setAdapter(new ChatAdapter(fragment, messages));
																			messageList.smoothScrollToPosition(messages.size());

																			// The ListView shows lbldata when its adapter has no
																			// rows, for example when data.data is an empty
																			// array.
																			messageList.setEmptyView(findViewById(R.id.lbldata));
																		}
																		else if (status.equals("9"))
																		{
																			progressDialog.dismiss();

																			// Status "9" repeats the whole load, with no cap on
																			// attempts, for as long as the server keeps
																			// answering "9" and the network is up.
																			if (NetworkUtils.isNetworkAvailable(fragment))
																			{
																				loadMessages();
																			}
																			else
																			{
																				Toast.makeText(fragment, "Please check your internet connection", Toast.LENGTH_SHORT).show();
																			}
																		}
																		else
																		{
																			progressDialog.dismiss();
																			Toast.makeText(fragment, "No Message Found", Toast.LENGTH_SHORT).show();
																		}
																	}
																	catch (JSONException e)
																	{
																		progressDialog.dismiss();
																		e.printStackTrace();
																	}

																}
															}, new Response.ErrorListener(){

																@Override
																public void onErrorResponse(VolleyError error)
																{
																	progressDialog.dismiss();
																	Toast.makeText(fragment, "Fail Try Again...", Toast.LENGTH_SHORT).show();
																}
															});
		// With caching off, each reload asks the server again instead of answering from an earlier
		// response.
		stringRequest.setShouldCache(false);
		// Add the request to the RequestQueue.
		queue.add(stringRequest);
		}

	/**
	 * Closes the screen; the single View parameter matches the signature a layout onClick
	 * attribute requires.
	 */
	public void onclick_back(View view){
		finish();
	}

    /**
     * Builds a TLS socket factory that trusts only res/raw/my_cert. It loads that certificate
     * through the BC provider and stores it as entry "ca" in an empty BKS keystore. It then
     * initialises the default TrustManagerFactory from that keystore and wraps the first trust
     * manager in ValidityCheckingTrustManager. Exceptions propagate to the caller.
     */
    private SSLSocketFactory createSslSocketFactory() throws CertificateException,
	KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
		CertificateFactory cf = null;
		
		try {
			cf = CertificateFactory.getInstance("X.509", "BC");
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		}

		// from res/raw/my_cert
		InputStream caInput = getResources().openRawResource(R.raw.my_cert);

		Certificate ca = cf.generateCertificate(caInput);

		caInput.close();


		String keyStoreType = "BKS";
		KeyStore keyStore = KeyStore.getInstance(keyStoreType);

		// load(null, null) creates an empty keystore; this must happen before setCertificateEntry.
		keyStore.load(null, null);

		keyStore.setCertificateEntry("ca", ca);

		String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
		tmf.init(keyStore);
		 // Only the first trust manager from the factory is wrapped, and the cast requires it to
		 // be an X509TrustManager.
		 final X509TrustManager origTrustmanager = (X509TrustManager)tmf.getTrustManagers()[0];
		TrustManager[] wrappedTrustManagers = new TrustManager[]{
            new ValidityCheckingTrustManager(this, origTrustmanager)
		};
		// Create an SSLContext that uses our TrustManager
		SSLContext context = SSLContext.getInstance("TLS");
		// Null key managers mean no client certificate is offered; a null SecureRandom selects the
		// default source.
		context.init(null, wrappedTrustManagers, null);

		 return context.getSocketFactory();
	}
	
	/**
	 * Handles the send reply. Status "1" clears the input, shows a toast and reloads the history;
	 * "3" shows the server's data.message text; "9" posts the current input again with a fresh
	 * dialog and new listeners of the same types; anything else reports "Message Not Sent".
	 */
	static final class SendReplyListener implements Response.Listener<JSONObject>
	{
		private ChatFragment fragment;

		SendReplyListener(ChatFragment fragment)
		{	this.fragment = fragment;
		}

		@Override
		public final void onResponse(JSONObject response)
		{
			String status;
			String message;

			try
			{
				JSONObject data = response.getJSONObject("data");
				status = data.getString("status");
				// data.message is read before the status is checked, so a reply lacking it ends in
				// the catch even when its status is "1".
				message = data.getString("message");
				JSONObject headers = response.getJSONObject("headers");
				String token = headers.getString("rendom");
				SessionStore.setSessionToken(token);

				if (status.equals("1"))
				{
					// The text is cleared only on success, so after a failure it stays in the
					// field and can be sent again.
					fragment.messageInput.setText("");
					Toast.makeText(fragment, "Message Sent", Toast.LENGTH_SHORT).show();
					fragment.progressDialog.dismiss();
					// loadMessages shows its own dialog, which is why this one is dismissed first.
					fragment.loadMessages();
				}
				else if (status.equals("3"))
				{
					fragment.progressDialog.dismiss();
					Toast.makeText(fragment, message, Toast.LENGTH_SHORT).show();
				}
				else if (status.equals("9"))
				{
					fragment.progressDialog.dismiss();
					fragment.progressDialog = new ProgressDialog(fragment);
					fragment.progressDialog.setCancelable(false);
					fragment.progressDialog.setCanceledOnTouchOutside(false);
					fragment.progressDialog.setMessage("Please Wait....");
					fragment.progressDialog.show();

					// Instantiate the RequestQueue.
					RequestQueue queue = Volley.newRequestQueue(fragment, fragment.httpStack);
					String url =NetworkUtils.baseUrl + NetworkUtils.sendClientCommunicationPath;
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("user_id", PrefsHelper.getStringPref(fragment, PrefsHelper.userIdKey, ""));
					params.put("unique_id", PrefsHelper.getStringPref(fragment, PrefsHelper.uniqueIdKey, ""));
					params.put("msg", fragment.messageInput.getText().toString());
					// POST request (method 1), sent again with the same handlers
					JsonPostRequest stringRequest = new JsonPostRequest(
						Request.Method.POST, url, params,
						new SendReplyListener(fragment),
						new SendErrorListener(fragment));
					stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
					queue.add(stringRequest);
				}
				else
				{
					fragment.progressDialog.dismiss();
					Toast.makeText(fragment, "Message Not Sent", Toast.LENGTH_SHORT).show();
				}
			}
			catch (JSONException e)
			{
				fragment.progressDialog.dismiss();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles transport errors and timeouts for sends by closing the dialog and logging; no toast
	 * appears and the typed text is kept.
	 */
	static final class SendErrorListener implements Response.ErrorListener
	{
		private ChatFragment fragment;

		SendErrorListener(ChatFragment fragment)
		{	this.fragment = fragment;
		}

		@Override
		public final void onErrorResponse(VolleyError error)
		{
			fragment.progressDialog.dismiss();
			Log.e("Volley", "Error");
		}
	}

	/**
	 * Checks the TLS session against the hostname passed in.
	 */
	static final class DefaultHostnameVerifier implements HostnameVerifier
	{

		DefaultHostnameVerifier(ChatFragment fragment)
		{	
		}

		@Override
		public boolean verify(String hostname, SSLSession session)
		{
			HostnameVerifier hv =
				HttpsURLConnection.getDefaultHostnameVerifier();
			return hv.verify(hostname, session);
		}
	}

	/**
	 * Adds a date check on the leaf certificate chain[0] before handing the chain to the wrapped
	 * manager. An expired or not yet valid leaf makes checkValidity throw; the exception is logged
	 * and rethrown, so the handshake fails. A null or empty chain skips the date check and goes
	 * straight to the wrapped manager.
	 */
	static final class ValidityCheckingTrustManager implements X509TrustManager
	{
		private X509TrustManager trustManager;
		ValidityCheckingTrustManager(ChatFragment fragment, X509TrustManager origTrustmanager)
		{
			trustManager = origTrustmanager;
		}

		@Override
		public X509Certificate[] getAcceptedIssuers()
		{
			 return trustManager.getAcceptedIssuers();
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
		{
			try {
				if (chain != null && chain.length > 0) {
					chain[0].checkValidity();
				}
				trustManager.checkClientTrusted(chain, authType);
			} catch (CertificateException e) {
				Log.w("checkClientTrusted", e.toString());
				throw e;
			}
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
		{
			try {
				if (chain != null && chain.length > 0) {
					chain[0].checkValidity();
				}
				trustManager.checkServerTrusted(chain, authType);
			} catch (CertificateException e) {
				Log.w("checkServerTrusted", e.toString());
				throw e;
			}
		}
	}
	
}
