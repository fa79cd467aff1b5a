package com.android.json;

import com.android.http.ResponseConverter;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

/**
 * Subclasses must extend this directly with a concrete class argument, for example new
 * GsonResponseParser<User>() {}.
 */
public abstract class GsonResponseParser<T> extends ResponseConverter<T> {
    @Override // com.android.http.ResponseConverter
    public T convert(Response response) throws Exception {
        // The body can be read only once.
        String string = response.body().string();
        // The target type is the type argument fixed by the concrete subclass.
        Class cls = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // A String target gets the raw body with no JSON parsing.
        if (cls == String.class) {
            return (T) string;
        }
        return (T) GsonUtils.fromJson(string, cls);
    }
}
