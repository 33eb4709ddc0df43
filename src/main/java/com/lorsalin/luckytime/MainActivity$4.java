package com.lorsalin.luckytime;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Forwards every call to the trust manager built over the bundled certificate, so a server chain
 * is accepted only if that manager accepts it. The activity argument is not kept.
 */
final class MainActivity$4 implements X509TrustManager {
    private X509TrustManager defaultTrustManager;

    MainActivity$4(MainActivity activity, X509TrustManager x509TrustManager) {
        defaultTrustManager = x509TrustManager;
    }


    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(certs, authType);
    }


    @Override
    public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        defaultTrustManager.checkServerTrusted(certs, authType);
    }
}
