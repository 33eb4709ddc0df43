package com.lorsalin.luckytime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstalledReciver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String install = intent.getDataString();
        // The data string is "package:<name>"; substring(8) drops the eight-character prefix.
        if (install.startsWith("package:"))
        {    String packagename = install.substring(8); }}
}
