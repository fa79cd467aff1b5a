package com.android.network;

import okhttp3.OkHttpClient;

/**
 * The app's one HTTP client and the base URL of its API. The base URL comes from the system
 * property api.base.url (it must end with "/").
 */
public class HttpManager {

    public static String baseUrl = System.getProperty("api.base.url", "http://127.0.0.1/");

    private static HttpManager instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
