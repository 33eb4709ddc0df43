package com.lorsalin.luckytime;

import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Checks the validity period of the leaf certificate and delegates the chain check
 * to the wrapped trust manager. Failures are logged and rethrown.
 */
final class DelegatingTrustManager implements X509TrustManager {
    private X509TrustManager delegate;

    DelegatingTrustManager(final fffgfg dailyCheckActivity, final X509TrustManager trustManager) {

        delegate = trustManager;
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

    @Override
    public final void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        try {
            if (chain != null && chain.length > 0) {
                chain[0].checkValidity();
            }
            delegate.checkClientTrusted(chain, authType);
        } catch (final CertificateException e) {
            Log.w("checkClientTrusted", e.toString());
            throw e;
        }
    }

    @Override
    public final void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        try {
            if (chain != null && chain.length > 0) {
                chain[0].checkValidity();
            }
            delegate.checkServerTrusted(chain, authType);
        } catch (final CertificateException e) {
            Log.w("checkServerTrusted", e.toString());
            throw e;
        }
    }
}
