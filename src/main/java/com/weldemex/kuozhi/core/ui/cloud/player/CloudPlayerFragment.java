package com.weldemex.kuozhi.core.ui.cloud.player;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.weldemex.cloud.core.entity.ResourceDefinition;
import com.weldemex.cloud.player.CloudPlayer;
import com.weldemex.cloud.player.entity.PlayerParam;
import com.weldemex.cloud.player.listener.PlayerEventListener;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;
import com.weldemex.kuozhi.core.module.school.service.ISchoolService;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseFragment;
import com.weldemex.kuozhi.core.ui.study.course.CourseTaskFinishListener;
import com.weldemex.kuozhi.core.ui.study.download.v2.helper.CacheHelper;
import com.weldemex.kuozhi.core.ui.cloud.player.service.ICloudPlayCallback;
import com.weldemex.kuozhi.core.ui.study.course.IPlayEventAction;

import java.util.Map;

/**
 * The player part shared by the video and audio task fragments: plays the task's media (or the
 * one its lesson names, or the downloaded copy) through a CloudPlayer at the saved speed, ticks
 * the progress, and tells the hosting screen of state changes and of the end (playNext). Pauses
 * by the user stay; other pauses are undone by continuePlay, as when the screen comes back to the
 * front.
 */
public abstract class CloudPlayerFragment<VB extends ViewBinding> extends BaseFragment<VB, IBasePresenter>
        implements PlayerEventListener, CourseTaskFinishListener {
    protected static final String KEY_TASK = "task";
    protected static final String KEY_LESSON = "lesson";
    protected static final String KEY_NETWORK_MODE = "network_mode";
    private static final int TICK_MS = 250;

    protected CourseTaskBean mTask;
    protected CloudPlayer mCloudPlayer;
    protected boolean mAutoPlay = true;
    protected final ISchoolService mSiteService = new SchoolServiceImpl();
    private ICloudPlayCallback mCallback;
    private boolean mUserPaused;
    private int mPlaybackState;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            onProgress(player().getCurrentPosition(), player().getDuration());
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    @Override
    protected void initArgumentsData() {
        mTask = (CourseTaskBean) getSerializable(KEY_TASK);
    }

    /** The study screen's finish button: finishes this task on the server. */
    @Override
    public void doFinish() {
        CourseTaskFinishListener.finishTask(mTask, mSubscriptions);
    }

    @Override
    public void loadData() {
        mCloudPlayer = new CloudPlayer(requireContext());
        LessonItemBean lesson = (LessonItemBean) getSerializable(KEY_LESSON);
        String mediaUri = lesson == null || lesson.mediaUri == null ? "" : lesson.mediaUri;
        mCloudPlayer.load(new PlayerParam.Builder()
                .setResNo(mediaUri.startsWith("/media/") ? mediaUri.substring(7) : String.valueOf(mTask.getMediaId()))
                .setLocalUri(getInt(KEY_NETWORK_MODE) == -1 ? new CacheHelper().getM3u8IndexUri(mTask.getMediaId()) : null)
                .setDebugHost(WeldemexApp.app.host)
                .addPlayerEventListener(this)
                .build());
        mHandler.post(mTicker);
    }

    protected SimpleExoPlayer player() {
        return mCloudPlayer.getPlayer();
    }

    /** Every tick: the position and duration in milliseconds (duration -1 until known). */
    protected void onProgress(long position, long duration) {
    }

    @Override
    public void onResourceLoaded(Map<String, ResourceDefinition> definitions, ResourceDefinition current) {
        setRateView(mSiteService.getPlayerConfig().getMultiple());
        player().setPlayWhenReady(mAutoPlay && !mUserPaused);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (mCallback != null) {
            mCallback.onPlayerStateChanged(playWhenReady, playbackState);
        }
        // Only the change into the end asks for the next task: a pause after the end reports it again.
        boolean ended = playbackState == Player.STATE_ENDED && mPlaybackState != Player.STATE_ENDED;
        mPlaybackState = playbackState;
        if (ended && getActivity() instanceof IPlayEventAction) {
            ((IPlayEventAction) getActivity()).playNext(mTask);
        }
    }

    @Override
    public void onError(String message) {
        showToast(R.string.player_load_failed);
    }

    public void setPlayerCallback(ICloudPlayCallback callback) {
        mCallback = callback;
    }

    public boolean isPlaying() {
        return player().isPlaying();
    }

    public void play() {
        mUserPaused = false;
        player().play();
    }

    public void pause() {
        pause(true);
    }

    public void pause(boolean isUserPause) {
        mUserPaused = isUserPause || (mUserPaused && !player().getPlayWhenReady());
        player().pause();
    }

    public void continuePlay() {
        if (!mUserPaused) {
            player().play();
        }
    }

    public void setRateView(float rate) {
        player().setPlaybackParameters(new PlaybackParameters(rate));
    }

    public void destoryService() {
        mHandler.removeCallbacks(mTicker);
        mCloudPlayer.release();
    }

    /** Back to the video of this task, as the study screen's audio switch does. */
    protected void convertToVideo() {
        View audioSwitch = requireActivity().findViewById(R.id.icon_audio);
        if (audioSwitch != null) {
            audioSwitch.performClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        continuePlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!requireActivity().isInPictureInPictureMode()) {
            pause(false);
        }
    }

    @Override
    public void onDestroy() {
        destoryService();
        super.onDestroy();
    }
}
