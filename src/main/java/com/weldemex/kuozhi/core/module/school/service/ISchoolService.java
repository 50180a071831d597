package com.weldemex.kuozhi.core.module.school.service;

/**
 * PLACEHOLDER (discard): owned by branch study; only the members the player branch calls.
 */
public interface ISchoolService {

    boolean isContinuousPlay();

    void setContinuousPlay(boolean continuousPlay);

    void setPlayerMultiple(float multiple);

    PlayerConfig getPlayerConfig();

    class PlayerConfig {
        private final float multiple;

        PlayerConfig(float multiple) {
            this.multiple = multiple;
        }

        public float getMultiple() {
            return multiple;
        }
    }
}
