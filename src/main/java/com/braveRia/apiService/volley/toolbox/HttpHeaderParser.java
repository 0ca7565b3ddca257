package com.braveRia.apiService.volley.toolbox;

import com.android.volley.Cache;
import com.braveRia.apiService.volley.NetworkResponse;

import java.util.Map;

/**
 * Reads the charset and the cache headers of a response through Volley's own parser.
 */
public class HttpHeaderParser {

    public static String parseCharset(Map<String, String> headers) {
        return com.android.volley.toolbox.HttpHeaderParser.parseCharset(headers);
    }

    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        return com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(
                new com.android.volley.NetworkResponse(response.data, response.headers));
    }
}
