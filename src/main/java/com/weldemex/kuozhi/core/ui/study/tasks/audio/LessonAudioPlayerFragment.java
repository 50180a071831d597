/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.ui.study.tasks.audio;

import androidx.fragment.app.Fragment;

public class LessonAudioPlayerFragment extends Fragment implements IAudioPlayerFragment {
    public void setRateView(float rate) { }
    public void pause() { }
    public void pause(boolean isUserPause) { }
    public void continuePlay() { }
    public void destoryService() { }
}
