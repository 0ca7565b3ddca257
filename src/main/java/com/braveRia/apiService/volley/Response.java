/*
 * Pairs a request's parsed result with the Volley cache entry built from its headers. The
 * constructor is private, so success is the only way to make one. Listener gets the result with
 * the headers as JSON, and ErrorListener gets a VolleyError.
 */
package com.braveRia.apiService.volley;

import com.android.volley.Cache;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * A parsed result with the cache entry made from its headers.
 */
public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response, JSONObject headers);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final Cache.Entry cacheEntry;

    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<>(result, cacheEntry);
    }
}
