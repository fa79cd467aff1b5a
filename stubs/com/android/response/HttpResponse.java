/*
 * Stand-in for OkGo's result model (com.lzy.okgo.model.Response, not served on Maven Central) under the
 * app's alias: the converted body of one HTTP answer.
 */
package com.android.response;

public class HttpResponse<T> {
    private final T body;

    public HttpResponse(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
