/*
 * Alias of Retrofit's builder (retrofit2.Retrofit.Builder, the real com.squareup.retrofit2:retrofit) under
 * the app's names; build() gives the real Retrofit.
 */
package com.android.rest;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ServiceFactory {

    public static class Builder {
        private final Retrofit.Builder builder = new Retrofit.Builder();

        public Builder setClient(OkHttpClient client) {
            builder.client(client);
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public Retrofit build() {
            return builder.build();
        }
    }
}
