package com.lorsalin.luckytime.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import com.android.volley.DefaultRetryPolicy;
import unnamed.JsonPostRequest;
import unnamed.NetworkUtils;
import unnamed.PrefsHelper;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import unnamed.SessionStore;
import com.android.volley.toolbox.Volley;

/**
 * Handles the reply to a message post and stores the "rendom" header on every parsed response.
 */
final class ChatFragment$4 implements Response.Listener
{
	private ChatFragment fragment;

	ChatFragment$4(ChatFragment fragment)
	{	this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object p1)
	{
		JSONObject response = (JSONObject)p1;
		String status;
		String message;

		try
		{
			JSONObject data = response.getJSONObject("data");
			status = data.getString("status");
			// "message" is required even on success. If it is absent, the JSONException path just
			// dismisses the dialog.
			message = data.getString("message");
			JSONObject headers = response.getJSONObject("headers");
			String rendom1 = headers.getString("rendom");
			SessionStore.setSessionToken(rendom1);

			if (status.equals("1"))
			{
				// On status "1" the input is cleared and the history is reloaded so the sent
				// message appears.
				fragment.messageInput.setText("");
				Toast.makeText(fragment, "Message Sent", Toast.LENGTH_SHORT).show();
				fragment.p.dismiss();
				fragment.loadMessages();
			}
			else if (status.equals("3"))
			{
				fragment.p.dismiss();
				// Status "3" shows the server's own message text.
				Toast.makeText(fragment, message, Toast.LENGTH_SHORT).show();
			}
			else if (status.equals("9"))
			{
				// Status "9" re-posts the current input text with fresh handlers. Like the first
				// send, it is tried once with no retries.
				fragment.p.dismiss();
				fragment.p = new ProgressDialog(fragment);
				fragment.p.setCancelable(false);
				fragment.p.setCanceledOnTouchOutside(false);
				fragment.p.setMessage("Please Wait....");
				fragment.p.show();

				// Instantiate the RequestQueue.
				RequestQueue queue = Volley.newRequestQueue(fragment, fragment.httpStack);
				String url =NetworkUtils.baseUrl + NetworkUtils.sendClientCommunicationPath;
				HashMap<String, String> un = new HashMap<String, String>();
				un.put("user_id", PrefsHelper.getStringPref(fragment, PrefsHelper.userIdKey, ""));
				un.put("unique_id", PrefsHelper.getStringPref(fragment, PrefsHelper.uniqueIdKey, ""));
				// This reads the input again, so any edits made since the first send are what gets
				// posted.
				un.put("msg", fragment.messageInput.getText().toString());
				// POST request (method 1), sent again with the same handlers
				JsonPostRequest stringRequest = new JsonPostRequest(
					1, url, un,
					new ChatFragment$4(fragment),
					new ChatFragment$5(fragment));
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
				queue.add(stringRequest);
			}
			else
			{
				fragment.p.dismiss();
				Toast.makeText(fragment, "Message Not Sent", Toast.LENGTH_SHORT).show();
			}
		}
		catch (JSONException e)
		{
			fragment.p.dismiss();
			e.printStackTrace();
		}
	}
}
