package com.braveRia.apiService.volley;

/**
 * Base of a request: its method, its URL and where errors go. A subclass turns the raw
 * NetworkResponse into its result and hands that to its listener.
 */
public abstract class Request<T> {
    private final int mMethod;
    private final String mUrl;
    private final Response.ErrorListener mErrorListener;
    private boolean mCanceled;

    public Request(int method, String url, Response.ErrorListener listener) {
        this.mMethod = method;
        this.mUrl = url;
        this.mErrorListener = listener;
    }

    public void cancel() {
        mCanceled = true;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response, NetworkResponse responseHead);
}
