package com.lorsalin.luckytime;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SplashActivity$8 implements HostnameVerifier {
                                        SplashActivity$8(SplashActivity activity) {
                                        }

                                        // Verifies the session against the requested host name.
                                        public final boolean verify(String hostname, SSLSession session) {
                                            HostnameVerifier hc =
                                                    HttpsURLConnection.getDefaultHostnameVerifier ();
                                            return hc.verify(hostname, session);
                                        }
                                    }
