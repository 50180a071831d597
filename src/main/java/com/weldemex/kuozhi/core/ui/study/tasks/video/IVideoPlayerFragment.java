package com.weldemex.kuozhi.core.ui.study.tasks.video;

import com.weldemex.kuozhi.core.ui.cloud.player.service.ICloudPlayCallback;

/**
 * What the study screen asks of the video player in its task area.
 */
public interface IVideoPlayerFragment {

    void setPlayerCallback(ICloudPlayCallback callback);

    boolean isPlaying();

    void play();

    /** A pause by the user: continuePlay does not undo it. */
    void pause();

    /** isUserPause false: a pause that continuePlay undoes. */
    void pause(boolean isUserPause);

    void continuePlay();

    /** Stops the player for good. */
    void destoryService();

    void setRateView(float rate);

    /** true: seeks past the furthest position reached (or the one set by setPlayLastPosition) are refused. */
    void setSeekToDropForwardEnable(boolean enable);

    /** In milliseconds: forward seeks up to here stay allowed. */
    void setPlayLastPosition(int position);

    void setAutoPlay(boolean autoPlay);

    /** Seeks by seconds from the current position (negative: back). */
    void setSeekDuration(int seconds);

    void setPictureInPictureMode(boolean isPictureInPicture);
}
