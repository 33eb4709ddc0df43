package com.lorsalin.luckytime.fragment;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks every session against one fixed host name. The host name passed in as s is not consulted.
 */
final class WithDrawHostnameVerifier implements HostnameVerifier {

    WithDrawHostnameVerifier(WithDrawFragment dashboard) {
    }

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify("selfsigned.cloudwaysapps.com", sslSession);
    }
}
