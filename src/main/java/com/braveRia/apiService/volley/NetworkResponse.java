package com.braveRia.apiService.volley;

import java.util.Map;

/**
 * The raw body and headers of a response.
 */
public class NetworkResponse {
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }
}
