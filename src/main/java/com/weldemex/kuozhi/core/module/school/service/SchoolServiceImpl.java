/*
 * Implements ISchoolService with two remote reads through SchoolAPI and device preferences kept in
 * the app's SharedPreferences, which settings() fetches anew on each call. getUGCSetting also
 * stores the school's API version from the same response before turning that response into a
 * UGCSetting.
 */
package com.weldemex.kuozhi.core.module.school.service;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.weldemex.kuozhi.core.bean.plugin.VipLevel;
import com.weldemex.kuozhi.core.bean.school.UGCSetting;
import com.weldemex.kuozhi.core.module.school.dao.api.SchoolAPI;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;
import com.weldemex.kuozhi.core.util.CompatibleUtils;
import com.weldemex.kuozhi.core.util.RxUtils;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import rx.Observable;

public class SchoolServiceImpl implements ISchoolService {

    private static final String KEY_CONTINUOUS_PLAY = "continuous_play";
    private static final String KEY_PLAYER_MULTIPLE = "player_multiple";
    /**
     * Followed by the course id, so course 42 uses the key assistant_shown_42.
     */
    private static final String KEY_ASSISTANT_SHOWN = "assistant_shown_";

    private SharedPreferences settings() {
        return WeldemexApp.app.getSettings();
    }

    @Override
    public Observable<UGCSetting> getUGCSetting() {
        // The map runs only when a response arrives after subscription, so calling this method
        // without subscribing stores nothing. The version is saved before Gson parses. If a
        // response has no apiVersion, json.get returns null and the map throws, which reaches
        // subscribers as an error.
        return HttpUtils.createApi(SchoolAPI.class).getUGCSetting()
                .map(json -> {
                    // the school's API version, which CompatibleUtils checks features against
                    settings().edit().putInt(CompatibleUtils.KEY_API_VERSION, json.get(CompatibleUtils.KEY_API_VERSION).getAsInt()).apply();
                    return new Gson().fromJson(json, UGCSetting.class);
                })
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<VipLevel> getVipLevel(int id) {
        return HttpUtils.createApi(SchoolAPI.class).getVipLevel(id).compose(RxUtils.switch2Main());
    }

    @Override
    public boolean isContinuousPlay() {
        return settings().getBoolean(KEY_CONTINUOUS_PLAY, false);
    }

    @Override
    public void setContinuousPlay(boolean isContinuousPlay) {
        settings().edit().putBoolean(KEY_CONTINUOUS_PLAY, isContinuousPlay).apply();
    }

    @Override
    public void resetContinuousPlay() {
        setContinuousPlay(false);
    }

    @Override
    public PlayerConfig getPlayerConfig() {
        // 1.0f when no speed was ever stored.
        return new PlayerConfig(settings().getFloat(KEY_PLAYER_MULTIPLE, 1.0f));
    }

    @Override
    public void setPlayerMultiple(float multiple) {
        settings().edit().putFloat(KEY_PLAYER_MULTIPLE, multiple).apply();
    }

    @Override
    public void resetPlayerConfig() {
        setPlayerMultiple(1.0f);
    }

    @Override
    public boolean isShowAssistantStatus(int courseId) {
        // Inverted: true until setShowAssistantStatus stores true for that course, and false from
        // then on.
        return !settings().getBoolean(KEY_ASSISTANT_SHOWN + courseId, false);
    }

    @Override
    public void setShowAssistantStatus(int courseId) {
        settings().edit().putBoolean(KEY_ASSISTANT_SHOWN + courseId, true).apply();
    }
}
