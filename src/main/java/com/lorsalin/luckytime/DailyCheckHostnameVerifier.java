package com.lorsalin.luckytime;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts a session when its certificate matches the requested host name.
 */
final class DailyCheckHostnameVerifier implements HostnameVerifier {
    DailyCheckHostnameVerifier(final fffgfg activity) {

    }

    /**
     * Delegates to the platform default verifier, so host checks match those of a plain
     * HttpsURLConnection.
     */
    @Override
    public final boolean verify(final String hostname, final SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
