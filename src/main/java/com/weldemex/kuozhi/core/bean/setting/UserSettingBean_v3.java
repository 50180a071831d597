/*
 * Maps a user settings payload for Gson: the auth block gives the register mode and whether user
 * terms, privacy policy and nickname are enabled, and login_bind gives which third-party logins
 * are on. SerializedName ties each snake_case key to a camelCase field, and Lombok's @Data
 * generates the accessors.
 */
package com.weldemex.kuozhi.core.bean.setting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserSettingBean_v3 implements Serializable {
    /**
     * With no SerializedName, Gson matches this field to the key "auth" by its name.
     */
    public AuthBean auth;

    @SerializedName("login_bind")
    public LoginBindBean loginBind;

    @Data
    public static class AuthBean {
        @SerializedName("register_mode")
        private String registerMode;

        @SerializedName("user_terms_enabled")
        private boolean userTermsEnabled;

        @SerializedName("privacy_policy_enabled")
        private boolean privacyPolicyEnabled;

        @SerializedName("nickname_enabled")
        private boolean nicknameEnabled;
    }

    @Data
    public static class LoginBindBean {
        @SerializedName("weibo_enabled")
        private boolean weiboEnabled;

        @SerializedName("qq_enabled")
        private boolean qqEnabled;

        @SerializedName("weixinmob_enabled")
        private boolean weixinmobEnabled;
    }
}
