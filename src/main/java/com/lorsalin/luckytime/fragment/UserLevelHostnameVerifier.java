/*
 * Hostname check for the connections UserLevelFragment builds; the constructor ignores its
 * argument and verify defers to the platform's default HttpsURLConnection hostname verifier.
 */
package com.lorsalin.luckytime.fragment;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies every session against the requested host name.
 */
final class UserLevelHostnameVerifier implements HostnameVerifier {

    UserLevelHostnameVerifier(UserLevelFragment fragment) {
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
