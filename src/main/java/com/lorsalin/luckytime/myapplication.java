package com.lorsalin.luckytime;

import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;

import unnamed.AppInitializer;

public class myapplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        AppInitializer.initialize(this);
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
