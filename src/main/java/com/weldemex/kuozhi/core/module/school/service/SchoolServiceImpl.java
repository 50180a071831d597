package com.weldemex.kuozhi.core.module.school.service;

import com.weldemex.kuozhi.core.ui.app.WeldemexApp;

/**
 * PLACEHOLDER (discard): owned by branch study; stores the values in the app's settings.
 */
public class SchoolServiceImpl implements ISchoolService {

    @Override
    public boolean isContinuousPlay() {
        return WeldemexApp.app.getSettings().getBoolean("continuous_play", false);
    }

    @Override
    public void setContinuousPlay(boolean continuousPlay) {
        WeldemexApp.app.getSettings().edit().putBoolean("continuous_play", continuousPlay).apply();
    }

    @Override
    public void setPlayerMultiple(float multiple) {
        WeldemexApp.app.getSettings().edit().putFloat("player_multiple", multiple).apply();
    }

    @Override
    public PlayerConfig getPlayerConfig() {
        return new PlayerConfig(WeldemexApp.app.getSettings().getFloat("player_multiple", 1f));
    }
}
