package com.lorsalin.luckytime;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts a session when its certificate matches the fixed self-signed host name,
 * whatever host name was requested.
 */
final class DailyCheckHostnameVerifier implements HostnameVerifier {
    DailyCheckHostnameVerifier(final fffgfg Activity) {

    }

    @Override
    public final boolean verify(final String hostname, final SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify("selfsigned.cloudwaysapps.com", session);
    }
}
