/*
 * Wraps the X509 trust manager that SpinActivity builds from its bundled certificate. Server and
 * client chains must pass both the leaf's date check and the wrapped manager's own chain check.
 * getAcceptedIssuers passes straight through.
 */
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
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Validate against the bundled certificate
        try {
            // A null or empty chain skips the date check and goes to the delegate unchanged.
            if (chain != null && chain.length > 0) {
                // checkValidity compares against the current clock. An expired or not-yet-valid
                // leaf throws a CertificateException subclass, which the catch logs and rethrows,
                // so the delegate is never consulted.
                chain[0].checkValidity();
            }
            this.delegate.checkClientTrusted(chain, authType);
        } catch (final CertificateException e) {
            Log.w("checkClientTrusted", e.toString());
            throw e;
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Validate against the bundled certificate
        try {
            // Same order as the client check: the leaf's date first, then the delegate only if the
            // date passes.
            if (chain != null && chain.length > 0) {
                chain[0].checkValidity();
            }
            this.delegate.checkServerTrusted(chain, authType);
        } catch (final CertificateException e) {
            Log.w("checkServerTrusted", e.toString());
            throw e;
        }
    }
}
