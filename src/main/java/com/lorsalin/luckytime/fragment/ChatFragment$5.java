package com.lorsalin.luckytime.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error handler for message posts. It only closes the dialog and logs, with no user-visible
 * message.
 */
final class ChatFragment$5 implements Response.ErrorListener
{
	private ChatFragment fragment;

	ChatFragment$5(ChatFragment fragment)
	{	this.fragment = fragment;
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		fragment.p.dismiss();
		Log.e("Volley", "Error");
	}
}
