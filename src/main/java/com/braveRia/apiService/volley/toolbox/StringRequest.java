/*
 * Volley request that decodes a response body into a String and passes it to a listener, together
 * with the response headers converted to a JSONObject. The network side first calls
 * parseNetworkResponse, which decodes the bytes and builds cache metadata, and then calls
 * deliverResponse with the decoded string. cancel() clears the listener under a lock that delivery
 * also takes.
 */
package com.braveRia.apiService.volley.toolbox;

import com.braveRia.apiService.volley.NetworkResponse;
import com.braveRia.apiService.volley.Request;
import com.braveRia.apiService.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class StringRequest extends Request<String> {
    private final Object mLock;
    private JSONObject responseHeaders;
    private Response.Listener<String> mListener;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mLock = new Object();
        this.mListener = listener;
    }

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Delegates to the main constructor with method code 0.
        this(0, url, listener, errorListener);
    }

    public void cancel() {
        super.cancel();
        // Because deliverResponse takes the same lock, a cancel either clears the listener before
        // delivery copies it, so no callback fires, or clears it after, so the copied listener
        // still runs once.
        synchronized(this.mLock) {
            this.mListener = null;
        }
    }

    protected void deliverResponse(String response, NetworkResponse responseHead) {
        Response.Listener<String> listener;
        synchronized(this.mLock) {
            listener = this.mListener;
        }

        try {
            responseHeaders = new JSONObject(responseHead.headers);
        } catch (Exception e) {
            // headers that cannot be converted leave the previous value in place
        }

        if(listener != null) {
            listener.onResponse(response, responseHeaders);
        }

    }

    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // If the charset named in the headers is unsupported, the bytes are decoded with the
            // platform default charset instead.
            parsed = new String(response.data);
        }

        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
