package com.lorsalin.luckytime.fragment;

import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Wraps the pinned trust manager. Before delegating, it first checks the leaf certificate's
 * validity dates.
 */
final class ChatFragment$9 implements X509TrustManager
{
	private X509TrustManager trustManager;
	ChatFragment$9(ChatFragment fragment, X509TrustManager origTrustmanager)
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
				// checkValidity throws if the current time falls outside the leaf's
				// notBefore/notAfter window.
				chain[0].checkValidity();
			}
			trustManager.checkClientTrusted(chain, authType);
		} catch (CertificateException e) {
			Log.w("checkClientTrusted", e.toString());
			// The exception is rethrown after logging, so a failed check still aborts the
			// handshake.
			throw e;
		}
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		try {
			if (chain != null && chain.length > 0) {
				// A null or empty chain skips the date check and is passed on to the wrapped
				// manager as-is.
				chain[0].checkValidity();
			}
			trustManager.checkServerTrusted(chain, authType);
		} catch (CertificateException e) {
			Log.w("checkServerTrusted", e.toString());
			throw e;
		}
	}
}
