package com.weldemex.kuozhi.core.module.school.dao.api;

import com.weldemex.kuozhi.core.bean.plugin.VipLevel;
import com.weldemex.kuozhi.core.bean.school.UGCSetting;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface SchoolAPI {

    @GET("api/settings/ugc")
    Observable<UGCSetting> getUGCSetting();

    @GET("api/vip_levels/{id}")
    Observable<VipLevel> getVipLevel(@Path("id") int id);
}
