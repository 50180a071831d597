package com.weldemex.kuozhi.core.ui.app;

import android.app.Application;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.weldemex.kuozhi.core.ESEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The application: holds the school host and the login token, both read from settings, and
 * installs the default EventBus with the generated subscriber index.
 */
public class WeldemexApp extends Application {

    public static final String SETTINGS = "school_settings";
    public static final String KEY_HOST = "host";
    public static final String KEY_TOKEN = "token";

    public static WeldemexApp app;

    public String host;
    public String token;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Utils.init(this);
        try {
            EventBus.builder().addIndex(new ESEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // a second application object in one process (as under tests) keeps the first bus
        }
        SharedPreferences settings = getSettings();
        host = settings.getString(KEY_HOST, "");
        token = settings.getString(KEY_TOKEN, "");
    }

    public SharedPreferences getSettings() {
        return getSharedPreferences(SETTINGS, MODE_PRIVATE);
    }

    public void saveHost(String host) {
        this.host = host;
        getSettings().edit().putString(KEY_HOST, host).apply();
    }

    public void saveToken(String token) {
        this.token = token;
        getSettings().edit().putString(KEY_TOKEN, token).apply();
    }
}
