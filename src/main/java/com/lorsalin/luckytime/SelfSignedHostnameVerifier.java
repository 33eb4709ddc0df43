/*
 * Hostname check set on each HTTPS connection by SpinActivity's HurlStack. It hands every decision
 * to the platform's default HttpsURLConnection verifier.
 */
package com.lorsalin.luckytime;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SelfSignedHostnameVerifier implements HostnameVerifier {
    SelfSignedHostnameVerifier(SpinActivity spinActivity) {
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return defaultHostnameVerifier.verify(hostname, session);
    }
}
