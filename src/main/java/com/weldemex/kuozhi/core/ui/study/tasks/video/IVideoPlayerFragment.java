/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.ui.study.tasks.video;

import com.weldemex.kuozhi.core.ui.cloud.player.service.ICloudPlayCallback;

public interface IVideoPlayerFragment {

    void setRateView(float rate);

    void setPlayerCallback(ICloudPlayCallback callback);

    void pause();

    void pause(boolean isUserPause);

    void play();

    void continuePlay();

    boolean isPlaying();

    void destoryService();

    void setSeekToDropForwardEnable(boolean enable);

    void setPlayLastPosition(int position);

    void setSeekDuration(int seconds);

    void setPictureInPictureMode(boolean isInPictureInPictureMode);

    void setAutoPlay(boolean autoPlay);
}
