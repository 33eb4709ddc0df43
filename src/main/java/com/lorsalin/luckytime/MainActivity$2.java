package com.lorsalin.luckytime;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonPostRequest;
import unnamed.PrefsHelper;
import com.android.volley.Response;
import org.json.JSONObject;

/**
 * Ads request whose getParams() rebuilds user_id and unique_id from preferences on each call. The
 * constructor always passes 1 to super, whatever i holds.
 */
final class MainActivity$2 extends JsonPostRequest {
    private MainActivity activity;

    MainActivity$2(MainActivity activity, int i, String s, Map map, Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {
        super(1, s, map, responseListener, errorListener);
        this.activity = activity;

    }

    @Override
    protected final Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", PrefsHelper.getStringPref(activity, PrefsHelper.userIdKey, ""));
        map.put("unique_id", PrefsHelper.getStringPref(activity, PrefsHelper.uniqueIdKey, ""));
        return map;
    }
}
