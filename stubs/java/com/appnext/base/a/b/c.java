// Stand-in for Appnext's operation config, read from its JSON object.
package com.appnext.base.a.b;

import org.json.JSONObject;

public final class c {
    private final String key;
    private final String refreshMode;
    private final String cycleType;

    public c(JSONObject json) {
        key = json.optString("key", null);
        refreshMode = json.optString("refresh_mode", null);
        cycleType = json.optString("cycle_type", null);
    }

    public String getKey() {
        return key;
    }

    /** The refresh mode, e.g. "monitoring". */
    public String bf() {
        return refreshMode;
    }

    /** The cycle type, e.g. "interval". */
    public String bh() {
        return cycleType;
    }
}
