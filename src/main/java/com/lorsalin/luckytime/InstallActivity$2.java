package com.lorsalin.luckytime;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Host name check used for every connection made through httpStack.
 */
final class InstallActivity$2 implements HostnameVerifier {

    InstallActivity$2(InstallActivity activity) {

    }

    // The session is checked against the requested host name
    @Override
    public boolean verify(String hostname, SSLSession session) {
        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
        return hv.verify(hostname, session);
    }
}
