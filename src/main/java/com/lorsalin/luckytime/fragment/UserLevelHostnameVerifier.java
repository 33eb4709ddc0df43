package com.lorsalin.luckytime.fragment;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies every session against one fixed host name. The requested host name s is not used.
 */
final class UserLevelHostnameVerifier implements HostnameVerifier {

    UserLevelHostnameVerifier(UserLevelFragment dashboard) {
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify("selfsigned.cloudwaysapps.com", sslSession);
    }
}
