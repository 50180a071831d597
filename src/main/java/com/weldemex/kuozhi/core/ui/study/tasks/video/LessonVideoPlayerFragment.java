/*
 * Plays a video, or in audio mode only its sound, through the player inherited from
 * CloudPlayerFragment, and wires its own controller to it. Playback reports arrive in onProgress,
 * which moves the seek bar and time label, records the furthest position reached and forwards the
 * position to the host activity. User seeks from the bar and from setSeekDuration both go through
 * seekTo, which enforces the drop-forward rule. Speed and quality are picked in chooser dialogs
 * whose results update both the player and the labels; full screen and picture-in-picture are only
 * requested, by posting events.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.exoplayer2.Player;
import com.weldemex.cloud.core.entity.ResourceDefinition;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;
import com.weldemex.kuozhi.core.databinding.CloudVideoControllerLayoutBinding;
import com.weldemex.kuozhi.core.databinding.ViewAudioContainerLayoutBinding;
import com.weldemex.kuozhi.core.ui.cloud.player.CloudPlayerFragment;
import com.weldemex.kuozhi.core.ui.cloud.player.view.CloudSeekChangeBarView;
import com.weldemex.kuozhi.core.ui.study.course.IPlayEventAction;
import com.weldemex.kuozhi.core.ui.study.course.v2.dialog.PlayerDefinitionChooseDialogFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.dialog.PlayerRateChooseDialogFragment;
import com.weldemex.kuozhi.core.util.LargeIntentDataHolder;
import com.weldemex.kuozhi.core.util.StringUtilsEx;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * The video task player and its controller: play/pause, seek bar with the dragged time, speed and
 * quality panels, full screen (event 5), picture-in-picture (event 64), lock and back. While
 * playing, the position goes to the screen's mediaProgressUpdating. With forward seeking dropped,
 * a seek past the furthest position reached (or the position the screen allows) is refused.
 */
public class LessonVideoPlayerFragment extends CloudPlayerFragment<CloudVideoControllerLayoutBinding>
        implements IVideoPlayerFragment {
    private static final String KEY_AUDIO_MODE = "audio_mode";
    private static final String KEY_SHOW_PIP = "show_pip";
    private static final String KEY_PIP = "pip";

    /**
     * When true, seekTo refuses targets beyond the allowed position.
     */
    private boolean mDropForward;
    /**
     * Position in milliseconds up to which forward seeks are allowed, even before playback reaches
     * it.
     */
    private long mLastPosition;
    /**
     * Furthest position reported to onProgress; it only grows.
     */
    private long mMaxPosition;
    /**
     * True while the user drags the seek bar, so onProgress leaves the bar and time label alone.
     */
    private boolean mTracking;

    /**
     * @param lesson      names the media to play (a replay's), or null for the task's
     * @param networkMode -1 plays the downloaded copy
     * @param isAudioMode plays the video's sound only, under the audio cover
     * @param isShowPip   offers the picture-in-picture button
     */
    public static LessonVideoPlayerFragment newInstance(CourseTaskBean task, LessonItemBean lesson, int networkMode,
                                                        boolean isAudioMode, boolean isShowPip, boolean isPictureInPicture) {
        // KEY_TASK, KEY_LESSON and KEY_NETWORK_MODE are keys inherited from CloudPlayerFragment;
        // the other three are read back in initView.
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TASK, task);
        bundle.putSerializable(KEY_LESSON, lesson);
        bundle.putInt(KEY_NETWORK_MODE, networkMode);
        bundle.putBoolean(KEY_AUDIO_MODE, isAudioMode);
        bundle.putBoolean(KEY_SHOW_PIP, isShowPip);
        bundle.putBoolean(KEY_PIP, isPictureInPicture);
        LessonVideoPlayerFragment fragment = new LessonVideoPlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        CloudVideoControllerLayoutBinding binding = getBinding();
        view.setBackgroundColor(Color.BLACK);
        // Index 0 places the audio cover beneath the controller views, so the controls stay on top
        // and usable.
        if (requireArguments().getBoolean(KEY_AUDIO_MODE)) {
            ViewAudioContainerLayoutBinding audio = ViewAudioContainerLayoutBinding.inflate(getLayoutInflater(), binding.getRoot(), false);
            audio.tvBackVideo.setOnClickListener(v -> convertToVideo());
            binding.getRoot().addView(audio.getRoot(), 0);
        }
        binding.tvTitle.setText(mTask.title);
        binding.ivPictureInPicture.setVisibility(requireArguments().getBoolean(KEY_SHOW_PIP) ? View.VISIBLE : View.GONE);
        // Applies the starting picture-in-picture state, which also sets the lock state of the
        // controls.
        setPictureInPictureMode(requireArguments().getBoolean(KEY_PIP));
        binding.tvControllerPlay.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        });
        binding.sbControllerProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the seek time preview; progress set from onProgress is
                // skipped.
                if (fromUser) {
                    binding.sbviewControllerSeekinfo.setSeekTime(progress, seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
                binding.sbviewControllerSeekinfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                binding.sbviewControllerSeekinfo.setVisibility(View.GONE);
                // The seek happens only on release, not during the drag, and still passes the
                // drop-forward check.
                seekTo(seekBar.getProgress());
            }
        });
        binding.tvControllerRate.setOnClickListener(v -> new PlayerRateChooseDialogFragment()
                .setOnEventListener(this::setRateView)
                .show(getParentFragmentManager()));
        binding.tvControllerDefinitionList.setOnClickListener(v -> showDefinitions());
        binding.cbControllerScreen.setOnClickListener(v -> EventBus.getDefault().post(new MessageEvent<>(5)));
        binding.ivPictureInPicture.setOnClickListener(v -> EventBus.getDefault().post(new MessageEvent<>(64)));
        // Each tap flips the lock: a selected lock icon means the controls are hidden.
        binding.ivLock.setOnClickListener(v -> lock(!binding.ivLock.isSelected()));
        binding.ivBack.setOnClickListener(v -> requireActivity().onBackPressed());
    }

    private void showDefinitions() {
        // The dialog reads its choices from LargeIntentDataHolder, so both entries must be stored
        // before it is shown.
        LargeIntentDataHolder.put(PlayerDefinitionChooseDialogFragment.KEY_DATA, mCloudPlayer.getDefinitions());
        LargeIntentDataHolder.put(PlayerDefinitionChooseDialogFragment.KEY_SELECT_DATA, mCloudPlayer.getDefinition());
        new PlayerDefinitionChooseDialogFragment()
                .setOnEventListener(definition -> {
                    // Switches the player first, then updates the quality label to match.
                    mCloudPlayer.switchDefinition(definition);
                    showDefinition(definition);
                })
                .show(getParentFragmentManager());
    }

    private void showDefinition(ResourceDefinition definition) {
        getBinding().tvControllerDefinitionList.setText(StringUtilsEx.getDefinitionStringName(requireContext(), definition.name()));
    }

    private void lock(boolean locked) {
        getBinding().ivLock.setSelected(locked);
        getBinding().tlToolbarLayout.setVisibility(locked ? View.GONE : View.VISIBLE);
        getBinding().llControllerTools.setVisibility(locked ? View.GONE : View.VISIBLE);
    }

    private void seekTo(long position) {
        // The limit is the larger of the two positions: with mMaxPosition 90000 and mLastPosition
        // 120000, a target of 100000 is sought and 150000 is refused with a toast.
        if (mDropForward && position > Math.max(mMaxPosition, mLastPosition)) {
            showToast(R.string.player_seek_forward_refused);
            return;
        }
        player().seekTo(position);
    }

    @Override
    protected void onProgress(long position, long duration) {
        // Updated before the tracking check, so the furthest position keeps advancing during a
        // drag.
        mMaxPosition = Math.max(mMaxPosition, position);
        // Skips the bar while the duration is unknown (0 or less) or the user drags, so the thumb
        // does not jump back under the finger.
        if (duration > 0 && !mTracking) {
            // Max and progress are the duration and position cast to int, so one bar step is one
            // millisecond and getProgress can be passed straight to seekTo.
            getBinding().sbControllerProgress.setMax((int) duration);
            getBinding().sbControllerProgress.setProgress((int) position);
            getBinding().tvControllerTime.setText(CloudSeekChangeBarView.formatTime(position) + "/" + CloudSeekChangeBarView.formatTime(duration));
        }
        // Forwarded only while playing and only if the host activity implements IPlayEventAction.
        if (isPlaying() && getActivity() instanceof IPlayEventAction) {
            ((IPlayEventAction) getActivity()).mediaProgressUpdating((int) position);
        }
    }

    @Override
    public void onResourceLoaded(Map<String, ResourceDefinition> definitions, ResourceDefinition current) {
        super.onResourceLoaded(definitions, current);
        // Once resources load, the label shows the quality the player started with; super runs
        // first.
        showDefinition(current);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The pause icon shows only when play is requested and the player is ready; while
        // buffering or idle the play icon shows.
        getBinding().tvControllerPlay.setImageResource(playWhenReady && playbackState == Player.STATE_READY
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void setRateView(float rate) {
        super.setRateView(rate);
        // The float is concatenated as is: 1.5 gives "1.5x" and 1 gives "1.0x".
        getBinding().tvControllerRate.setText(rate + "x");
    }

    @Override
    public void setSeekToDropForwardEnable(boolean enable) {
        mDropForward = enable;
    }

    @Override
    public void setPlayLastPosition(int position) {
        mLastPosition = position;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    @Override
    public void setSeekDuration(int seconds) {
        // Seconds become milliseconds and the target is clamped at 0: at 5000 ms, -10 seconds
        // gives -5000, so it seeks to 0. Going through seekTo means forward jumps obey the
        // drop-forward rule.
        seekTo(Math.max(0, player().getCurrentPosition() + seconds * 1000L));
    }

    /** In the small window the controls are hidden, as when locked. */
    @Override
    public void setPictureInPictureMode(boolean isPictureInPicture) {
        // The lock button is hidden in the small window, so the controls cannot be unlocked there.
        getBinding().ivLock.setVisibility(isPictureInPicture ? View.GONE : View.VISIBLE);
        lock(isPictureInPicture);
    }
}
