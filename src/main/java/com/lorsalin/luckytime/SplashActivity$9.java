package com.lorsalin.luckytime;

import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class SplashActivity$9 implements X509TrustManager {
        private X509TrustManager defaultTrustManager;

        SplashActivity$9(SplashActivity activity, X509TrustManager defaultTrustManager) {
            this.defaultTrustManager = defaultTrustManager;

        }

        public final X509Certificate[] getAcceptedIssuers() {
            return this.defaultTrustManager.getAcceptedIssuers();
        }

        public final void checkClientTrusted(X509Certificate[] certs, String authType) {
            try {

                if (certs != null && certs.length > 0) {
                    certs[0].checkValidity();
                } else {
                    this.defaultTrustManager.checkClientTrusted(certs, authType);
                }
            } catch (CertificateException e) {
                Log.w("checkClientTrusted", e.toString());
            }
        }

        public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            try {
                if (certs != null && certs.length > 0) {
                    certs[0].checkValidity();
                }
                this.defaultTrustManager.checkServerTrusted(certs, authType);
            } catch (CertificateException e) {
                Log.w("checkServerTrusted", e.toString());
                throw e;
            }
        }
    }
