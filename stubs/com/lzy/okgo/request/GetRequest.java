/*
 * Stand-in for OkGo's GET request (com.lzy.okgo.request.GetRequest, not served on Maven Central), run on
 * OkHttp: params become query parameters, execute runs the call off the main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.http.ResponseConverter;
import com.android.response.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequest<T> {
    private final OkHttpClient client;
    private final HttpUrl.Builder url;

    public GetRequest(OkHttpClient client, String url) {
        this.client = client;
        this.url = HttpUrl.get(url).newBuilder();
    }

    public GetRequest<T> params(String key, String value) {
        url.addQueryParameter(key, value);
        return this;
    }

    /** A failed call, an HTTP error or a failed conversion is logged and reaches no callback. */
    public void execute(ResponseConverter<T> callback) {
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("GetRequest", call.request().url() + ": " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    HttpResponse<T> result = new HttpResponse<>(callback.convert(r));
                    new Handler(Looper.getMainLooper()).post(() -> {
                        callback.convert(result);
                        callback.onSuccess(result);
                    });
                } catch (Exception e) {
                    Log.w("GetRequest", call.request().url() + ": " + e);
                }
            }
        });
    }
}
