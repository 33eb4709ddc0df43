// Stand-in for Appnext's config parser: JSON {"key", "refresh_mode", "cycle_type"} into a config.
package com.appnext.base.b;

import com.appnext.base.a.b.c;

import org.json.JSONException;
import org.json.JSONObject;

public final class e {
    private static final e INSTANCE = new e();

    public static e cz() {
        return INSTANCE;
    }

    /** Null when the text is no JSON object. */
    public static c av(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new c(new JSONObject(json));
        } catch (JSONException ex) {
            return null;
        }
    }
}
