package com.weldemex.kuozhi.core.module.user.dao.helper;

import com.weldemex.kuozhi.core.ui.app.WeldemexApp;

public class ApiTokenUtils {

    /**
     * The login token from settings; empty when nobody is logged in.
     */
    public static String getToken() {
        return WeldemexApp.app.token;
    }
}
