/*
 * Adapts Volley's Request to a form-encoded POST whose reply is JSON. getParams supplies the body
 * fields, getHeaders adds the session token on each send, and parseNetworkResponse wraps the
 * decoded body together with the reply headers. Parsing happens in parseNetworkResponse, and the
 * listener is called from deliverResponse.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Form POST of the given params. The saved "rendom" goes out as a header; the listener gets
 * {"data": reply body, "headers": reply headers with lower-case names}.
 */
public class JsonPostRequest extends Request<JSONObject> {

    private final Map<String, String> params;
    private final Response.Listener<JSONObject> listener;

    public JsonPostRequest(int method, String url, Map<String, String> params,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map is built on each call, so the header always carries the token SessionStore
        // holds at send time.
        Map<String, String> headers = new HashMap<>();
        headers.put("rendom", SessionStore.getSessionToken());
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            JSONObject headers = new JSONObject();
            for (Map.Entry<String, String> header : response.headers.entrySet()) {
                // Names are lower-cased with Locale.ROOT, so a lookup of "rendom" matches any case
                // the server used, whatever the device locale.
                headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue());
            }
            // The charset comes from Content-Type, falling back to UTF-8 when none is given.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            JSONObject result = new JSONObject();
            // The body must be a JSON object. An array or plain text throws JSONException and
            // becomes a ParseError for the error listener.
            result.put("data", new JSONObject(body));
            result.put("headers", headers);
            // Cache headers are parsed, but the callers in this app turn caching off.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
