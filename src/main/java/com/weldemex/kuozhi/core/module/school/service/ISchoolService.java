package com.weldemex.kuozhi.core.module.school.service;

import com.weldemex.kuozhi.core.bean.plugin.VipLevel;
import com.weldemex.kuozhi.core.bean.school.UGCSetting;

import rx.Observable;

/**
 * School-wide settings: the ones the server holds, and the player preferences kept on the device.
 */
public interface ISchoolService {

    /** Which user-generated content (threads, reviews, notes) the school turns on. */
    Observable<UGCSetting> getUGCSetting();

    Observable<VipLevel> getVipLevel(int id);

    boolean isContinuousPlay();

    void setContinuousPlay(boolean isContinuousPlay);

    /** Turns continuous play off. */
    void resetContinuousPlay();

    PlayerConfig getPlayerConfig();

    void setPlayerMultiple(float multiple);

    /** Back to normal speed. */
    void resetPlayerConfig();

    /** Whether the assistant prompt may still open by itself for this course. */
    boolean isShowAssistantStatus(int courseId);

    /** Records that the assistant prompt was shown for this course. */
    void setShowAssistantStatus(int courseId);

    class PlayerConfig {
        private final float multiple;

        public PlayerConfig(float multiple) {
            this.multiple = multiple;
        }

        public float getMultiple() {
            return multiple;
        }
    }
}
