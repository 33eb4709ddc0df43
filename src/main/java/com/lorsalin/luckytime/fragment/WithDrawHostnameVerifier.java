/*
 * Hostname check for the connections WithDrawFragment builds; the constructor ignores its argument
 * and verify defers to the platform's default HttpsURLConnection hostname verifier.
 */
package com.lorsalin.luckytime.fragment;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks every session against the host name passed in.
 */
final class WithDrawHostnameVerifier implements HostnameVerifier {

    WithDrawHostnameVerifier(WithDrawFragment fragment) {
    }

    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
