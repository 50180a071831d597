/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.ui.study.tasks.audio;

public interface IAudioPlayerFragment {

    void setRateView(float rate);

    void pause();

    void pause(boolean isUserPause);

    void continuePlay();

    void destoryService();
}
