/*
 * Stores app settings as key-value pairs in the shared preferences supplied by WeldemexApp.app,
 * and forwards remote calls to a newly built AppAPIImpl. Each getter and setter pair shares one
 * key, and every setter writes through apply. Every access fetches the preferences again instead
 * of caching them. The three remote methods each call api(), which reads the proxy switch at that
 * moment, so saveNetProxySwitch takes effect on the next remote call.
 */
package com.weldemex.kuozhi.core.module.app.dao;

import android.content.SharedPreferences;

import com.weldemex.kuozhi.core.bean.app.AppUpdateInfo;
import com.weldemex.kuozhi.core.bean.app.QiqiuyunSearchSiteResultBean;
import com.weldemex.kuozhi.core.bean.app.http.ApiResponse;
import com.weldemex.kuozhi.core.module.app.dao.api.AppAPIImpl;
import com.weldemex.kuozhi.core.module.app.dao.api.IAppAPI;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;

import java.util.Map;

import rx.Observable;

/**
 * Settings live in the app's SharedPreferences (unset: false, 0 or ""). Remote calls read the
 * proxy setting each time.
 */
public class AppDaoImpl implements IAppDao {

    /**
     * These are the stored keys. Changing one orphans values saved under the old key, and the
     * getter then returns its default.
     */
    private static final String SPLASH = "splash_visited";
    private static final String LANGUAGE = "locale_language";
    private static final String MSG_VIBRATE = "msg_vibrate";
    private static final String MSG_SOUND = "msg_sound";
    private static final String OFFLINE_TYPE = "offline_type";
    private static final String MEDIA_SPEED = "media_speed_playback";
    private static final String DEVICE_REGISTER = "device_register";
    private static final String NET_PROXY = "net_proxy_switch";

    /**
     * Fetched on every access, so WeldemexApp.app must be set before any method here runs.
     */
    private SharedPreferences settings() {
        return WeldemexApp.app.getSettings();
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on each remote call; that rebuild is how a
     * changed proxy switch reaches the next request.
     */
    private IAppAPI api() {
        return new AppAPIImpl(getNetProxySwitch());
    }

    @Override
    public boolean getSplashValue() {
        return settings().getBoolean(SPLASH, false);
    }

    @Override
    public String getLocaleLanguage() {
        return settings().getString(LANGUAGE, "");
    }

    @Override
    public void setSplashValue(boolean isSplashVisited) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after a write sees the new value.
        settings().edit().putBoolean(SPLASH, isSplashVisited).apply();
    }

    @Override
    public void setLocaleLanguage(String language) {
        settings().edit().putString(LANGUAGE, language).apply();
    }

    @Override
    public int getMsgVibrateValue() {
        return settings().getInt(MSG_VIBRATE, 0);
    }

    @Override
    public void setMsgVibrateValue(int value) {
        settings().edit().putInt(MSG_VIBRATE, value).apply();
    }

    @Override
    public int getMsgSoundValue() {
        return settings().getInt(MSG_SOUND, 0);
    }

    @Override
    public void setMsgSoundValue(int value) {
        settings().edit().putInt(MSG_SOUND, value).apply();
    }

    @Override
    public int getOfflineTypeValue() {
        return settings().getInt(OFFLINE_TYPE, 0);
    }

    @Override
    public void setOfflineTypeValue(int value) {
        // AppServiceImpl treats 1 as allowing media over the mobile network and any other value,
        // including the default 0, as not.
        settings().edit().putInt(OFFLINE_TYPE, value).apply();
    }

    @Override
    public int getMediaSpeedPlaybackValue() {
        return settings().getInt(MEDIA_SPEED, 0);
    }

    @Override
    public void setMediaSpeedPlaybackValue(int value) {
        settings().edit().putInt(MEDIA_SPEED, value).apply();
    }

    @Override
    public Observable<ApiResponse<QiqiuyunSearchSiteResultBean>> searchSchools(String schoolName) {
        // The Observable comes from a client built for this call alone. With Retrofit's RxJava
        // adapter, the request runs when the Observable is subscribed.
        return api().searchSchools(schoolName);
    }

    @Override
    public Observable<Boolean> mobileRegisterInstalled(Map<String, String> param) {
        return api().mobileRegisterInstalled(param);
    }

    @Override
    public Observable<AppUpdateInfo> checkUpdate(String siteCode, Map<String, String> param) {
        return api().checkUpdate(siteCode, param);
    }

    @Override
    public boolean getDeviceRegisterValue() {
        return settings().getBoolean(DEVICE_REGISTER, false);
    }

    @Override
    public void setDeviceRegisterValue(boolean value) {
        settings().edit().putBoolean(DEVICE_REGISTER, value).apply();
    }

    @Override
    public boolean getNetProxySwitch() {
        // Read by api() before every remote call, not only at startup.
        return settings().getBoolean(NET_PROXY, false);
    }

    @Override
    public void saveNetProxySwitch(boolean value) {
        settings().edit().putBoolean(NET_PROXY, value).apply();
    }
}
