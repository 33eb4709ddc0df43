package com.lorsalin.luckytime;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Passes every check to the key-store trust manager, so only chains ending at the bundled
 * certificate are accepted.
 */
final class InstallActivity$3 implements X509TrustManager {

    private X509TrustManager delegateTrustManager;
    InstallActivity$3(InstallActivity activity,X509TrustManager delegateTrustManager) {


        this.delegateTrustManager =  delegateTrustManager;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {

        return delegateTrustManager.getAcceptedIssuers();

    }

    @Override
    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {

        delegateTrustManager.checkClientTrusted(certs, authType);

    }

    @Override
    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        delegateTrustManager.checkServerTrusted(certs, authType);
    }
}
