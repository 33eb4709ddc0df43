package com.lorsalin.luckytime;

import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Checks the validity period of the leaf certificate and delegates the chain check
 * to the wrapped trust manager. Failures are logged and rethrown.
 */
final class DelegatingTrustManager implements javax.net.ssl.X509TrustManager {

    private javax.net.ssl.X509TrustManager delegate;

    DelegatingTrustManager(SpinActivity spinActivity, javax.net.ssl.X509TrustManager trustManager) {
        this.delegate = trustManager;
    }

    DelegatingTrustManager(final fffgfg dailyCheckActivity, final X509TrustManager trustManager) {

        delegate = trustManager;
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String str) throws CertificateException {
        // Validate against the bundled certificate
        try {
            if (x509Certificates != null && x509Certificates.length > 0) {
                x509Certificates[0].checkValidity();
            }
            this.delegate.checkClientTrusted(x509Certificates, str);
        } catch (final CertificateException e) {
            Log.w("checkClientTrusted", e.toString());
            throw e;
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509Certificates, String str) throws CertificateException {
        // Validate against the bundled certificate
        try {
            if (x509Certificates != null && x509Certificates.length > 0) {
                x509Certificates[0].checkValidity();
            }
            this.delegate.checkServerTrusted(x509Certificates, str);
        } catch (final CertificateException e) {
            Log.w("checkServerTrusted", e.toString());
            throw e;
        }
    }
}
