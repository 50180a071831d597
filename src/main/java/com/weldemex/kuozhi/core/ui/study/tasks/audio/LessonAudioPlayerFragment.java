/*
 * Plays an audio task on top of the cloud player base class and shows the course cover.
 * newInstance stores the cover URL under KEY_COVER and the task under the inherited KEY_TASK.
 * initView reads the cover back by key, and uses the inherited mTask to decide whether to offer a
 * switch back to video.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.audio;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.commonlib.utils.GlideApp;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.databinding.ViewAudioContainerLayoutBinding;
import com.weldemex.kuozhi.core.ui.cloud.player.CloudPlayerFragment;

/**
 * The audio task player: the course cover, a tap on it pauses or plays. For a video task played
 * as audio, "back to video" switches back.
 */
public class LessonAudioPlayerFragment extends CloudPlayerFragment<ViewAudioContainerLayoutBinding>
        implements IAudioPlayerFragment {
    private static final String KEY_COVER = "cover";

    public static LessonAudioPlayerFragment newInstance(String coverUrl, CourseTaskBean task) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COVER, coverUrl);
        bundle.putSerializable(KEY_TASK, task);
        LessonAudioPlayerFragment fragment = new LessonAudioPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        GlideApp.with(this).load(getString(KEY_COVER)).into(getBinding().rlAudioCover);
        getBinding().rlAudioCover.setOnClickListener(v -> {
            // Chooses pause or play from the player's state at the moment of the tap.
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        });
        // Only tasks of type "video" get the switch. For other tasks it is GONE and takes no
        // space.
        getBinding().tvBackVideo.setVisibility(StringUtils.equals(mTask.type, "video") ? View.VISIBLE : View.GONE);
        getBinding().tvBackVideo.setOnClickListener(v -> convertToVideo());
    }
}
