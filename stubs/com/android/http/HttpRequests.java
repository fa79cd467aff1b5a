/*
 * Stand-in for OkGo's entry point (com.lzy.okgo.OkGo, not served on Maven Central) under the app's alias:
 * get(url) builds a GetRequest run on OkHttp.
 */
package com.android.http;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class HttpRequests {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(CLIENT, url);
    }
}
