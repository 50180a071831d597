package com.weldemex.kuozhi.core.module.user.dao.helper;

import android.content.Context;
import android.text.TextUtils;

import com.weldemex.kuozhi.core.ui.user.login.LoginActivity;

public class UserHelper {

    /**
     * True when somebody is logged in; otherwise opens the login screen and answers false.
     */
    public static boolean isLoginOrTarget(Context context) {
        if (!TextUtils.isEmpty(ApiTokenUtils.getToken())) {
            return true;
        }
        LoginActivity.startLogin(context);
        return false;
    }
}
