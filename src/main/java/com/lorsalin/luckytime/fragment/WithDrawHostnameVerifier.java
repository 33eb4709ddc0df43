package com.lorsalin.luckytime.fragment;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks every session against the host name passed in as s.
 */
final class WithDrawHostnameVerifier implements HostnameVerifier {

    WithDrawHostnameVerifier(WithDrawFragment dashboard) {
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
