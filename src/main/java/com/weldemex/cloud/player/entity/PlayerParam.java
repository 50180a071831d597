/*
 * Holds the settings for one player session: the resource, token and definition to play, the
 * watermark image and placement, the fingerprint text and timing, one event listener, the start
 * position, user identity, and optional local and debug sources. Values are collected through the
 * chained setters of the nested Builder and copied field by field into a PlayerParam by build().
 * The fields stay public and writable afterwards, so getters and direct field access read the same
 * state.
 */
package com.weldemex.cloud.player.entity;

import android.graphics.drawable.Drawable;

import com.weldemex.cloud.core.entity.ResourceDefinition;
import com.weldemex.cloud.player.listener.PlayerEventListener;

public class PlayerParam {
    public String resNo;
    public String token;
    public ResourceDefinition definition;
    public Drawable watermarkDrawable;
    public String watermarkUrl;
    /**
     * Width and height stay 0 when their setters are never called, because the builder gives them
     * no other default.
     */
    public int watermarkWidth;
    public int watermarkHeight;
    public WatermarkLocation location;
    public String fingerprintName;
    public int fingerprintShowUpTime;
    /**
     * Only one listener is held here, since the builder keeps a single reference.
     */
    public PlayerEventListener playerEventListener;
    public boolean rememberLastPos;
    /**
     * Unless setInitPos was called, this is -1 rather than 0, taken from the builder's field
     * default.
     */
    public int initPos;
    public String userId;
    public String userName;
    public String localUri;
    public String debugHost;

    /**
     * Private, so instances come only from Builder.build(). It copies all 17 builder fields; a new
     * field needs a line here as well as in the Builder, or it keeps its Java default.
     */
    private PlayerParam(Builder builder) {
        this.resNo = builder.resNo;
        this.token = builder.token;
        this.definition = builder.definition;
        this.watermarkDrawable = builder.watermarkDrawable;
        this.watermarkWidth  = builder.watermarkWidth;
        this.watermarkHeight = builder.watermarkHeight;
        this.watermarkUrl =  builder.watermarkUrl;
        this.location = builder.location;
        this.fingerprintName = builder.fingerprintName;
        this.fingerprintShowUpTime = builder.fingerprintShowUpTime;
        this.playerEventListener = builder.playerEventListener;
        this.rememberLastPos = builder.rememberLastPos;
        this.initPos = builder.initPos;
        this.userId = builder.userId;
        this.userName = builder.userName;
        this.debugHost = builder.debugHost;
        this.localUri = builder.localUri;
    }

    public String getResNo() {
        return resNo;
    }

    public String getToken() {
        return token;
    }

    public ResourceDefinition getDefinition() {
        return definition;
    }

    public Drawable getWatermarkDrawable() {
        return watermarkDrawable;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public int getWatermarkWidth() {
        return watermarkWidth;
    }

    public int getWatermarkHeight() {
        return watermarkHeight;
    }

    public WatermarkLocation getLocation() {
        return location;
    }

    public String getFingerprintName() {
        return fingerprintName;
    }

    public int getFingerprintShowUpTime() {
        return fingerprintShowUpTime;
    }

    public PlayerEventListener getPlayerEventListener() {
        return playerEventListener;
    }

    public boolean isRememberLastPos() {
        return rememberLastPos;
    }

    public int getInitPos() {
        return initPos;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDebugHost() {
        return debugHost;
    }

    public String getLocalUri() {
        return localUri;
    }

    /**
     * The builder's fields are public, so callers can assign them directly instead of using the
     * setters, and build() copies whatever they hold.
     */
    public static class Builder {
        public String resNo;
        public String token;
        public ResourceDefinition definition;
        public Drawable watermarkDrawable;
        public String watermarkUrl;
        public int watermarkWidth;
        public int watermarkHeight;
        public WatermarkLocation location;
        public String fingerprintName;
        public int fingerprintShowUpTime;
        public PlayerEventListener playerEventListener;
        /**
         * This is the only builder field with a non-zero starting value. A PlayerParam built
         * without setInitPos therefore carries -1, while every other int field carries 0.
         */
        public int initPos = -1;
        public boolean rememberLastPos;
        public String userId;
        public String userName;
        public String debugHost;
        public String localUri;

        public Builder setResNo(String resNo) {
            this.resNo = resNo;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setDefinition(ResourceDefinition definition) {
            this.definition = definition;
            return this;
        }

        public Builder setWatermarkDrawable(Drawable watermarkDrawable) {
            this.watermarkDrawable = watermarkDrawable;
            return this;
        }

        public Builder setWatermarkUrl(String watermarkUrl) {
            this.watermarkUrl = watermarkUrl;
            return this;
        }

        public Builder setWatermarkWidth(int watermarkWidth) {
            this.watermarkWidth = watermarkWidth;
            return this;
        }

        public Builder setWatermarkHeight(int watermarkHeight) {
            this.watermarkHeight = watermarkHeight;
            return this;
        }

        /**
         * The fingerprint name and its show-up time are set together; no setter changes just one
         * of them.
         */
        public Builder setFingerprint(String fingerprintName, int fingerprintShowUpTime) {
            this.fingerprintName = fingerprintName;
            this.fingerprintShowUpTime = fingerprintShowUpTime;
            return this;
        }

        public Builder setLocation(WatermarkLocation location) {
            this.location = location;
            return this;
        }
        /**
         * Despite the add prefix, this stores a single reference: a second call replaces the first
         * listener.
         */
        public Builder addPlayerEventListener(PlayerEventListener playerEventListener) {
            this.playerEventListener = playerEventListener;
            return this;
        }

        public Builder setRememberLastPos(boolean rememberLastPos) {
            this.rememberLastPos = rememberLastPos;
            return this;
        }

        public Builder setInitPos(int initPos) {
            this.initPos = initPos;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setDebugHost(String debugHost) {
            this.debugHost = debugHost;
            return this;
        }

        public Builder setLocalUri(String localUri) {
            this.localUri = localUri;
            return this;
        }

        /**
         * Each call creates a new PlayerParam from the builder's current values. No field is
         * checked, so nulls and zeros pass straight through, and the same builder can be changed
         * and built again.
         */
        public PlayerParam build() {
            return new PlayerParam(this);
        }
    }

}
