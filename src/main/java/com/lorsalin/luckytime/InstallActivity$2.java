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

    // The session is always checked against the fixed server host name
    @Override
    public boolean verify(String hostname, SSLSession session) {
        String HOST = "selfsigned.cloudwaysapps.com";
        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
        // The hostname argument is never used. The certificate only has to match this fixed name.
        return hv.verify(HOST, session);
    }
}
