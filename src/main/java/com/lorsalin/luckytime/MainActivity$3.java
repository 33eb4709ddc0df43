package com.lorsalin.luckytime;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Installed on every connection opened through MainActivity's httpStack. The hostname argument
 * passed in is never consulted.
 */
final class MainActivity$3 implements HostnameVerifier {
    MainActivity$3(MainActivity activity) {
    }

    @Override
    public final boolean verify(String hostnameVerifier, SSLSession sslSession) {
        // The session is always checked against the host name of the bundled certificate
        javax.net.ssl.HostnameVerifier hv =
                HttpsURLConnection.getDefaultHostnameVerifier();
        return hv.verify("selfsigned.cloudwaysapps.com", sslSession);
    }
}
