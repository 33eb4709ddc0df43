package com.lorsalin.luckytime;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class DelegatingTrustManager implements javax.net.ssl.X509TrustManager {

    private javax.net.ssl.X509TrustManager delegate;

    DelegatingTrustManager(SpinActivity spinActivity, javax.net.ssl.X509TrustManager trustManager) {
        this.delegate = trustManager;
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String str) throws CertificateException {
        // Validate against the bundled certificate
        this.delegate.checkClientTrusted(x509Certificates, str);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509Certificates, String str) throws CertificateException {
        // Validate against the bundled certificate
        this.delegate.checkServerTrusted(x509Certificates, str);
    }
}
