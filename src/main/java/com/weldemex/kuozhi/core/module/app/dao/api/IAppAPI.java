/*
 * Declares the same three network calls as AppAPI with no HTTP annotations on the methods
 * themselves; mobileRegisterInstalled corresponds to AppAPI.registerMobileInstalled under a
 * different name.
 */
package com.weldemex.kuozhi.core.module.app.dao.api;

import com.weldemex.kuozhi.core.bean.app.AppUpdateInfo;
import com.weldemex.kuozhi.core.bean.app.QiqiuyunSearchSiteResultBean;
import com.weldemex.kuozhi.core.bean.app.http.ApiResponse;

import java.util.Map;

import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface IAppAPI {
    Observable<ApiResponse<QiqiuyunSearchSiteResultBean>> searchSchools(String schoolName);

    Observable<Boolean> mobileRegisterInstalled(Map<String, String> param);

    /**
     * The Retrofit annotations on the parameters mirror AppAPI.checkUpdate: siteCode fills the
     * path and param supplies the query.
     */
    Observable<AppUpdateInfo> checkUpdate(@Path("code") String siteCode, @QueryMap Map<String, String> param);
}
