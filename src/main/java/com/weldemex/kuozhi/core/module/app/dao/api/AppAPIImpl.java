/*
 * Builds a Retrofit client for AppAPI against WeldemexApp.app.host and exposes its three calls as
 * Observables. The proxy choice is fixed in the constructor, so picking up a different setting
 * needs a new instance.
 */
package com.weldemex.kuozhi.core.module.app.dao.api;

import com.weldemex.kuozhi.core.bean.app.AppUpdateInfo;
import com.weldemex.kuozhi.core.bean.app.QiqiuyunSearchSiteResultBean;
import com.weldemex.kuozhi.core.bean.app.http.ApiResponse;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * AppAPI's vendor calls. With the proxy on they go through the school host as an HTTP proxy;
 * that proxy speaks plain HTTP, so https URLs are sent to it as http.
 */
public class AppAPIImpl implements IAppAPI {

    /**
     * Retrofit-created implementation of AppAPI; the three methods below only delegate to it.
     */
    private final AppAPI mApi;

    public AppAPIImpl(boolean useProxy) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (useProxy) {
            // host must parse as an http or https URL. Otherwise HttpUrl.parse returns null and
            // host.host() throws NullPointerException. With no explicit port, port() gives 80 for
            // http and 443 for https.
            HttpUrl host = HttpUrl.parse(WeldemexApp.app.host);
            // The interceptor changes only the scheme of each request URL to http; host, path and
            // query stay as they are.
            client.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host.host(), host.port())))
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .url(chain.request().url().newBuilder().scheme("http").build()).build()));
        }
        // Retrofit rejects a base URL that does not end in a slash, hence the appended one. Gson
        // parses the JSON bodies, and the RxJava adapter lets AppAPI methods return Observables.
        mApi = new Retrofit.Builder()
                .baseUrl(WeldemexApp.app.host + "/")
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AppAPI.class);
    }

    @Override
    public Observable<ApiResponse<QiqiuyunSearchSiteResultBean>> searchSchools(String schoolName) {
        return mApi.searchSchools(schoolName);
    }

    @Override
    public Observable<Boolean> mobileRegisterInstalled(Map<String, String> param) {
        return mApi.registerMobileInstalled(param);
    }

    @Override
    public Observable<AppUpdateInfo> checkUpdate(String siteCode, Map<String, String> param) {
        return mApi.checkUpdate(siteCode, param);
    }
}
