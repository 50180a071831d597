/*
 * Retrofit service interface whose three endpoints each carry an absolute URL, so the Retrofit
 * base URL does not apply to them; each call returns an RxJava Observable.
 */
package com.weldemex.kuozhi.core.module.app.dao.api;

import com.weldemex.kuozhi.core.bean.app.AppUpdateInfo;
import com.weldemex.kuozhi.core.bean.app.QiqiuyunSearchSiteResultBean;
import com.weldemex.kuozhi.core.bean.app.http.ApiResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AppAPI {

    /**
     * With encoded = true, schoolName goes into the keyword query parameter as given, so the
     * caller must percent-encode spaces or reserved characters itself.
     */
    @GET("http://api.vendor-net.example/v1/schools")
    Observable<ApiResponse<QiqiuyunSearchSiteResultBean>> searchSchools(@Query(value = "keyword", encoded = true) String schoolName);

    @FormUrlEncoded
    @POST("http://open.vendor.example/mobstat/installed")
    Observable<Boolean> registerMobileInstalled(@FieldMap Map<String, String> param);

    /**
     * siteCode replaces {code}, so a code of abc requests the path version/abc-android; each map
     * entry is appended as a query parameter.
     */
    @GET("https://www.vendor.example/version/{code}-android")
    Observable<AppUpdateInfo> checkUpdate(@Path("code") String siteCode, @QueryMap Map<String, String> param);
}
