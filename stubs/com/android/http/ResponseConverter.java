/*
 * Stand-in for OkGo's callback base (com.lzy.okgo.callback.AbsCallback, not served on Maven Central) under
 * the app's alias. GetRequest.execute converts the OkHttp response on its worker thread, then hands the
 * result to convert(HttpResponse) and onSuccess on the main thread.
 */
package com.android.http;

import com.android.response.HttpResponse;

import okhttp3.Response;

public abstract class ResponseConverter<T> {

    public abstract T convert(Response response) throws Exception;

    /** Sees each converted response before onSuccess; nothing by default. */
    public void convert(HttpResponse<T> response) {
    }

    public abstract void onSuccess(HttpResponse<T> response);
}
