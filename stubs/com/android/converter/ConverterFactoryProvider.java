/*
 * Alias of Retrofit's Gson converter (retrofit2.converter.gson.GsonConverterFactory, the real
 * com.squareup.retrofit2:converter-gson) under the app's name.
 */
package com.android.converter;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConverterFactoryProvider {

    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
