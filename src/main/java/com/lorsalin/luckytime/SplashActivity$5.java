package com.lorsalin.luckytime;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import com.android.volley.toolbox.HurlStack;

final class SplashActivity$5 extends HurlStack {
                                        private SplashActivity activity;

                                        SplashActivity$5(SplashActivity activity) {
                                            this.activity = activity;
                                        }

                                        @Override
                                        protected final HttpURLConnection createConnection(URL url) throws IOException {
                                            HttpsURLConnection urlConnection = (HttpsURLConnection) super.createConnection(url);
                                            try {
                                                urlConnection.setSSLSocketFactory(activity.createSslSocketFactory());
                                                urlConnection.setHostnameVerifier(SplashActivity.createHostnameVerifier(activity));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return urlConnection;
                                        }

                                    }
