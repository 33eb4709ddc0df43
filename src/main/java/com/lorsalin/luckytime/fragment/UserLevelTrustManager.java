/*
 * X509TrustManager wrapper around the keystore-backed manager; the fragment argument is dropped.
 * Issuers and server decisions come from the delegate, after a leaf validity-date check.
 */
package com.lorsalin.luckytime.fragment;

import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class UserLevelTrustManager implements X509TrustManager {


    private X509TrustManager delegate;


    UserLevelTrustManager(UserLevelFragment fragment, X509TrustManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }

    /**
     * With a non-empty chain, only chain[0]'s dates are checked and the delegate is skipped; any
     * CertificateException is logged, not thrown.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            if (chain != null && chain.length > 0) {
                final X509Certificate certificate = chain[0];
                certificate.checkValidity();
            } else {
                // fall back to the wrapped trust manager
                delegate.checkClientTrusted(chain, authType);
            }
        } catch (CertificateException e) {
            Log.w("checkClientTrusted", e.toString());
        }
    }

    /**
     * An expired or not-yet-valid leaf throws here before the delegate sees the chain.
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain != null && chain.length > 0) {
            final X509Certificate certificate = chain[0];
            certificate.checkValidity();
        }
        // the chain must lead to the bundled certificate
        delegate.checkServerTrusted(chain, authType);
    }


}
