/*
 * Application class built on MultiDexApplication so the app can use more than one dex file; it
 * initializes Firebase once per process, and its other overrides only call their parents.
 */
package com.lorsalin.luckytime;

import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;

public class myapplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
