/*
 * On each broadcast it reads the intent's data string, and for a "package:" URI strips the
 * 8-character prefix to get the package name.
 */
package com.lorsalin.luckytime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstalledReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String dataString = intent.getDataString();
        if (dataString.startsWith("package:"))
        {    String packageName = dataString.substring(8); }}
}
