package com.lorsalin.luckytime.fragment;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies every session against the requested host name s.
 */
final class UserLevelHostnameVerifier implements HostnameVerifier {

    UserLevelHostnameVerifier(UserLevelFragment dashboard) {
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
