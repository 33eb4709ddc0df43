/*
 * Listens for package-added broadcasts while started: each start command registers the receiver
 * for the package data scheme, and onDestroy unregisters it.
 */
package com.lorsalin.luckytime;

import android.app.IntentService;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class InstallService extends IntentService {

    private AppInstalledReceiver installReceiver;

    public InstallService() {
        super("InstallService");
    }

    @Override
    public void onCreate(){
        // Created before any start command arrives, so onStartCommand always has a receiver to
        // register.
        installReceiver = new AppInstalledReceiver();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");
        // Registration happens on each start command with the same receiver instance.
        registerReceiver(installReceiver, intentFilter);

        return super.onStartCommand(intent,flags,startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        intent.getIntExtra("ucid", 0);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        unregisterReceiver(installReceiver);
    }
}
