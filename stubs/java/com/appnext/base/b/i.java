// Stand-in for Appnext's preferences store: one SharedPreferences file.
package com.appnext.base.b;

import android.content.Context;
import android.content.SharedPreferences;

public final class i {
    static final String FILE = "appnext_base";
    private static final i INSTANCE = new i();
    private SharedPreferences prefs;

    public static i cG() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
