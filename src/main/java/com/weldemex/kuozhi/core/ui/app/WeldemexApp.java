package com.weldemex.kuozhi.core.ui.app;

import android.app.Application;

public class WeldemexApp extends Application {
    public static WeldemexApp app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
