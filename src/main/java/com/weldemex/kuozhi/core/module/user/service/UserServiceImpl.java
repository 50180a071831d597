/*
 * Signs users in and keeps the user JSON under KEY_USER in the application's settings, next to the
 * token that WeldemexApp holds. login and syncUserInfo write that JSON as their responses arrive.
 * getUserInfo reads it back without any request, so it returns whatever the last of them stored.
 */
package com.weldemex.kuozhi.core.module.user.service;

import com.google.gson.Gson;
import com.weldemex.kuozhi.core.bean.Member;
import com.weldemex.kuozhi.core.bean.user.User;
import com.weldemex.kuozhi.core.module.user.dao.api.UserAPI;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.util.RxUtils;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import rx.Observable;

public class UserServiceImpl implements IUserService {

    private static final String KEY_USER = "user";

    @Override
    public Observable<User> login(String account, String password) {
        return HttpUtils.createApi(UserAPI.class).login(account, password)
                .map(result -> {
                    // The user object is parsed once for the return value and stored as raw JSON
                    // text, which getUserInfo parses again later.
                    User user = new Gson().fromJson(result.get("user"), User.class);
                    WeldemexApp.app.getSettings().edit().putString(KEY_USER, result.get("user").toString()).apply();
                    // saveToken also updates the in-memory token, so ApiTokenUtils.getToken sees
                    // it at once.
                    WeldemexApp.app.saveToken(result.get("token").getAsString());
                    return user;
                })
                .compose(RxUtils.switch2Main());
    }

    @Override
    public User getUserInfo() {
        String json = WeldemexApp.app.getSettings().getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    @Override
    public Observable<User> syncUserInfo() {
        return HttpUtils.createApi(UserAPI.class).getMe(ApiTokenUtils.getToken())
                .map(json -> {
                    // Stores the whole response body, not a "user" member as login does.
                    WeldemexApp.app.getSettings().edit().putString(KEY_USER, json.toString()).apply();
                    return new Gson().fromJson(json, User.class);
                })
                .compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<Member> getCourseMember(int courseId) {
        // With nobody logged in, the token read here is the empty string from settings.
        return HttpUtils.createApi(UserAPI.class).getCourseMember(courseId, ApiTokenUtils.getToken())
                .compose(RxUtils.switch2Main());
    }
}
