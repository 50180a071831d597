package com.weldemex.kuozhi.core.ui.study.tasks.audio;

/**
 * What the study screen asks of the audio player in its task area.
 */
public interface IAudioPlayerFragment {

    void setRateView(float rate);

    void pause();

    void pause(boolean isUserPause);

    void continuePlay();

    void destoryService();
}
