package com.weldemex.kuozhi.core.module.school.dao.api;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.core.bean.plugin.VipLevel;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface SchoolAPI {

    /**
     * The school's UGC settings, with its API version ("apiVersion") beside them.
     */
    @GET("api/settings/ugc")
    Observable<JsonObject> getUGCSetting();

    @GET("api/vip_levels/{id}")
    Observable<VipLevel> getVipLevel(@Path("id") int id);
}
