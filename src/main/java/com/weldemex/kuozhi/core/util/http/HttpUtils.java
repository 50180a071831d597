/*
 * Builds a Retrofit API interface on one shared OkHttp client, with Gson for bodies and RxJava for
 * calls.
 */
package com.weldemex.kuozhi.core.util.http;

import com.weldemex.kuozhi.core.ui.app.WeldemexApp;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit APIs on the school host that the settings hold.
 */
public class HttpUtils {

    public static final String TOKEN_HEADER = "X-Auth-Token";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static <T> T createApi(Class<T> api) {
        // The host is read on every call, so a host saved later applies to APIs built afterwards;
        // the appended slash makes the base URL end in a slash, as Retrofit expects.
        return new Retrofit.Builder()
                .baseUrl(WeldemexApp.app.host + "/")
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(api);
    }
}
