/*
 * Declares one contract that combines synchronous get and set pairs for app-wide settings with
 * three network calls returned as RxJava Observables. Flags such as splash, device registration
 * and network proxy are booleans, and modes such as message vibrate, sound, offline type and
 * playback speed are ints. The network methods have the same signatures as those in IAppAPI.
 */
package com.weldemex.kuozhi.core.module.app.dao;

import com.weldemex.kuozhi.core.bean.app.AppUpdateInfo;
import com.weldemex.kuozhi.core.bean.app.QiqiuyunSearchSiteResultBean;
import com.weldemex.kuozhi.core.bean.app.http.ApiResponse;

import java.util.Map;

import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface IAppDao {

    boolean getSplashValue();

    String getLocaleLanguage();

    void setSplashValue(boolean isSplashVisited);

    void setLocaleLanguage(String language);

    int getMsgVibrateValue();

    void setMsgVibrateValue(int value);

    int getMsgSoundValue();

    void setMsgSoundValue(int value);

    int getOfflineTypeValue();

    void setOfflineTypeValue(int value);

    int getMediaSpeedPlaybackValue();

    void setMediaSpeedPlaybackValue(int value);


    /**
     * The caller receives the search response still wrapped in ApiResponse, so it must unwrap the
     * payload itself.
     */
    Observable<ApiResponse<QiqiuyunSearchSiteResultBean>> searchSchools(String schoolName);

    Observable<Boolean> mobileRegisterInstalled(Map<String, String> param);

    /**
     * Matches AppAPI.checkUpdate argument for argument: siteCode fills the {code} path segment,
     * and each map entry becomes a query parameter.
     */
    Observable<AppUpdateInfo> checkUpdate(@Path("code") String siteCode, @QueryMap Map<String, String> param);

    boolean getDeviceRegisterValue();

    void setDeviceRegisterValue(boolean value);

    boolean getNetProxySwitch();

    void saveNetProxySwitch(boolean value);
}
