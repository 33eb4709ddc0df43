package com.lorsalin.luckytime;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Installed on every connection opened through MainActivity's httpStack. The session is checked
 * against the hostname argument passed in.
 */
final class MainActivity$3 implements HostnameVerifier {
    MainActivity$3(MainActivity activity) {
    }

    @Override
    public final boolean verify(String hostnameVerifier, SSLSession sslSession) {
        javax.net.ssl.HostnameVerifier hv =
                HttpsURLConnection.getDefaultHostnameVerifier();
        return hv.verify(hostnameVerifier, sslSession);
    }
}
