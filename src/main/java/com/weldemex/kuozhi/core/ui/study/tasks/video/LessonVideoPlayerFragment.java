/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.ui.study.tasks.video;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.core.ui.cloud.player.service.ICloudPlayCallback;

public class LessonVideoPlayerFragment extends Fragment implements IVideoPlayerFragment {
    public void setRateView(float rate) { }
    public void setPlayerCallback(ICloudPlayCallback callback) { }
    public void pause() { }
    public void pause(boolean isUserPause) { }
    public void play() { }
    public void continuePlay() { }
    public boolean isPlaying() { return false; }
    public void destoryService() { }
    public void setSeekToDropForwardEnable(boolean enable) { }
    public void setPlayLastPosition(int position) { }
    public void setSeekDuration(int seconds) { }
    public void setPictureInPictureMode(boolean isInPictureInPictureMode) { }
    public void setAutoPlay(boolean autoPlay) { }
}
