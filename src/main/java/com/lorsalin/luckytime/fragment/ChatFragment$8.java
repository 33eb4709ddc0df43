package com.lorsalin.luckytime.fragment;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks the TLS session against the hostname passed in.
 */
final class ChatFragment$8 implements HostnameVerifier
{

	ChatFragment$8(ChatFragment fragment)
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
