/*
 * Turns an OkHttp Response into a value of type T; any failure is thrown to the caller.
 */
package com.android.http;

import okhttp3.Response;

public interface ResponseParser<T> {

    T parse(Response response) throws Throwable;
}
