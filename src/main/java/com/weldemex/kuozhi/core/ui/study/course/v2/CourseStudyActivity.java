/*
 * Runs the study screen for one course. Course data comes through the presenter, the course's tab
 * pages go into a ViewPager, and the current task (video, audio, PPT or live replay list) plays in
 * a task container. Publish and detail pages overlay the screen in a separate fragment container.
 * On tablets in landscape the catalogue moves out of the pager into a right-hand pane, while
 * phones stay portrait except in full screen. Access codes decide which AccessHelpDialog gates the
 * learn actions. EventBus messages switch tasks, toggle full screen and picture-in-picture, and
 * update finish state, and question markers pause playback to show quiz dialogs.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2;

import android.annotation.TargetApi;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Rational;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.weldemex.itemcard.bean.ItemReport;
import com.weldemex.kuozhi.commonlib.utils.AppUtils;
import com.weldemex.kuozhi.commonlib.utils.GlideApp;
import com.weldemex.kuozhi.commonlib.utils.ImageUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.Member;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.plugin.VipLevel;
import com.weldemex.kuozhi.core.bean.study.common.TaskEvent;
import com.weldemex.kuozhi.core.bean.study.common.TaskLearnControl;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemType;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;
import com.weldemex.kuozhi.core.bean.study.task.MarkerItemResponse;
import com.weldemex.kuozhi.core.bean.study.task.QuestionMarker;
import com.weldemex.kuozhi.core.databinding.ActivityCourseStudyBinding;
import com.weldemex.kuozhi.core.databinding.IncludeCourseStudyLeftBottomHolderBinding;
import com.weldemex.kuozhi.core.databinding.IncludeCourseStudyLeftContentBinding;
import com.weldemex.kuozhi.core.module.Constants;
import com.weldemex.kuozhi.core.module.app.service.AppServiceImpl;
import com.weldemex.kuozhi.core.module.app.service.IAppService;
import com.weldemex.kuozhi.core.module.school.service.ISchoolService;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.core.module.study.coursecache.dao.helper.LessonDownloadHelper;
import com.weldemex.kuozhi.core.module.study.task.service.ITaskService;
import com.weldemex.kuozhi.core.module.study.task.service.TaskServiceImpl;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.module.user.dao.helper.UserHelper;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;
import com.weldemex.kuozhi.core.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.core.ui.base.standard.BaseFragment;
import com.weldemex.kuozhi.core.ui.cloud.player.service.ICloudPlayCallback;
import com.weldemex.kuozhi.core.ui.study.common.helper.LessonLearnTaskHelper;
import com.weldemex.kuozhi.core.ui.study.common.helper.SimpleOnLearnTaskEventListener;
import com.weldemex.kuozhi.core.ui.study.common.widget.dialog.TaskFinishDialog;
import com.weldemex.kuozhi.core.ui.study.course.CourseTaskFinishListener;
import com.weldemex.kuozhi.core.ui.study.course.IPlayEventAction;
import com.weldemex.kuozhi.core.ui.study.course.helper.AccessCodeHelper;
import com.weldemex.kuozhi.core.ui.study.course.helper.AccessHelpDialog;
import com.weldemex.kuozhi.core.ui.study.course.question.marker.QuestionMarkerRecordDialog;
import com.weldemex.kuozhi.core.ui.study.course.question.marker.play.PlayQuestionDialog;
import com.weldemex.kuozhi.core.ui.study.course.v2.catalogue.CourseCatalogueFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.dialog.CourseStudyMenuDialogFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.dialog.PlayerFullScreenMenuDialogFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.note.detail.CourseNoteDetailFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.review.publish.PublishReviewFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.thread.detail.AbstractCourseThreadDetailFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.thread.detail.CourseQuestionDetailFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.thread.detail.CourseTopicDetailFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.thread.publish.PublishQuestionFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.thread.publish.PublishTopicFragment;
import com.weldemex.kuozhi.core.ui.study.courseset.CourseSetActivity;
import com.weldemex.kuozhi.core.ui.study.download.v1.DownloadSelectActivity;
import com.weldemex.kuozhi.core.ui.study.download.v2.CourseCacheManagerActivity;
import com.weldemex.kuozhi.core.ui.study.goods.GoodsActivity;
import com.weldemex.kuozhi.core.ui.study.task.catalog.TaskFragmentAllocation;
import com.weldemex.kuozhi.core.ui.study.tasks.audio.IAudioPlayerFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.audio.document.AudioDocumentActivity;
import com.weldemex.kuozhi.core.ui.study.tasks.live.LiveReplayListFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.ppt.PPTPlayFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.video.IVideoPlayerFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.video.widget.dialog.ESPlayerModeDialog;
import com.weldemex.kuozhi.core.ui.user.login.LoginActivity;
import com.weldemex.kuozhi.core.ui.vip.main.VIPMarketActivity;
import com.weldemex.kuozhi.core.ui.widget.ESStudyStatusView;
import com.weldemex.kuozhi.core.ui.widget.dialog.ESAlertDialog;
import com.weldemex.kuozhi.core.util.ActivityUIUtils;
import com.weldemex.kuozhi.core.util.AppUtil;
import com.weldemex.kuozhi.core.util.CompatibleUtils;
import com.weldemex.kuozhi.core.util.PIPManager;
import com.weldemex.kuozhi.core.util.ScreenOrientationSwitcher;
import com.weldemex.kuozhi.core.util.ShareHelper;
import com.weldemex.kuozhi.core.util.http.BaseSubscriber;
import com.weldemex.kuozhi.core.util.http.SimpleSubscriber;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.exoplayer2.Player;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * createPresenter reads the ids filled by initIntentData, so intent parsing has to happen before
 * the presenter is built.
 */
public class CourseStudyActivity extends BaseActivity<ActivityCourseStudyBinding, CourseStudyPresenter>
        implements CourseStudyContract.View,
        AppBarLayout.OnOffsetChangedListener,
        IPlayEventAction,
        ICourseStudySupport {

    /**
     * Course id read from the "courseId" extra, 0 when absent. It also keys this activity in
     * PIPManager and builds the share URL and the publish pages.
     */
    private int mCourseProjectId;
    /**
     * Classroom id from the "Classroom_id" extra, passed to the presenter and into every tab
     * fragment's argument bundle.
     */
    private int mClassRoomId;
    private int mGoodsId;//商品Id
    private int mGoodsSpecsId;//商品规则Id

    /**
     * Both include bindings are bound to the same flLeft view, so they are two typed views over
     * one hierarchy rather than two separate layouts.
     */
    private IncludeCourseStudyLeftContentBinding mIncludeLeftContentBinding;
    private IncludeCourseStudyLeftBottomHolderBinding mIncludeLeftBottomHolderBinding;
    /**
     * Placeholder list shown from initView until showFragments hides it, on both the empty and the
     * filled path.
     */
    private SkeletonScreen mSkeletonScreen;//页面骨架屏

    /**
     * Built once by showFragments on the first non-empty tab list; later tab changes add or remove
     * the catalogue page on this same adapter.
     */
    private CourseStudyPagerAdapter mAdapter;

    /**
     * Gate for learning: while non-null, the learn button and task selection show this dialog
     * instead of starting a task. It is set only through setShowDialog, and null means access is
     * open.
     */
    private AccessHelpDialog mAccessHelperDialog;

    /**
     * Dialog configured by initLoginCourseMemberStatus for the member or course access code; it
     * becomes the gate only when passed to setShowDialog.
     */
    private AccessHelpDialog mAccessHelpDialog;

    /**
     * Task being learned, set by learnTask and learnTrialTask. The full screen branch of
     * setFullScreenPlayView reads its type, so it must be set before full screen or
     * picture-in-picture is entered.
     */
    private CourseTaskBean mCurrentTask;//当前正在学的任务
    /**
     * Question markers for the current task. learnTask and setQuestionMarkers replace the list,
     * and a trial task clears it. A non-empty list hides audio mode, hides the picture-in-picture
     * entry and blocks media-session play and skip.
     */
    private List<QuestionMarker> mQuestionMarkers = new ArrayList<>();//当前课程的所有题目
    /**
     * Overlay added to the window content root that covers the task area when learning is denied
     * or interrupted.
     */
    private ESStudyStatusView studyStatusView;

    /**
     * Created once on first use and reused; its list is refreshed each time before showing.
     */
    private QuestionMarkerRecordDialog mQuestionMarkerRecordDialog;
    /**
     * Dropped to null when the quiz dialog is dismissed, so every marker after that gets a freshly
     * built dialog.
     */
    private PlayQuestionDialog mPlayQuestionDialog;
    /**
     * Rebuilt from learnTaskHelperBuilder on every learnTask or learnTrialTask call. The live
     * replay click handler reads the latest instance.
     */
    private LessonLearnTaskHelper mLessonLearnTaskHelper;
    /**
     * Replaced in showCover with one that carries the course project, so helpers built after the
     * cover loads get the project.
     */
    private LessonLearnTaskHelper.Builder learnTaskHelperBuilder;

    /**
     * Cover URL stored by showCover and handed to audio player fragments; null until the cover has
     * been requested.
     */
    private String mCourseCoverImageUrl;//课程封面图
    /**
     * Lesson data of the current task, set by the learn-task callbacks. Its remainTime string is
     * parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    private LessonItemBean mCurrentLessonItem;

    /**
     * True between onStop and onStart. Leaving picture-in-picture while this is true finishes the
     * activity.
     */
    private boolean isStop;
    private boolean mIsTop;
    /**
     * Toggled only by fullScreen; it also gates the question marker record icon and the
     * back-to-study bar.
     */
    private boolean mIsFullScreen;
    /**
     * Set true as picture-in-picture is requested and then set to the real mode in
     * onPictureInPictureModeChanged. It suppresses rotation handling and quiz dialogs.
     */
    private boolean mIsPictureInPicture;
    /**
     * One-shot flag set when the activity itself requests an orientation for full screen, so the
     * resulting configuration change is skipped once on tablets.
     */
    private boolean mFromPlayChange;
    /**
     * Holds only the last handled orientation, seeded before setContentView. It lets
     * onConfigurationChanged ignore changes that keep the same orientation.
     */
    private Configuration mLastConfiguration;
    private ScreenOrientationSwitcher mScreenOrientationSwitcher;
    /**
     * Orientation last applied from the sensor switcher. Exiting full screen on a tablet returns
     * to portrait unless this is landscape.
     */
    private int lastScreenOrientation;

    private IAppService mAppService = new AppServiceImpl();
    private ISchoolService mSiteService = new SchoolServiceImpl();
    private ITaskService mTaskService = new TaskServiceImpl();

    /**
     * Tags for the player fragments in task_container. Finding a fragment by these tags is how the
     * activity locates the current player, and isPlaying only checks that such a fragment exists.
     */
    public static final String FRAGMENT_VIDEO_TAG = "video";
    public static final String FRAGMENT_PPT_TAG = "ppt";
    public static final String FRAGMENT_AUDIO_TAG = "audio";
    /**
     * Actions advertised to the media session while in picture-in-picture. Previous and next are
     * mapped to 10-second seeks in the session callback rather than to task changes.
     */
    public static final long MEDIA_ACTIONS = PlaybackStateCompat.ACTION_PLAY |
            PlaybackStateCompat.ACTION_PAUSE |
            PlaybackStateCompat.ACTION_PLAY_PAUSE |
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT;

    /**
     * Created on the first picture-in-picture request by initializeMediaSession and released in
     * onDestroy.
     */
    private MediaSessionCompat mSession;

    /**
     * Cache of page fragments keyed by class name, so each page class has one instance reused
     * across tab rebuilds and overlay shows. A second instance of the same class replaces the
     * first, and the map is cleared in onDestroy.
     */
    private Map<String, Fragment> fragmentMap = new HashMap<>();

    /**
     * Opens the screen with no goods or specs ids; both extras are then 0.
     */
    public static void launch(Context context, int courseId, int classroomId) {
        launch(context, courseId, classroomId, 0, 0);
    }

    /**
     * Extra keys here must match those read in initIntentData, including the mixed-case
     * "Classroom_id".
     */
    public static void launch(Context context, int courseId, int classroomId, int goodsId, int goodsSpecsId) {
        Intent intent = new Intent(context, CourseStudyActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("Classroom_id", classroomId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("specsId", goodsSpecsId);
        context.startActivity(intent);
    }

    /**
     * Index of the last selected pager page. setPagerCurrentItem and showFragments use it to
     * restore the selection after the tab list changes.
     */
    private int mPagerSelectedPosition = 0;
    //页面滑动事件监听器
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mPagerSelectedPosition = position;
            mIncludeLeftBottomHolderBinding.btnPublishQuestion.setVisibility(View.GONE);
            mIncludeLeftBottomHolderBinding.btnPublishTopic.setVisibility(View.GONE);
            mIncludeLeftBottomHolderBinding.btnPublishReview.setVisibility(View.GONE);
            if (StringUtils.equals(mAdapter.getItem(position).getClass().getName(), CourseStudyTabEnum.question.getFragmentName())) {
                mIncludeLeftBottomHolderBinding.btnPublishQuestion.setVisibility(View.VISIBLE);
            } else if (StringUtils.equals(mAdapter.getItem(position).getClass().getName(), CourseStudyTabEnum.topic.getFragmentName())) {
                mIncludeLeftBottomHolderBinding.btnPublishTopic.setVisibility(View.VISIBLE);
            } else if (StringUtils.equals(mAdapter.getItem(position).getClass().getName(), CourseStudyTabEnum.review.getFragmentName())) {
                mIncludeLeftBottomHolderBinding.btnPublishReview.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Phones are locked to portrait before the layout inflates. The orientation seed lets the
     * first real rotation on a tablet register as a change.
     */
    @Override
    protected void doBeforeSetContentView() {
        LogUtils.d((ScreenUtils.isPortrait() ? "竖屏" : "横屏") + "-->" + getRequestedOrientation());
        LogUtils.d("screen width :" + ScreenUtils.getScreenWidth() + " ,screen height :" + ScreenUtils.getScreenHeight());
        if (!DeviceUtils.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mLastConfiguration = new Configuration();
        mLastConfiguration.orientation = ScreenUtils.isPortrait() ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Re-lays out the screen when a tablet rotates. Phones return at once because they are locked
     * to portrait and only change orientation through full screen.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!DeviceUtils.isTablet()) {
            return;
        }
        // Orientation changes requested by fullScreen are handled by setFullScreenPlayView
        // instead; the flag is cleared here so the next real rotation is processed.
        if (mFromPlayChange) {
            //主动全屏跳转
            mFromPlayChange = false;
            return;
        }
        if (mIsPictureInPicture) {
            //画中画模式
            return;
        }
        // A configuration change that keeps the orientation, such as a size change, does not
        // rebuild the pager or panes.
        if (mLastConfiguration.orientation == newConfig.orientation) {
            return;
        }

        mLastConfiguration.orientation = newConfig.orientation;

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.d("旋转 is port ->" + ScreenUtils.isPortrait());
            //竖屏
            initPortraitView();

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.d("旋转 is land ->" + ScreenUtils.isLandscape());
            //横屏
            initLandView();
        }

        // The overlay container depends on isPadLand, so a page that is still added is shown again
        // after the rotation settles. showFragment removes it and adds it to the container for the
        // new orientation.
        if (lastShowFragment != null && lastShowFragment.isAdded()) {
            postDelayed(() -> showFragment(lastShowFragment, false), 500);
        }
    }

    /**
     * Only sets mFromPlayChange when the orientation really changes. If nothing changes, no
     * configuration callback follows, and a set flag would swallow the next real rotation.
     */
    public void setRequestedOrientation(int requestedOrientation, boolean fromPlayChange) {
        if (requestedOrientation == getRequestedOrientation()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
        this.mFromPlayChange = fromPlayChange;
    }

    /**
     * Tablet-only sensor listener. It applies the device orientation only when system auto-rotate
     * is on and the screen is neither in full screen nor picture-in-picture. It uses the
     * one-argument setRequestedOrientation, so onConfigurationChanged still handles the rotation.
     */
    private void initScreenOrientationSwitcher() {
        lastScreenOrientation = getRequestedOrientation();
        mScreenOrientationSwitcher = new ScreenOrientationSwitcher(this);
        mScreenOrientationSwitcher.setChangeListener(orientation -> {
            if (!AppUtils.isScreenAutoRotate(mContext)) {
                /**
                 * 没有开启系统自动旋转
                 */
                return;
            }
            if (mIsFullScreen) {
                /**
                 * 横屏模式
                 */
                return;
            }
            if (mIsPictureInPicture) {
                /**
                 * 画中画模式
                 */
                return;
            }
            this.lastScreenOrientation = orientation;
            setRequestedOrientation(orientation);
        });
        if (null != mScreenOrientationSwitcher)
            mScreenOrientationSwitcher.enable();
    }

    /**
     * Portrait layout puts the catalogue back in the pager. The cached catalogue instance is
     * removed from the right pane first because one fragment instance cannot sit in two places at
     * once.
     */
    private void initPortraitView() {
        setPortraitViewVisibility();

        //删除目录fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CourseCatalogueFragment.class.getName());
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commitNowAllowingStateLoss();
        }

        if (mAdapter != null) {
            mAdapter.addCatalogueTab(fragmentMap.get(CourseCatalogueFragment.class.getName()));
            // An adapter left with no pages shows the empty status view instead of rebinding the
            // tab strip.
            if (mAdapter.getCount() > 0) {
                mIncludeLeftContentBinding.tlTask.setViewPager(mIncludeLeftContentBinding.vpContent);
                setPagerCurrentItem();
                mIncludeLeftContentBinding.statusView.showContentView();
            } else {
                mIncludeLeftContentBinding.statusView.showNormalEmptyView();
            }
        }
    }

    /**
     * Portrait hides the action bar and right pane and shows the in-content back arrow instead.
     */
    private void setPortraitViewVisibility() {
        getSupportActionBar().hide();
        mIncludeLeftContentBinding.ivPortraitBack.setVisibility(View.VISIBLE);
        getBinding().flRight.setVisibility(View.GONE);
    }

    /**
     * Landscape on a tablet drops the catalogue page from the pager and shows the same cached
     * catalogue instance in the right pane.
     */
    private void initLandView() {
        setLandViewVisibility();
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mAdapter.removeCatalogueTab();
            if (mAdapter.getCount() > 0) {
                mIncludeLeftContentBinding.tlTask.setViewPager(mIncludeLeftContentBinding.vpContent);
                setPagerCurrentItem();
                mIncludeLeftContentBinding.statusView.showContentView();
            } else {
                mIncludeLeftContentBinding.statusView.showNormalEmptyView();
            }
        }
        showCatalogueFragmentToRight();
    }

    /**
     * Landscape shows the action bar and right pane and hides the portrait back arrow.
     */
    private void setLandViewVisibility() {
        getSupportActionBar().show();
        mIncludeLeftContentBinding.ivPortraitBack.setVisibility(View.GONE);
        getBinding().flRight.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the cached catalogue or builds one with retained instance and the course, task and
     * classroom arguments. It is added with its class name as tag, which initPortraitView and
     * showFragments use to find and remove it. Max lifecycle RESUMED lets it run fully inside the
     * pane.
     */
    private void showCatalogueFragmentToRight() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        CourseCatalogueFragment fragment = (CourseCatalogueFragment) fragmentMap.get(CourseCatalogueFragment.class.getName());
        if (fragment == null) {
            fragment = new CourseCatalogueFragment();
            fragment.setRetainInstance(true);
            fragment.setArguments(CourseStudyPagerAdapter.createFragmentBundle(fragment, mPresenter.getCourseProject(), mPresenter.getTaskItems(), mClassRoomId));
            addFragmentToMap(fragment);
        }
        transaction.add(R.id.flRightCatalogueContainer, fragment, fragment.getClass().getName());
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Restores the tab after pages were added or removed. It takes the page now at the saved
     * index, finds the last index whose page has the same simple class name, and selects that tab.
     * If the saved index is past the end, for example 3 with only 3 pages, the tab is left
     * unchanged.
     */
    private void setPagerCurrentItem() {
        Fragment currentFragment = null;
        if (mPagerSelectedPosition < mAdapter.getCount()) {
            currentFragment = mAdapter.getItem(mPagerSelectedPosition);
        }
        if (currentFragment == null) {
            return;
        }
        int tempIndex = 0;
        for (int i = 0; i < mAdapter.getFragmentList().size(); i++) {
            if (StringUtils.equals(mAdapter.getItem(i).getClass().getSimpleName(), currentFragment.getClass().getSimpleName())) {
                tempIndex = i;
            }
        }

        // When the target tab is already current, ViewPager fires no page-selected callback, so
        // the listener is called directly to refresh the publish buttons.
        if (tempIndex == mIncludeLeftContentBinding.vpContent.getCurrentItem()) {
            pageChangeListener.onPageSelected(tempIndex);
        }

        mIncludeLeftContentBinding.tlTask.setCurrentTab(tempIndex, false);
    }

    /**
     * Reads from getIntent() rather than the passed intent; every missing extra becomes 0.
     */
    @Override
    protected void initIntentData(Intent intent) {
        mCourseProjectId = getIntent().getIntExtra("courseId", 0);
        mClassRoomId = getIntent().getIntExtra("Classroom_id", 0);
        mGoodsId = getIntent().getIntExtra("goodsId", 0);
        mGoodsSpecsId = getIntent().getIntExtra("specsId", 0);
    }

    @Override
    protected CourseStudyPresenter createPresenter() {
        return new CourseStudyPresenter(mCourseProjectId, mClassRoomId);
    }

    /**
     * Full-screen flags are applied after a 100 ms delay rather than at once.
     */
    @Override
    protected void initStatusBar() {
        postDelayed(() -> ScreenUtils.setFullScreen(mContext), 100);
    }

    /**
     * The include bindings can only bind after super.setRootView has inflated the root and flLeft
     * exists.
     */
    @Override
    protected void setRootView() {
        super.setRootView();
        mIncludeLeftContentBinding = IncludeCourseStudyLeftContentBinding.bind(getBinding().flLeft);
        mIncludeLeftBottomHolderBinding = IncludeCourseStudyLeftBottomHolderBinding.bind(getBinding().flLeft);
    }

    @Override
    protected void initToolBar(String title) {
        setSupportActionBar(getBinding().toolbar);
        //设置不显示默认导航栏
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setTitle(title);
    }

    /**
     * The title goes into the custom tvTitle view, because initToolBar turns off the action bar's
     * own title.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (getBinding().tvTitle != null) {
            getBinding().tvTitle.setText(title);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int newCourseId = getInt("courseId", 0);
        if (newCourseId != 0 && newCourseId == mCourseProjectId) {
            return;
        }
    }

    /**
     * The builder is created before the listeners that use it, and the skeleton shows until data
     * arrives. Continuous play and player config are reset every time the screen opens. The
     * initial pane layout follows whether this is a tablet in landscape.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolBar("");
        learnTaskHelperBuilder = new LessonLearnTaskHelper.Builder(this).setCourseMode(LessonLearnTaskHelper.CourseMode.normal);
        initStudyStatusView();
        initEvent();
        mSkeletonScreen = Skeleton.bind(mIncludeLeftContentBinding.viewSkeleton)
                .load(R.layout.item_skeleton_task)
                .show();
        mSiteService.resetContinuousPlay();//进入课程重置为无法连续播放
        mSiteService.resetPlayerConfig();//进入课程，播放区域选择隐藏
        if (isPadLand()) {
            setLandViewVisibility();
        } else {
            setPortraitViewVisibility();
        }
    }

    private void initEvent() {
        // The learn button has three routes, checked in order. A trial task tagged under the
        // tv_immediate_learn key by initTrialTask starts a trial. A stored access dialog is shown
        // instead of learning. Otherwise the plain tag set by initNextTask must be a task with a
        // non-zero id and "published" status.
        mIncludeLeftContentBinding.tvImmediateLearn.setOnClickListener(v -> {
            if (v.getTag(R.id.tv_immediate_learn) != null) {//开始试学
                CourseTaskBean mTrialCourseTask = (CourseTaskBean) v.getTag(R.id.tv_immediate_learn);
                learnTrialTask(mTrialCourseTask, mPresenter.getCourseProject());
                // The chosen task is also broadcast as a type-6 message so other listeners can
                // react to the switch.
                EventBus.getDefault().post(new MessageEvent<>(mTrialCourseTask, 6));
                return;
            }
            if (mAccessHelperDialog != null) {
                mAccessHelperDialog.show();
                return;
            }
            CourseTaskBean mCourseTask = (CourseTaskBean) v.getTag();
            if (mCourseTask == null || mCourseTask.id == 0) {
                return;
            }
            if (!StringUtils.equals(mCourseTask.status, "published")) {
                showToast(getString(R.string.lesson_no_next_task));
                return;
            }
            mPresenter.learnTask(mCourseTask.id);
            EventBus.getDefault().post(new MessageEvent<>(mCourseTask, 6));
        });

        // Finishing is delegated to the fragment in task_container when it implements
        // CourseTaskFinishListener. An untagged button or an already finished task does nothing.
        mIncludeLeftContentBinding.tvFinishTask.setOnClickListener(view -> {
            CourseTaskBean mCourseTask = (CourseTaskBean) view.getTag();
            if (mCourseTask == null || mCourseTask.isFinished()) {
                return;
            }
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.task_container);
            if (currentFragment instanceof CourseTaskFinishListener) {
                ((CourseTaskFinishListener) currentFragment).doFinish();
            }
        });

        // Runs once, removing itself on the first call, and pushes the overlay container down by
        // the toolbar's measured height so overlay pages start below it.
        mIncludeLeftContentBinding.toolbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //由于TabBar页和FrameLayout中都要放置Fragment，为了规避二次layout
                mIncludeLeftContentBinding.toolbarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //设置Fragment容器的上边距为toolbar的高度
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getBinding().flLeftFragmentContainer.getLayoutParams();
                layoutParams.topMargin = mIncludeLeftContentBinding.toolbarLayout.getHeight();
                getBinding().flLeftFragmentContainer.setLayoutParams(layoutParams);
            }
        });
        // Makes the publish buttons follow page changes; showFragments also calls this listener
        // directly for the first page.
        mIncludeLeftContentBinding.vpContent.addOnPageChangeListener(pageChangeListener);
        getBinding().ivBack.setOnClickListener(this::onEventClick);
        mIncludeLeftContentBinding.ivPortraitBack.setOnClickListener(this::onEventClick);
        getBinding().llBackStudy.getRoot().setOnClickListener(this::onEventClick);

        mIncludeLeftBottomHolderBinding.btnPublishQuestion.setOnClickListener(this::onEventClick);
        mIncludeLeftBottomHolderBinding.btnPublishTopic.setOnClickListener(this::onEventClick);
        mIncludeLeftBottomHolderBinding.btnPublishReview.setOnClickListener(this::onEventClick);
        mIncludeLeftContentBinding.iconMore.setOnClickListener(this::onEventClick);
        mIncludeLeftContentBinding.iconAudio.setOnClickListener(this::onEventClick);
        mIncludeLeftContentBinding.iconDoc.setOnClickListener(this::onEventClick);
        mIncludeLeftContentBinding.ivQuestionMarker.setOnClickListener(this::onEventClick);

        // Sensor-driven rotation is set up only on tablets, matching the portrait lock applied to
        // phones.
        if (DeviceUtils.isTablet()) {
            initScreenOrientationSwitcher();
        }
    }

    /**
     * Dispatches every wired click by view id, and only the first matching branch runs. The back
     * icons go through onBackPressed, so full screen exits first.
     */
    public void onEventClick(View view) {
        if (view.getId() == R.id.ivBack || view.getId() == R.id.ivPortraitBack) {
            onBackPressed();
        } else if (view.getId() == R.id.ll_back_study) {//显示全部， 返回学习
            EventBus.getDefault().post(new MessageEvent<>(36));
        } else if (view.getId() == R.id.btnPublishQuestion) {
            showThreadPublishPage("question");
        } else if (view.getId() == R.id.btnPublishTopic) {
            showThreadPublishPage("discussion");
        } else if (view.getId() == R.id.btnPublishReview) {
            showReviewPublishPage();
        } else if (view.getId() == R.id.icon_more) {
            showMenuDialog();
        } else if (view.getId() == R.id.icon_audio) {
            toVideoConvertAudioPlay();
        } else if (view.getId() == R.id.icon_doc) {
            launchAudioDocumentActivity();
        } else if (view.getId() == R.id.ll_back_study) {
            mIncludeLeftContentBinding.appBar.setExpanded(false);
            EventBus.getDefault().post(new MessageEvent<>(36));
        } else if (view.getId() == R.id.ivQuestionMarker) {
            // Playback is paused before the marker record dialog opens; the dialog's listener
            // resumes it when closed.
            stopPlay();
            showQuestionMarkerRecord();
        }
    }

    /**
     * Switches between video and audio playback of the current lesson, but only while a player
     * fragment is present. The current player is cleared first, and the audio icon's selected
     * state, which is the audio-mode flag, is updated after the new fragment is requested.
     */
    public void toVideoConvertAudioPlay() {
        if (!isPlaying()) {
            return;
        }
        clearTaskFragment();
        if (!isAudioMode()) {
            loadCloudAudioFragment(mCurrentTask, mCurrentLessonItem);
            selectIcAudioView(true);
        } else {
            loadCloudVideoFragment(mCurrentTask, mCurrentLessonItem);
            selectIcAudioView(false);
        }
    }

    /**
     * Passes the remaining study time when the lesson has one; the string must parse as an
     * integer.
     */
    private void launchAudioDocumentActivity() {
        if (mCurrentLessonItem != null && mCurrentLessonItem.remainTime != null) {
            //有剩余学习时长时一并传入
            AudioDocumentActivity.launch(CourseStudyActivity.this, mCurrentTask, mPresenter.getCourseProject(), Integer.parseInt(mCurrentLessonItem.remainTime));
        } else {
            AudioDocumentActivity.launch(CourseStudyActivity.this, mCurrentTask, mPresenter.getCourseProject());
        }
    }

    /**
     * Full screen gets the player menu with audio and picture-in-picture options; otherwise the
     * course menu with speed, download and share.
     */
    private void showMenuDialog() {
        if (mIsFullScreen) {
            showPlayerFullScreenMenuDialogFragment();
        } else {
            showCourseStudyMenuDialogFragment();
        }
    }

    /**
     * The first flag offers audio mode only for video tasks in audio-enabled courses without
     * markers. The second passes the current mode, and the third offers picture-in-picture only
     * when supported and no markers exist.
     */
    private void showPlayerFullScreenMenuDialogFragment() {
        PlayerFullScreenMenuDialogFragment
                .newInstance(isShowAudioModeView(mCurrentTask), isAudioMode(), isShowPlayerEnterPipView())
                .setOnEventListener(new PlayerFullScreenMenuDialogFragment.OnEventListener() {
                    @Override
                    public void onAudioConvert(boolean isShowAudioMode) {
                        toVideoConvertAudioPlay();
                    }

                    @Override
                    public void onContinuousPlay(boolean isSelected) {

                    }

                    @Override
                    public void onPictureInPicture() {
                        checkEnterPiPMode();
                    }
                }).show(getSupportFragmentManager());
    }

    private void showCourseStudyMenuDialogFragment() {
        new CourseStudyMenuDialogFragment()
                .setOnEventListener(new CourseStudyMenuDialogFragment.OnEventListener() {
                    @Override
                    public void onSpeedPlay(float rate) {
                        changePlaySpeed(rate);
                    }

                    @Override
                    public void onDownloadSource() {
                        jumpDownloadActivity();
                    }

                    @Override
                    public void onContinuousPlay(boolean isSelected) {
                    }

                    @Override
                    public void onShare(String typeName) {
                        share(typeName);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * The title is the course set title plus "-" and the course title when that is not empty; for
     * example "Set" and "Lesson" give "Set-Lesson". The link is the app host followed by
     * "/course/" and the course id. Any exception while building, such as a missing cover, is
     * printed and sharing is skipped.
     */
    private void share(String typeName) {
        try {
            ShareHelper.builder()
                    .init(getContext())
                    .setTitle(mPresenter.getCourseProject().courseSet.title + (mPresenter.getCourseProject().getTitle().isEmpty() ? "" : ("-" + mPresenter.getCourseProject().getTitle())))
                    .setText(mPresenter.getCourseProject().summary)
                    .setUrl(WeldemexApp.app.host + "/course/" + mCourseProjectId)
                    .setImageUrl(mPresenter.getCourseProject().courseSet.cover.middle)
                    .build()
                    .share(typeName);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The audio player takes the rate when present; otherwise the video player does, and with
     * neither the rate is dropped.
     */
    private void changePlaySpeed(float rate) {
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_AUDIO_TAG) != null
                && getSupportFragmentManager().findFragmentByTag(FRAGMENT_AUDIO_TAG) instanceof IAudioPlayerFragment) {
            ((IAudioPlayerFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_AUDIO_TAG)).setRateView(rate);
        } else if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_VIDEO_TAG) != null
                && getSupportFragmentManager().findFragmentByTag(FRAGMENT_VIDEO_TAG) instanceof IVideoPlayerFragment) {
            ((IVideoPlayerFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_VIDEO_TAG)).setRateView(rate);
        }
    }

    /**
     * Requires login. It chooses between the older download selector and the newer cache manager
     * based on LessonDownloadHelper.
     */
    private void jumpDownloadActivity() {
        if (!UserHelper.isLoginOrTarget(this)) {
            return;
        }
        if (!LessonDownloadHelper.isSupportNewLessonDownload()) {
            DownloadSelectActivity.launch(this, mCourseProjectId, mPresenter.getCourseProject());
        } else {
            CourseCacheManagerActivity.toActivity(this, mCourseProjectId, false);
        }
    }

    /**
     * Last page added to the overlay container. It decides whether a request targets the page
     * already on screen and whether a previous page must be removed first.
     */
    private Fragment lastShowFragment = null;

    /**
     * "question" opens the question publish page; any other type opens the topic page. Asking
     * again for the page already on screen only shakes the container.
     */
    private void showThreadPublishPage(String type) {
        Fragment currentFragment = getFragmentForMap(StringUtils.equals(type, "question") ? PublishQuestionFragment.class.getName() : PublishTopicFragment.class.getName());
        if (currentFragment == null) {
            currentFragment = StringUtils.equals(type, "question")
                    ? PublishQuestionFragment.newInstance(mCourseProjectId)
                    : PublishTopicFragment.newInstance(mCourseProjectId);
            addFragmentToMap(currentFragment);
        }
        showFragment(currentFragment, isFragmentShowing(lastShowFragment) && lastShowFragment == currentFragment);
    }

    private void showReviewPublishPage() {
        Fragment currentFragment = getFragmentForMap(PublishReviewFragment.class.getName());
        if (currentFragment == null) {
            currentFragment = PublishReviewFragment.newInstance(mCourseProjectId);
            addFragmentToMap(currentFragment);
        }
        showFragment(currentFragment, isFragmentShowing(lastShowFragment) && lastShowFragment == currentFragment);
    }

    /**
     * Arguments are replaced with the new thread id before showing. When the visible page reports
     * the same thread through IFragmentEvent, the container only shakes. A different thread on a
     * page whose view was restored reloads its data, because a reused instance would otherwise
     * keep showing the old thread.
     */
    public void showThreadDetailPage(int threadId, String type) {
        Fragment currentFragment = getFragmentForMap(StringUtils.equals(type, "question") ? CourseQuestionDetailFragment.class.getName() : CourseTopicDetailFragment.class.getName());
        if (currentFragment == null) {
            currentFragment = StringUtils.equals(type, "question")
                    ? CourseQuestionDetailFragment.newInstance()
                    : CourseTopicDetailFragment.newInstance();
            addFragmentToMap(currentFragment);
        }
        boolean sameItem = false;
        currentFragment.setArguments(AbstractCourseThreadDetailFragment.createArguments(mCourseProjectId, threadId));
        if (isFragmentShowing(lastShowFragment)
                && lastShowFragment instanceof IFragmentEvent && ((IFragmentEvent) lastShowFragment).isSameItem(threadId)) {
            sameItem = true;
        }
        showFragment(currentFragment, sameItem);
        if (!sameItem && currentFragment instanceof BaseFragment) {
            if (((BaseFragment) currentFragment).isRestoreView) {
                ((BaseFragment) currentFragment).loadData();
            }
        }
    }

    /**
     * Follows the same reuse, same-item and reload rules as showThreadDetailPage, keyed by note
     * id.
     */
    public void showNoteDetailPage(int noteId) {
        Fragment currentFragment = getFragmentForMap(CourseNoteDetailFragment.class.getName());
        if (currentFragment == null) {
            currentFragment = CourseNoteDetailFragment.newInstance();
            addFragmentToMap(currentFragment);
        }
        currentFragment.setArguments(CourseNoteDetailFragment.createArguments(mCourseProjectId, noteId));
        boolean sameItem = false;
        if (isFragmentShowing(lastShowFragment)
                && lastShowFragment instanceof IFragmentEvent && ((IFragmentEvent) lastShowFragment).isSameItem(noteId)) {
            sameItem = true;
        }
        showFragment(currentFragment, sameItem);
        if (!sameItem && currentFragment instanceof BaseFragment) {
            if (((BaseFragment) currentFragment).isRestoreView) {
                ((BaseFragment) currentFragment).loadData();
            }
        }
    }

    /**
     * A new replay list is built on every call and never cached. A click loads the replay at that
     * position only when a helper exists and the position is within replayRess.
     */
    public void showLiveReplayListPage(ArrayList<String> replays, List<JsonObject> replayRess) {
        Fragment currentFragment = LiveReplayListFragment
                .newInstance((adapter, view, position) -> {
                    if (mLessonLearnTaskHelper != null && position < replayRess.size()) {
                        mLessonLearnTaskHelper.launchLiveOrReplayTask(replayRess.get(position));
                    }
                });
        currentFragment.setArguments(LiveReplayListFragment.createArguments(replays));
        showFragment(currentFragment, false);
    }

    /**
     * A repeat of the same item only shakes the container. Otherwise a previously shown page
     * triggers removeFragment on the incoming instance so it can be added fresh. App bar scrolling
     * is turned off while an overlay page is up.
     */
    private void showFragment(Fragment currentFragment, boolean sameItem) {
        LogUtils.d("fragment:" + currentFragment + ", lastShowFragment:" + lastShowFragment);
        if (sameItem) {//同一页面不操作，只做抖动动画
            shakeFragmentContainerView();
            return;
        }
        if (lastShowFragment != null) {
            removeFragment(currentFragment);
        }
        setAppBarExpandedEnable(false);
        showFragment(currentFragment, getFragmentContainerId());
    }

    /**
     * Pops the back stack entry of the previous overlay, removes the given fragment, then runs
     * pending transactions so the pop has taken effect before the next add.
     */
    private void removeFragment(Fragment currentFragment) {
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction().remove(currentFragment).commitNowAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();//立即更新fragment
    }

    /**
     * 抖动
     */
    public void shakeFragmentContainerView() {
        getFragmentContainerView().startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
    }

    /**
     * Counts a fragment as showing only when it is resumed, visible and marked user-visible; null
     * counts as not showing.
     */
    private boolean isFragmentShowing(Fragment currentFragment) {
        return currentFragment != null && currentFragment.isResumed() && currentFragment.isVisible() && currentFragment.getUserVisibleHint();
    }

    /**
     * Adds the page with its class name as tag and on the back stack, so Back removes it. It
     * slides in from the right on a tablet in landscape and from the bottom otherwise.
     */
    private void showFragment(Fragment fragment, int containerId) {
        FragmentUtils.add(getSupportFragmentManager(), fragment, containerId, fragment.getClass().getName(), true,
                isPadLand() ? R.anim.fragment_slide_right_enter : R.anim.fragment_slide_bottom_enter, isPadLand() ? R.anim.fragment_slide_right_exit : R.anim.fragment_slide_bottom_exit,
                isPadLand() ? R.anim.fragment_slide_right_enter : R.anim.fragment_slide_bottom_enter, isPadLand() ? R.anim.fragment_slide_right_exit : R.anim.fragment_slide_bottom_exit);
        lastShowFragment = fragment;
    }

    /**
     * Overlays go to the right pane on a tablet in landscape and to the left container everywhere
     * else.
     */
    private View getFragmentContainerView() {
        return isPadLand() ? getBinding().flRightFragmentContainer : getBinding().flLeftFragmentContainer;
    }

    private int getFragmentContainerId() {
        return isPadLand() ? R.id.flRightFragmentContainer : R.id.flLeftFragmentContainer;
    }

    private boolean isPadLand() {
        return DeviceUtils.isTablet() && ScreenUtils.isLandscape();
    }

    /**
     * Entering full screen forces landscape and marks the change as self-requested. Leaving
     * returns to portrait unless this is a tablet whose last sensor orientation was landscape. The
     * layout pass waits 150 ms so the orientation has been applied first.
     */
    private void fullScreen() {
        if (!mIsFullScreen) {
            mIsFullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true);
        } else {
            mIsFullScreen = false;
            if (!DeviceUtils.isTablet() || lastScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, true);
            }
        }
        postDelayed(this::setFullScreenPlayView, 150);
    }

    /**
     * Full screen and picture-in-picture hide everything but the player. Picture-in-picture keeps
     * a 16:9 player, while full screen stretches it to the screen height. The normal branch
     * restores panes for the current device orientation.
     */
    private void setFullScreenPlayView() {
        ViewGroup.LayoutParams layoutParams = mIncludeLeftContentBinding.flPlayerContainer.getLayoutParams();
        if (mIsFullScreen || mIsPictureInPicture) {
            getBinding().flRight.setVisibility(View.GONE);
            getSupportActionBar().hide();
            mIncludeLeftContentBinding.ivPortraitBack.setVisibility(View.GONE);
            mIncludeLeftContentBinding.llTab.setVisibility(View.GONE);
            mIncludeLeftContentBinding.vpContent.setVisibility(View.GONE);
            getBinding().llBackStudy.getRoot().setVisibility(View.GONE);
            ActivityUIUtils.hideNavKey(getContext());
            setQuestionMarkerRecordViewVisible(true);
            mIncludeLeftBottomHolderBinding.llBottomMenu.setVisibility(View.GONE);
            getBinding().flLeftFragmentContainer.setVisibility(View.GONE);
            KeyboardUtils.hideSoftInput(this);
            // The more menu is hidden in picture-in-picture and for PPT tasks, which have no
            // player menu.
            if (mIsPictureInPicture || StringUtils.equals(mCurrentTask.type, "ppt")) {
                mIncludeLeftContentBinding.iconMore.setVisibility(View.GONE);
            } else {
                mIncludeLeftContentBinding.iconMore.setVisibility(View.VISIBLE);
            }
            setAudioModeVisibility(false, mCurrentTask);
            setAudioDocView(false);
            setTaskFinishButtonVisibility(mCurrentTask, false);
            if (mIsPictureInPicture) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                mIncludeLeftContentBinding.flPlayerContainer.setLayoutParams(layoutParams);
                //播放区域保持16:9
                ConstraintSet set = new ConstraintSet();
                set.clone(mIncludeLeftContentBinding.constraintLayout);
                set.setDimensionRatio(mIncludeLeftContentBinding.flPlayerContainer.getId(), "16:9");
                set.applyTo(mIncludeLeftContentBinding.constraintLayout);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = com.weldemex.kuozhi.commonlib.utils.DeviceUtils.getScreenHeight();
                mIncludeLeftContentBinding.flPlayerContainer.setLayoutParams(layoutParams);
            }
        } else {
            if (this.isPadLand()) {
                getSupportActionBar().show();
                getBinding().flRight.setVisibility(View.VISIBLE);
            } else {
                getSupportActionBar().hide();
                mIncludeLeftContentBinding.ivPortraitBack.setVisibility(View.VISIBLE);
                getBinding().flRight.setVisibility(View.GONE);
                getBinding().flLeftFragmentContainer.setVisibility(View.VISIBLE);
            }
            mIncludeLeftContentBinding.llTab.setVisibility(View.VISIBLE);
            mIncludeLeftContentBinding.vpContent.setVisibility(View.VISIBLE);
            // A type-33 message is posted when the normal layout is restored.
            EventBus.getDefault().post(new MessageEvent<>(33));
            ActivityUIUtils.showNavKey(getContext(), View.SYSTEM_UI_FLAG_VISIBLE);
            setQuestionMarkerRecordViewVisible(false);
            setAudioDocView(true);
            mIncludeLeftBottomHolderBinding.llBottomMenu.setVisibility(View.VISIBLE);
            setAudioModeVisibility(true, mCurrentTask);
            mIncludeLeftContentBinding.iconMore.setVisibility(View.VISIBLE);
            setTaskFinishButtonVisibility(mCurrentTask, true);
            // The 16:9 ratio only takes effect because the height is MATCH_CONSTRAINT; a fixed
            // height would override the dimension ratio.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            mIncludeLeftContentBinding.flPlayerContainer.setLayoutParams(layoutParams);
            //播放区域保持16:9
            ConstraintSet set = new ConstraintSet();
            set.clone(mIncludeLeftContentBinding.constraintLayout);
            set.setDimensionRatio(mIncludeLeftContentBinding.flPlayerContainer.getId(), "16:9");
            set.applyTo(mIncludeLeftContentBinding.constraintLayout);
        }
    }

    /**
     * Continue resumes a video or audio task in place, while any other task type is requested
     * again from the presenter; Back closes the activity. The view is first sized to the task area
     * at this moment, and each show resizes it again.
     */
    private void initStudyStatusView() {
        studyStatusView = new ESStudyStatusView(this);
        studyStatusView.setOnContinueClick(v -> {
            studyStatusView.hide();
            if (mCurrentTask == null) {
                return;
            }
            if (StringUtils.equals(mCurrentTask.type, "video") || StringUtils.equals(mCurrentTask.type, "audio")) {
                continuePlay();
            } else {
                mPresenter.learnTask(mCurrentTask);
            }
        });
        studyStatusView.setOnBackClick(v -> {
            finish();
        });
        ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).addView(studyStatusView, mIncludeLeftContentBinding.taskContainer.getWidth(), mIncludeLeftContentBinding.taskContainer.getHeight());
    }

    /**
     * Resizes the overlay to the task area on every show, because that area changes between full
     * screen and normal layout. The back option is offered only in full screen.
     */
    private void showStudyStatusView(boolean isShowContinueButton) {
        if (studyStatusView == null) {
            return;
        }
        studyStatusView.showBack(mIsFullScreen);
        studyStatusView.showContinueButton(isShowContinueButton);
        ViewGroup.LayoutParams layoutParams = studyStatusView.getLayoutParams();
        layoutParams.width = mIncludeLeftContentBinding.taskContainer.getWidth();
        layoutParams.height = mIncludeLeftContentBinding.taskContainer.getHeight();
        studyStatusView.show(layoutParams);
        setPlayLayoutVisible(false);
    }

    private void hideStudyStatusView() {
        if (studyStatusView == null) {
            return;
        }
        studyStatusView.hide();
    }

    @Override
    protected void loadData() {
        mPresenter.subscribe();
    }


    /**
     * Loads the cover once as a bitmap, using it as is for the cover image and blurred as the play
     * layout background. The finish button text depends on enableFinish being 1. The helper
     * builder is rebuilt so later helpers carry the course project.
     */
    @Override
    public void showCover(String coverUrl) {
        this.mCourseCoverImageUrl = coverUrl;
        GlideApp.with(this)
                .asBitmap()
                .load(coverUrl)
                .apply(Constants.IMAGE_COURSE_OPTION)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mIncludeLeftContentBinding.ivCourseCover.setImageBitmap(resource);
                        Bitmap bitmap = ImageUtils.fastBlur(resource, 0.5f, 24);
                        mIncludeLeftContentBinding.rlPlayLayout.setBackground(new BitmapDrawable(bitmap));
                    }
                });

        mIncludeLeftContentBinding.tvFinishTask.setText(mPresenter.getCourseProject().enableFinish == 1 ? getResources().getString(R.string.label_task_already_learn)
                : getResources().getString(R.string.label_fask_finish_status_complate));

        setTitle(mPresenter.getCourseProject() != null ? mPresenter.getCourseProject().displayedTitle : "");
        learnTaskHelperBuilder = new LessonLearnTaskHelper.Builder(this)
                .setCourseMode(LessonLearnTaskHelper.CourseMode.normal)
                .setCourseProject(mPresenter.getCourseProject());
    }

    /**
     * Maps the course access code to a status and stores a gate dialog to match. A logged-out user
     * gets the trial tabs and the first trial task, and the login path is skipped. For example
     * "course.closed" maps to 2, stores a type-1 dialog with its message, then runs the logged-in
     * setup. The code must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    @Override
    public void initAccessCode(CourseProject courseProject) {
        int errResId = AccessCodeHelper.getErrorResId(courseProject.access.code);
        int statusCode;
        switch (courseProject.access.code) {
            case "user.not_login":
                statusCode = 0;
                break;
            case "course.expired":
                statusCode = 1;
                break;
            case "course.closed":
                statusCode = 2;
                break;
            case "course.not_buyable":
                statusCode = 3;
                break;
            case "course.buy_expired":
                statusCode = 4;
                break;
            default:
                statusCode = -1;
        }
        switch (statusCode) {
            case 0:
                initLogoutCourseMemberStatus(courseProject);
                mPresenter.initTrialFirstTask(mCourseProjectId);
                setShowDialog(new AccessHelpDialog().showErrorType(3));
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                setShowDialog(new AccessHelpDialog().showErrorType(1).showErrorMsgResId(errResId));
                initLoginCourseMemberStatus();
                break;
            default:
                initLoginCourseMemberStatus();
        }
    }

    /**
     * 未登录用户的底部tab初始化
     * @param courseProject
     */
    private void initLogoutCourseMemberStatus(CourseProject courseProject) {
        showFragments(mPresenter.initCourseModules(false), courseProject, false);
    }

    /**
     * 已登录用户的底部tab初始化
     */
    private void initLoginCourseMemberStatus() {
        // Both the course and the membership must have loaded; otherwise no tabs or dialogs are
        // set up here.
        if (mPresenter.getCourseProject() == null || mPresenter.getCourseMember() == null) {
            return;
        }
        // A joined member gets the full tabs, and the member access code then picks the gate.
        // Codes 0 to 3 clear it. Codes 4 and 5 show an exit confirmation. Codes 6, 7, 8 and 10
        // wait for the VIP level before configuring the dialog, 9 offers only exit, and any
        // unknown code shows a plain error.
        if (mPresenter.isJoin()) {
            showFragments(mPresenter.initCourseModules(true), mPresenter.getCourseProject(), mPresenter.isJoin());
            initLearnLayout(mPresenter.getCourseProject().learnMode);
            mAccessHelpDialog = new AccessHelpDialog().setFragmentManager(getSupportFragmentManager());
            int memberStatusCode;
            switch (mPresenter.getCourseMember().access.code) {
                case "member.expired":// 成员过期
                    memberStatusCode = 5;
                    break;
                case "course.expired":// 学习期限过期
                    memberStatusCode = 4;
                    break;
                case "course.closed":// 教学活动已结束
                    memberStatusCode = 0;
                    break;
                case "course.not_buyable":// 课程不能购买不能加入
                    memberStatusCode = 1;
                    break;
                case "course.buy_expired":// 购买时长过期
                    memberStatusCode = 2;
                    break;
                case "success":// 有权限
                    memberStatusCode = 3;
                    break;
                case "vip.member_expired":// vip会员过期
                    memberStatusCode = 6;
                    break;
                case "vip.level_low":// vip等级过低
                    memberStatusCode = 8;
                    break;
                case "vip.level_not_exist":// vip等级不存在
                    memberStatusCode = 10;
                    break;
                case "vip.not_member":// 不是会员
                    memberStatusCode = 7;
                    break;
                case "vip.vip_right_not_exist": // vip权益不存在
                    memberStatusCode = 9;
                    break;
                default:
                    memberStatusCode = -1;
            }
            switch (memberStatusCode) {
                case 0:// 教学活动已结束
                case 1:// 课程不能购买不能加入
                case 2:// 购买时长过期
                case 3:// 有权限
                    setShowDialog(null);
                    break;
                case 4:// 学习期限过期
                case 5:// 成员过期
                    // Expired study period or membership: the dialog is stored as the gate and
                    // shown at once, and confirming leaves the course or classroom.
                    mAccessHelpDialog.showErrorType(2)
                            .showErrorMsgResId(mPresenter.getDialogErrorMsg())
                            .setPositiveText(getString(R.string.course_exit_confirm))
                            .setNegativeText(getString(R.string.course_exit_cancel))
                            .setPositiveListener(dialog -> {
                                exit();
                            })
                            .setNegativeListener(DialogFragment::dismiss);
                    setShowDialog(mAccessHelpDialog);
                    mAccessHelpDialog.show();
                    break;
                case 6:
                    // The dialog is stored only once the VIP level arrives, so until then the gate
                    // stays whatever was set earlier.
                    mPresenter.getVipLevel().subscribe(new BaseSubscriber<VipLevel>(mSubscriptions) {
                        @Override
                        public void onNext(VipLevel vipLevel) {
                            mAccessHelpDialog.showErrorType(2)
                                    .showErrorMsgResId(mPresenter.getDialogErrorMsg())
                                    .setPositiveText("续费会员")
                                    .setNegativeText(getAccessHelpDialogNegativeText())
                                    .setPositiveListener(dialog -> {
                                        launchVipListWeb(vipLevel.getId());
                                    })
                                    .setNegativeListener(dialog -> {
                                        exit();
                                    });
                            setShowDialog(mAccessHelpDialog);
                            mAccessHelpDialog.show();
                        }
                    });
                    break;
                case 7:
                case 8:
                    // Codes 7 and 8 both show the required level name twice in the message and
                    // offer buying membership for that level.
                    mPresenter.getVipLevel().subscribe(new BaseSubscriber<VipLevel>(mSubscriptions) {
                        @Override
                        public void onNext(VipLevel vipLevel) {
                            mAccessHelpDialog.showErrorType(2)
                                    .showErrorMsgResId(mPresenter.getDialogErrorMsg())
                                    .setParams(vipLevel.getName(), vipLevel.getName())
                                    .setPositiveText("购买会员")
                                    .setNegativeText(getAccessHelpDialogNegativeText())
                                    .setPositiveListener(dialog -> {
                                        launchVipListWeb(vipLevel.getId());
                                    })
                                    .setNegativeListener(dialog -> {
                                        exit();
                                    });
                            setShowDialog(mAccessHelpDialog);
                            mAccessHelpDialog.show();
                        }
                    });
                    break;
                case 9:
                    mAccessHelpDialog.showErrorType(2)
                            .showErrorMsgResId(mPresenter.getDialogErrorMsg())
                            .setNegativeText(getAccessHelpDialogNegativeText())
                            .setNegativeListener(dialog -> {
                                exit();
                            });
                    setShowDialog(mAccessHelpDialog);
                    mAccessHelpDialog.show();
                    break;
                case 10:
                    mPresenter.getVipLevel().subscribe(new BaseSubscriber<VipLevel>(mSubscriptions) {
                        @Override
                        public void onNext(VipLevel vipLevel) {
                            mAccessHelpDialog.showErrorType(2)
                                    .setParams(vipLevel.getName(), vipLevel.getName())
                                    .showErrorMsgResId(mPresenter.getDialogErrorMsg())
                                    .setNegativeText(getAccessHelpDialogNegativeText())
                                    .setNegativeListener(dialog -> {
                                        exit();
                                    });
                            setShowDialog(mAccessHelpDialog);
                            mAccessHelpDialog.show();
                        }
                    });
                    break;
                default:
                    mAccessHelpDialog.showErrorType(1)
                            .showErrorMsgResId(mPresenter.getDialogErrorMsg());
                    setShowDialog(mAccessHelpDialog);
                    mAccessHelpDialog.show();
            }
        } else {
            // A user who has not joined gets the reduced tabs and the first trial task. The course
            // access code picks the message: blocked codes store and show it, "success" stores a
            // join-first prompt without showing it, and VIP-only courses store a dialog naming the
            // level once loaded.
            showFragments(mPresenter.initCourseModules(false), mPresenter.getCourseProject(), mPresenter.isJoin());
            mPresenter.initTrialFirstTask(mCourseProjectId);
            mAccessHelpDialog = new AccessHelpDialog()
                    .showErrorType(1)
                    .setFragmentManager(getSupportFragmentManager());
            if (StringUtils.equals("course.expired", mPresenter.getCourseProject().access.code)
                    || StringUtils.equals("course.reach_max_student_num", mPresenter.getCourseProject().access.code)
                    || StringUtils.equals("course.closed", mPresenter.getCourseProject().access.code)
                    || StringUtils.equals("course.not_buyable", mPresenter.getCourseProject().access.code)
                    || StringUtils.equals("course.buy_expired", mPresenter.getCourseProject().access.code)) {//是否过期
                mAccessHelpDialog.showErrorMsgResId(AccessCodeHelper.getErrorResId(mPresenter.getCourseProject().access.code));//显示课程报错内容
                setShowDialog(mAccessHelpDialog);
                mAccessHelpDialog.show();
            } else if (StringUtils.equals("success", mPresenter.getCourseProject().access.code)) {//是否可加入
                mAccessHelpDialog.showErrorMsgResId(R.string.join_course_first);
                setShowDialog(mAccessHelpDialog);
            } else if (StringUtils.equals("course.only_vip_join_way", mPresenter.getCourseProject().access.code)) {//vip 不能购买加入状态
                mPresenter.getVipLevel().subscribe(new BaseSubscriber<VipLevel>(mSubscriptions) {
                    @Override
                    public void onNext(VipLevel vipLevel) {
                        mAccessHelpDialog.setParams(vipLevel.getName()).showErrorMsgResId(R.string.only_vip_learn);
                        setShowDialog(new AccessHelpDialog().showErrorType(1).setParams(vipLevel.getName()).showErrorMsgResId(R.string.only_vip_learn));
                    }
                });
            }
        }
    }

    /**
     * Label for the leave button: exit class when the course belongs to a classroom, exit course
     * otherwise.
     */
    public String getAccessHelpDialogNegativeText() {
        return mPresenter.getCourseProject().classroom != null ? StringUtils.getString(R.string.exit_class) : StringUtils.getString(R.string.exit_course);
    }

    /**
     * Leaves through the classroom when the course has one, otherwise leaves the course.
     */
    private void exit() {
        if (mPresenter.getCourseProject().classroom != null) {
            mPresenter.exitClassroom(mPresenter.getCourseProject().classroom.id);
        } else {
            mPresenter.exitCourse();
        }
    }

    /**
     * Builds the tab pager on the first non-empty call. Later calls only refresh the joined
     * layout. An empty tab list hides the skeleton and shows the empty view.
     */
    @Override
    public void showFragments(List<CourseStudyTabEnum> tabEnums, CourseProject courseProject, boolean isJoin) {
        if (CollectionUtils.isEmpty(tabEnums)) {
            mSkeletonScreen.hide();
            mIncludeLeftContentBinding.viewSkeleton.setVisibility(View.GONE);
            mIncludeLeftContentBinding.statusView.showNormalEmptyView();
            return;
        }

        //删除目录fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The catalogue may be sitting in the right pane; it is removed so its cached instance can
        // become a pager page.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CourseCatalogueFragment.class.getName());
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commitNowAllowingStateLoss();
        }

        if (mIncludeLeftContentBinding.vpContent.getAdapter() == null) {
            // An offscreen limit equal to the tab count keeps every page alive, so switching tabs
            // never recreates them.
            mIncludeLeftContentBinding.vpContent.setOffscreenPageLimit(tabEnums.size());
            mAdapter = new CourseStudyPagerAdapter(getSupportFragmentManager(), initFragmentList(tabEnums), initFragmentTitleList(tabEnums));
            mIncludeLeftContentBinding.vpContent.setAdapter(mAdapter);
            mIncludeLeftContentBinding.vpContent.setCurrentItem(getSelectPosition(), false);
            mIncludeLeftContentBinding.tlTask.setViewPager(mIncludeLeftContentBinding.vpContent);
            // setCurrentItem does not fire the listener when the index is unchanged, so it is
            // called directly to set the publish buttons for the first page.
            pageChangeListener.onPageSelected(mIncludeLeftContentBinding.vpContent.getCurrentItem());
        } else {
            if (isJoin) {
                initJoinCourseLayout(courseProject.learnMode);//已加入课程不点击加入课程，刷新页面
            }
        }
        // On a tablet in landscape the catalogue is then shown in the right pane.
        if (isPadLand()) {
            showCatalogueFragmentToRight();
        }
        mSkeletonScreen.hide();
        mIncludeLeftContentBinding.viewSkeleton.setVisibility(View.GONE);
    }

    private int getSelectPosition() {
        return mPagerSelectedPosition;
    }

    /**
     * Reuses a cached fragment per tab class or instantiates one by class name through the
     * FragmentFactory. New ones are retained and given the course, task and classroom arguments.
     * Order follows tabEnums, so titles built from the same list line up by index.
     */
    private List<Fragment> initFragmentList(List<CourseStudyTabEnum> tabEnums) {
        List<Fragment> fragmentList = new ArrayList<>();
        StringBuilder fragmentNames = new StringBuilder();
        for (CourseStudyTabEnum tabEnum : tabEnums) {
            Fragment fragment = getFragmentForMap(tabEnum.getFragmentName());
            if (fragment == null) {
                fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClass().getClassLoader(), tabEnum.getFragmentName());
                fragment.setRetainInstance(true);
                fragment.setArguments(CourseStudyPagerAdapter.createFragmentBundle(fragment, mPresenter.getCourseProject(), mPresenter.getTaskItems(), mClassRoomId));
                addFragmentToMap(fragment);
            }
            fragmentNames.append(fragment.getClass().getSimpleName() + ",");
            fragmentList.add(fragment);
        }
        LogUtils.d(fragmentNames.toString());
        return fragmentList;
    }

    /**
     * One entry per class name; adding a second instance of a class replaces the first.
     */
    private void addFragmentToMap(Fragment fragment) {
        fragmentMap.put(fragment.getClass().getName(), fragment);
    }

    private Fragment getFragmentForMap(String className) {
        return fragmentMap.get(className);
    }

    private List<String> initFragmentTitleList(List<CourseStudyTabEnum> tabEnums) {
        List<String> fragmentTitles = new ArrayList<>();
        for (CourseStudyTabEnum tabEnum : tabEnums) {
            fragmentTitles.add(tabEnum.getTitle());
        }
        return fragmentTitles;
    }

    /**
     * Stores the trial task under the tv_immediate_learn tag key, which the learn button checks
     * before anything else.
     */
    @Override
    public void initTrialTask(CourseTaskBean tryLookTask) {
        setPlayLayoutVisible(true);
        mIncludeLeftContentBinding.tvLatestTaskTitle.setText(tryLookTask.title);
        mIncludeLeftContentBinding.tvImmediateLearn.setText(R.string.start_learn_trial_task);
        mIncludeLeftContentBinding.tvImmediateLearn.setBackgroundResource(R.drawable.bg_trial_learned);
        mIncludeLeftContentBinding.tvImmediateLearn.setTag(R.id.tv_immediate_learn, tryLookTask);
    }

    /**
     * The button reads "first task" only when isFirstTask is true and the task has no result yet.
     * The title changes only for published tasks. A missing task or id 0 switches to the finished
     * state and clears the plain tag, so the learn button does nothing.
     */
    public void initNextTask(CourseTaskBean nextTask, boolean isFirstTask) {
        setPlayLayoutVisible(true);
        if (nextTask != null && nextTask.id != 0) {
            mIncludeLeftContentBinding.tvImmediateLearn.setText(isFirstTask && nextTask.result == null ?
                    R.string.start_learn_first_task : R.string.start_learn_next_task);
            if (StringUtils.equals(nextTask.status, "published")) {
                mIncludeLeftContentBinding.tvLatestTaskTitle.setText(nextTask.title);
            }
            mIncludeLeftContentBinding.tvImmediateLearn.setBackgroundResource(R.drawable.bg_latest_learned);
            mIncludeLeftContentBinding.tvImmediateLearn.setTag(nextTask);
            mIncludeLeftContentBinding.tvFinishTask.setTag(nextTask);
        } else {
            mIncludeLeftContentBinding.tvLatestTaskTitle.setVisibility(View.GONE);
            mIncludeLeftContentBinding.tvImmediateLearn.setText(R.string.already_finish);
            mIncludeLeftContentBinding.tvImmediateLearn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mIncludeLeftContentBinding.tvImmediateLearn.setTag(null);
        }
    }

    /**
     * Passing null removes the gate so the learn actions go straight to the presenter.
     */
    @Override
    public void setShowDialog(AccessHelpDialog dialog) {
        this.mAccessHelperDialog = dialog;
    }

    /**
     * The cover play layout shows only when asked and no player fragment is in task_container.
     */
    @Override
    public void setPlayLayoutVisible(boolean isVisible) {
        mIncludeLeftContentBinding.rlPlayLayout.setVisibility(isVisible && !isPlaying() ? View.VISIBLE : View.GONE);
    }

    public IVideoPlayerFragment getVideoPlayerFragment() {
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_VIDEO_TAG) != null
                && getSupportFragmentManager().findFragmentByTag(FRAGMENT_VIDEO_TAG) instanceof IVideoPlayerFragment) {
            return (IVideoPlayerFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_VIDEO_TAG);
        }
        return null;
    }

    /**
     * Counts a tagged player fragment as playing even when it is paused; isVideoPlaying asks the
     * player itself.
     */
    private boolean isPlaying() {
        return getSupportFragmentManager().findFragmentByTag(FRAGMENT_VIDEO_TAG) != null
                || getSupportFragmentManager().findFragmentByTag(FRAGMENT_AUDIO_TAG) != null;
    }

    private boolean isVideoPlaying() {
        IVideoPlayerFragment fragment = getVideoPlayerFragment();
        if (fragment != null) {
            return fragment.isPlaying();
        }
        return false;
    }

    /**
     * The finish button applies to media tasks and PPT tasks only.
     */
    private boolean isShowTaskFinishButton(CourseTaskBean courseTask) {
        return courseTask.isMediaType() || StringUtils.equals(courseTask.type, "ppt");
    }

    public void setTaskFinishButtonVisibility(CourseTaskBean courseTask, boolean isVisibility) {
        mIncludeLeftContentBinding.tvFinishTask.setVisibility((isVisibility && isShowTaskFinishButton(courseTask)) ? View.VISIBLE : View.GONE);
    }

    /**
     * A finished task shows the finished icon, background and label. Otherwise the label depends
     * on the course's enableFinish, as in showCover.
     */
    public void setTaskFinishButtonBackground(CourseTaskBean courseTask) {
        if (courseTask != null && courseTask.isFinished()) {
            mIncludeLeftContentBinding.tvFinishTask.setCompoundDrawablesWithIntrinsicBounds(R.drawable.task_finish_left_icon, 0, 0, 0);
            mIncludeLeftContentBinding.tvFinishTask.setBackground(getResources().getDrawable(R.drawable.task_finish_button_bg));
            mIncludeLeftContentBinding.tvFinishTask.setText(getResources().getString(R.string.label_task_already_learn));
        } else {
            mIncludeLeftContentBinding.tvFinishTask.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mIncludeLeftContentBinding.tvFinishTask.setBackground(getResources().getDrawable(R.drawable.task_unfinish_button_bg));
            mIncludeLeftContentBinding.tvFinishTask.setText(mPresenter.getCourseProject().enableFinish == 1 ? getResources().getString(R.string.label_task_already_learn)
                    : getResources().getString(R.string.label_fask_finish_status_complate));
        }
    }

    @Override
    public void launchLoginActivity() {
        LoginActivity.startLogin(this);
    }

    /**
     * Requires login before opening the VIP market for the given level.
     */
    @Override
    public void launchVipListWeb(int vipId) {
        if (!UserHelper.isLoginOrTarget(this)) {
            return;
        }
        VIPMarketActivity.launch(this, vipId);
    }

    //试学任务
    private void learnTrialTask(CourseTaskBean courseTask, CourseProject courseProject) {//试学
        mCurrentTask = courseTask;
        mQuestionMarkers.clear();
        hideStudyStatusView();
        setAppBarExpandedEnable(true);
        setPlayLayoutVisible(false);
        mIncludeLeftContentBinding.tvFinishTask.setVisibility(View.GONE);
        setAudioDocView(false);
        setAudioModeVisibility(false, courseTask);
        resetQuestionMarkerView();
        clearTaskFragment();
        mLessonLearnTaskHelper = learnTaskHelperBuilder.setCourseTaskBean(courseTask).build()
                .setOnLearnTaskEventListener(new SimpleOnLearnTaskEventListener() {
                    @Override
                    public boolean onLoadCloudAudioFragment(CourseTaskBean task, LessonItemBean lessonItem) {
                        mCurrentLessonItem = lessonItem;
                        loadCloudAudioFragment(task, lessonItem);
                        return true;
                    }

                    @Override
                    public boolean onLoadCloudVideoFragment(CourseTaskBean task, LessonItemBean lessonItem) {
                        mCurrentLessonItem = lessonItem;
                        mIncludeLeftContentBinding.appBar.setExpanded(true);
                        if (isAudioMode()) {
                            loadCloudAudioFragment(task, lessonItem);
                        } else {
                            loadCloudVideoFragment(task, lessonItem);
                        }
                        return true;
                    }
                });
        mLessonLearnTaskHelper.learnTask();
    }

    @Override
    public void learnTask(final CourseTaskBean courseTask, final CourseProject courseProject, Member mMember,
                          List<QuestionMarker> questionMarkers) {
        // Starts a task the user may learn. The markers come from the presenter, and the view is
        // reset before the helper loads the right content type through the callbacks below.
        mCurrentTask = courseTask;
        mQuestionMarkers = questionMarkers;

        hideStudyStatusView();
        setAppBarExpandedEnable(true);
        mIncludeLeftContentBinding.tvFinishTask.setTag(courseTask);
        setPlayLayoutVisible(false);
        setTaskFinishButtonVisibility(mCurrentTask, true);
        setAudioDocView(false);
        // The audio icon is reset unless audio mode is on and the new task is a video, so audio
        // mode carries over between videos.
        if (!(isAudioMode() && StringUtils.equals(mCurrentTask.type, "video"))) {
            setAudioModeView(courseTask);
        }
        resetQuestionMarkerView();
        clearTaskFragment();
        mLessonLearnTaskHelper = learnTaskHelperBuilder.setCourseTaskBean(courseTask).build()
                .setOnLearnTaskEventListener(new SimpleOnLearnTaskEventListener() {
                    // Each handled task refreshes the finish button look when that task type shows
                    // it.
                    @Override
                    public boolean onHandleTaskType(CourseTaskBean task) {
                        if (isShowTaskFinishButton(task)) {
                            setTaskFinishButtonBackground(task);
                        }
                        return super.onHandleTaskType(task);
                    }

                    @Override
                    public boolean onLoadCloudAudioFragment(CourseTaskBean task, LessonItemBean lessonItem) {
                        mCurrentLessonItem = lessonItem;
                        mIncludeLeftContentBinding.appBar.setExpanded(true);
                        loadCloudAudioFragment(task, lessonItem);
                        return true;
                    }

                    @Override
                    public boolean onLoadCloudVideoFragment(CourseTaskBean task, LessonItemBean lessonItem) {
                        mCurrentLessonItem = lessonItem;
                        mIncludeLeftContentBinding.appBar.setExpanded(true);
                        // Markers need the video player, so a video task with markers loads video
                        // even in audio mode and deselects the audio icon. Marker state is then
                        // applied whether or not the list is empty.
                        if (CollectionUtils.isEmpty(mQuestionMarkers)) {
                            if (isAudioMode()) {
                                loadCloudAudioFragment(task, lessonItem);
                            } else {
                                loadCloudVideoFragment(task, lessonItem);
                            }
                        } else {
                            loadCloudVideoFragment(task, lessonItem);
                            selectIcAudioView(false);
                        }
                        initQuestionMarkersView(mQuestionMarkers);
                        return true;
                    }

                    @Override
                    public boolean onShowLiveReplayListPage(ArrayList<String> replays, List<JsonObject> replayRess) {
                        showLiveReplayListPage(replays, replayRess);
                        return true;
                    }

                    @Override
                    public boolean onShowPPTPage(Bundle taskInfo) {
                        mIncludeLeftContentBinding.appBar.setExpanded(true);
                        loadPPTFragment(taskInfo);
                        return true;
                    }
                });
        mLessonLearnTaskHelper.learnTask();
    }

    /**
     * PPT replaces whatever is in task_container under the ppt tag.
     */
    private void loadPPTFragment(Bundle taskInfo) {
        PPTPlayFragment pptPlayFragment = new PPTPlayFragment();
        pptPlayFragment.setArguments(taskInfo);
        FragmentUtils.replace(getSupportFragmentManager(), pptPlayFragment, R.id.task_container, FRAGMENT_PPT_TAG);
    }

    /**
     * Enabled means the toolbar scrolls away and snaps; disabled clears the flags so the toolbar
     * stays fixed while an overlay page is up.
     */
    private void setAppBarExpandedEnable(boolean isExpanded) {
        if (isExpanded) {
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mIncludeLeftContentBinding.toolbarLayout.getLayoutParams();
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            mIncludeLeftContentBinding.toolbarLayout.setLayoutParams(layoutParams);
        } else {
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mIncludeLeftContentBinding.toolbarLayout.getLayoutParams();
            layoutParams.setScrollFlags(0);
            mIncludeLeftContentBinding.toolbarLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * The document icon shows only for audio tasks, and only when asked.
     */
    private void setAudioDocView(boolean isVisiblity) {
        mIncludeLeftContentBinding.iconDoc.setVisibility(isVisiblity && mCurrentTask != null && StringUtils.equals(mCurrentTask.type, "audio") ? View.VISIBLE : View.GONE);
    }

    /**
     * When version check 17 passes, the course's goods page opens; otherwise the older course set
     * page.
     */
    @Override
    public void launchCourseSet(int courseSetId, int courseId) {
        if (CompatibleUtils.isSupportVersion(17)) {
            GoodsActivity.launch(getContext(), mPresenter.getCourseProject().getGoodsId(), mPresenter.getCourseProject().getSpecsId());
        } else {
            CourseSetActivity.launch(this, courseSetId, courseId, "learn");
        }
    }

    @Override
    public void launchClassroom(int goodsId, int goodsSpecsId) {
        GoodsActivity.launch(this, goodsId, goodsSpecsId);
    }

    @Override
    public void showError() {

    }

    /**
     * In full screen, Back only leaves full screen. Otherwise scrolling is re-enabled and default
     * handling pops an overlay page or closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mIsFullScreen) {
            fullScreen();
        } else {
            setAppBarExpandedEnable(true);
            super.onBackPressed();
        }
    }

    private void loadCloudVideoFragment(final CourseTaskBean courseTask, LessonItemBean lessonItemBean) {
        // A joined user whose remaining time parses to 0 or less, for example "0", gets a toast
        // and nothing loads.
        if (isJoin() && lessonItemBean.remainTime != null && Integer.parseInt(lessonItemBean.remainTime) <= 0) {
            ToastUtils.showShort(getResources().getString(R.string.lesson_had_reached_hint));
            return;
        }
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // One-element array so the dialog lambdas can assign the fragment while the captured
        // variable stays effectively final.
        final IVideoPlayerFragment[] videoFragment = new IVideoPlayerFragment[1];
        // A cached lesson outside audio mode loads directly with source value -1, skipping the
        // network prompt.
        if (!isAudioMode() && mPresenter.getCachedLesson(mCurrentTask.id) != null) {
            //缓存中直接添加
            videoFragment[0] = LessonLearnTaskHelper.createLessonVideoFragment(courseTask, lessonItemBean,
                    mPresenter.getCourseProject(), isJoin(), -1, false, mIsFullScreen, isShowPlayerEnterPipView(), mIsPictureInPicture);
            transaction.replace(R.id.task_container, (Fragment) videoFragment[0], FRAGMENT_VIDEO_TAG);
            transaction.commitAllowingStateLoss();
        } else {
            //添加视频提示框
            if (!AppUtil.isWiFiConnect(this) && !mAppService.isWatchVideoByGPRSEnabled()) {
                if (StringUtils.equals("1", mPresenter.getCourseProject().isAudioOn) && !isAudioMode()) {
                    ESPlayerModeDialog.newInstance()
                            .setVideoClickListener(dialog -> {
                                dialog.dismiss();
                                selectIcAudioView(false);
                                videoFragment[0] = LessonLearnTaskHelper.createLessonVideoFragment(courseTask, lessonItemBean,
                                        mPresenter.getCourseProject(), isJoin(), 1, isAudioMode(), mIsFullScreen, isShowPlayerEnterPipView(), mIsPictureInPicture);
                                transaction.replace(R.id.task_container, (Fragment) videoFragment[0], FRAGMENT_VIDEO_TAG);
                                transaction.commitAllowingStateLoss();
                            })
                            .setAudioClickListener(dialog -> {
                                dialog.dismiss();
                                selectIcAudioView(true);
                                videoFragment[0] = LessonLearnTaskHelper.createLessonVideoFragment(courseTask, lessonItemBean,
                                        mPresenter.getCourseProject(), isJoin(), 1, isAudioMode(), mIsFullScreen, isShowPlayerEnterPipView(), mIsPictureInPicture);
                                transaction.replace(R.id.task_container, (Fragment) videoFragment[0], FRAGMENT_VIDEO_TAG);
                                transaction.commitAllowingStateLoss();
                            })
                            .setCancelClickListener(DialogFragment::dismiss)
                            .show(getSupportFragmentManager(), "ESPlayerModeDialog");
                } else {
                    ESAlertDialog.newInstance(null, getString(R.string.play_with_4g_info), getString(R.string.goon), getString(R.string.cancel))
                            .setConfirmListener(dialog -> {
                                dialog.dismiss();
                                videoFragment[0] = LessonLearnTaskHelper.createLessonVideoFragment(courseTask, lessonItemBean,
                                        mPresenter.getCourseProject(), isJoin(), 1, isAudioMode(), mIsFullScreen, isShowPlayerEnterPipView(), mIsPictureInPicture);
                                transaction.replace(R.id.task_container, (Fragment) videoFragment[0], FRAGMENT_VIDEO_TAG);
                                transaction.commitAllowingStateLoss();
                            })
                            .setCancelListener(DialogFragment::dismiss)
                            .show(getSupportFragmentManager(), "ESAlertDialog");
                }
            } else if (!AppUtil.isWiFiConnect(this) && mAppService.isWatchVideoByGPRSEnabled()) {
                // Mobile data with playback allowed passes 1, and Wi-Fi passes 0.
                videoFragment[0] = LessonLearnTaskHelper.createLessonVideoFragment(courseTask, lessonItemBean,
                        mPresenter.getCourseProject(), isJoin(), 1, isAudioMode(), mIsFullScreen, isShowPlayerEnterPipView(), mIsPictureInPicture);
            } else {
                videoFragment[0] = LessonLearnTaskHelper.createLessonVideoFragment(courseTask, lessonItemBean,
                        mPresenter.getCourseProject(), isJoin(), 0, isAudioMode(), mIsFullScreen, isShowPlayerEnterPipView(), mIsPictureInPicture);
            }
            if (videoFragment[0] != null) {
                // The media session is told it is playing only when playWhenReady is true and the
                // player is ready.
                videoFragment[0].setPlayerCallback(new ICloudPlayCallback() {
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        updatePlaybackState(playWhenReady && playbackState == Player.STATE_READY);
                    }
                });
                transaction.replace(R.id.task_container, (Fragment) videoFragment[0], FRAGMENT_VIDEO_TAG);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    private boolean isShowPlayerEnterPipView() {
        return AppUtil.isSupportPictureInPicture(this) && CollectionUtils.isEmpty(mQuestionMarkers);
    }

    /**
     * Same network rules as video, without the cache path or mode choice. The document icon is
     * turned on first.
     */
    private void loadCloudAudioFragment(final CourseTaskBean courseTask, final LessonItemBean lessonItemBean) {
        setAudioDocView(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final IAudioPlayerFragment[] audioFragment = new IAudioPlayerFragment[1];
        //添加音频消耗提示框
        if (!AppUtil.isWiFiConnect(this) && !mAppService.isWatchVideoByGPRSEnabled()) {
            ESAlertDialog.newInstance(null, getString(R.string.play_with_4g_info), getString(R.string.goon), getString(R.string.cancel))
                    .setConfirmListener(dialog -> {
                        dialog.dismiss();
                        audioFragment[0] = LessonLearnTaskHelper.createLessonAudioFragment(mCourseCoverImageUrl, mPresenter.isJoin(),
                                lessonItemBean, courseTask, mPresenter.getCourseProject(), 1, mIsFullScreen);
                        transaction.replace(R.id.task_container, (Fragment) audioFragment[0], FRAGMENT_AUDIO_TAG);
                        transaction.commitAllowingStateLoss();
                    })
                    .setCancelListener(DialogFragment::dismiss)
                    .show(getSupportFragmentManager(), "ESAlertDialog");
        } else if (!AppUtil.isWiFiConnect(this) && mAppService.isWatchVideoByGPRSEnabled()) {
            audioFragment[0] = LessonLearnTaskHelper.createLessonAudioFragment(mCourseCoverImageUrl, mPresenter.isJoin(),
                    lessonItemBean, courseTask, mPresenter.getCourseProject(), 1, mIsFullScreen);
        } else {
            audioFragment[0] = LessonLearnTaskHelper.createLessonAudioFragment(mCourseCoverImageUrl, mPresenter.isJoin(),
                    lessonItemBean, courseTask, mPresenter.getCourseProject(), 0, mIsFullScreen);
        }
        if (audioFragment[0] != null) {
            transaction.replace(R.id.task_container, (Fragment) audioFragment[0], FRAGMENT_AUDIO_TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Stops as a user pause and keeps the player fragment.
     */
    public void stopPlay() {
        stopPlay(false);
    }

    public void stopPlay(boolean isRemove) {
        pausePlay(isRemove, true);
    }

    /**
     * Pauses whichever player is present. Only the video player is removed when isRemove is true,
     * which also posts type 51. isUserPause is passed through to both players.
     */
    public void pausePlay(boolean isRemove, boolean isUserPause) {
        IVideoPlayerFragment videoFragment = (IVideoPlayerFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_VIDEO_TAG);
        if (videoFragment != null) {
            videoFragment.pause(isUserPause);
            if (isRemove) {
                getSupportFragmentManager().beginTransaction().remove((Fragment) videoFragment).commitAllowingStateLoss();
                EventBus.getDefault().post(new MessageEvent<>(51));
            }
        }

        IAudioPlayerFragment audioFragment = (IAudioPlayerFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_AUDIO_TAG);
        if (audioFragment != null) {
            audioFragment.pause(isUserPause);
        }
    }

    public void continuePlay() {
        IVideoPlayerFragment videoFragment = (IVideoPlayerFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_VIDEO_TAG);
        if (videoFragment != null) {
            videoFragment.continuePlay();
        }

        IAudioPlayerFragment audioFragment = (IAudioPlayerFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_AUDIO_TAG);
        if (audioFragment != null) {
            audioFragment.continuePlay();
        }
    }

    /**
     * Inverts the flag: allowing seeks turns off the player's block on seeking forward.
     */
    public void setVideoSeekEnable(boolean isSeekEnable) {
        IVideoPlayerFragment videoFragment = (IVideoPlayerFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_VIDEO_TAG);
        if (videoFragment != null) {
            videoFragment.setSeekToDropForwardEnable(!isSeekEnable);
        }
    }

    /**
     * Takes seconds and passes milliseconds, so 90 becomes 90000.
     */
    public void setPlayLastPosition(int position) {
        IVideoPlayerFragment videoFragment = (IVideoPlayerFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_VIDEO_TAG);
        if (videoFragment != null) {
            videoFragment.setPlayLastPosition(position * 1000);
        }
    }

    public void resumeVideoPlay() {
        IVideoPlayerFragment videoFragment = (IVideoPlayerFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_VIDEO_TAG);
        if (videoFragment != null) {
            videoFragment.play();
        }
    }

    /**
     * The player is paused and its service released before the fragment is removed; an empty
     * container is left alone.
     */
    public void clearTaskFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.task_container);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof IAudioPlayerFragment) {
            IAudioPlayerFragment audioFragment = (IAudioPlayerFragment) fragment;
            audioFragment.pause();
            audioFragment.destoryService();
        }
        if (fragment instanceof IVideoPlayerFragment) {
            IVideoPlayerFragment videoPlayerFragment = (IVideoPlayerFragment) fragment;
            videoPlayerFragment.pause();
            videoPlayerFragment.destoryService();
        }
        transaction.remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Shown only when the event, current task, presenter and course are all present.
     */
    private void showTaskFinishDialog(TaskEvent taskEvent) {
        if (taskEvent == null || mCurrentTask == null || mPresenter == null || mPresenter.getCourseProject() == null) {
            return;
        }
        TaskFinishDialog.newInstance(taskEvent, mCurrentTask, mPresenter.getCourseProject())
                .show(getSupportFragmentManager());
    }

    /**
     * 进入画中画模式
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void checkEnterPiPMode() {
        // Already in picture-in-picture means nothing more is done. The media session is set up
        // before entering, so system controls are live in the small window.
        if (isInPictureInPictureMode()) {
            return;
        }
        initializeMediaSession();
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        int width = mIncludeLeftContentBinding.flPlayerContainer.getWidth();
        int height = mIncludeLeftContentBinding.flPlayerContainer.getHeight();
        // The aspect ratio is the player's current size, for example 1080 by 608. It is skipped
        // while the view is unmeasured, because a Rational with zero would be invalid.
        if (width != 0 && height != 0) {
            Rational aspectRatio = new Rational(width, height);
            builder.setAspectRatio(aspectRatio);//设置长宽比
        }
        if (!enterPictureInPictureMode(builder.build())) {
            showToast("画中画启动失败!");
        }
    }

    /**
     * Creates the session once and connects it as this activity's media controller with empty
     * metadata. It then starts the video if paused and publishes the resulting state.
     */
    private void initializeMediaSession() {
        if (mSession != null) {
            return;
        }
        mSession = new MediaSessionCompat(this, TAG);
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mSession.setActive(true);
        MediaControllerCompat.setMediaController(this, mSession.getController());
        mSession.setMetadata(new MediaMetadataCompat.Builder().build());
        mSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                super.onPlay();
                // Play and skip are ignored while markers exist so picture-in-picture controls
                // cannot bypass quiz points; pause is always honoured.
                if (!CollectionUtils.isEmpty(mQuestionMarkers)) {
                    return;
                }
                IVideoPlayerFragment videoFragment = getVideoPlayerFragment();
                if (videoFragment != null && !videoFragment.isPlaying()) {
                    videoFragment.play();
                }
            }

            @Override
            public void onPause() {
                super.onPause();
                IVideoPlayerFragment videoFragment = getVideoPlayerFragment();
                if (videoFragment != null && videoFragment.isPlaying()) {
                    videoFragment.pause();
                }
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                if (!CollectionUtils.isEmpty(mQuestionMarkers)) {
                    return;
                }
                IVideoPlayerFragment videoFragment = getVideoPlayerFragment();
                if (videoFragment != null) {
                    videoFragment.setSeekDuration(-10);
                }
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                if (!CollectionUtils.isEmpty(mQuestionMarkers)) {
                    return;
                }
                IVideoPlayerFragment videoFragment = getVideoPlayerFragment();
                if (videoFragment != null) {
                    videoFragment.setSeekDuration(10);
                }
            }
        });
        IVideoPlayerFragment videoFragment = getVideoPlayerFragment();
        if (videoFragment != null && !videoFragment.isPlaying()) {
            videoFragment.play();
        }
        updatePlaybackState(videoFragment != null && videoFragment.isPlaying());
    }

    /**
     * Maps the boolean to playing or paused with the fixed action set.
     */
    private void updatePlaybackState(boolean isPlaying) {
        updatePlaybackState(isPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, MEDIA_ACTIONS, 0, 0);
    }

    /**
     * Updates the playback state with the given state and actions.
     *
     * @param state            The playback state defined in {@link android.support.v4.media.session.PlaybackStateCompat}.
     * @param supportedActions The current supported playback actions.
     * @param currentPos       The current playback position.
     * @param activeId         The active item id in the queue.
     */
    private void updatePlaybackState(int state, long supportedActions, int currentPos,
                                     int activeId) {
        // A no-op until the session exists. The position is reported as given and the speed is
        // fixed at 1.0.
        if (mSession != null) {
            PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder()
                    .setActions(supportedActions)
                    .setActiveQueueItemId(activeId)
                    .setState(state, currentPos, 1.0f);
            mSession.setPlaybackState(playbackStateBuilder.build());
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public boolean isInPictureInPictureMode() {
        // Returns false where picture-in-picture is not supported, so callers never rely on the
        // framework answer there.
        return AppUtil.isSupportPictureInPicture(this) && super.isInPictureInPictureMode();
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public boolean enterPictureInPictureMode(@NonNull PictureInPictureParams params) {
        // Set before asking the framework so the mode is already known when the configuration
        // callbacks arrive.
        mIsPictureInPicture = true;
        return super.enterPictureInPictureMode(params);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Leaving picture-in-picture while stopped means the small window was closed, so the
        // screen finishes instead of restoring.
        if (isStop && !isInPictureInPictureMode) {
            finish();
            return;
        }
        // The player learns the new mode and autoplays after returning to full size. The layout is
        // redone after 100 ms.
        mIsPictureInPicture = isInPictureInPictureMode;
        IVideoPlayerFragment videoPlayer = getVideoPlayerFragment();
        if (videoPlayer != null) {
            videoPlayer.setPictureInPictureMode(isInPictureInPictureMode);
            if (!isInPictureInPictureMode) {
                videoPlayer.setAutoPlay(true);
            }
        }
        postDelayed(this::setFullScreenPlayView, 100);
    }

    /**
     * Registers this screen under its course id while visible, and onStop removes it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isStop = false;
        //添加该 activity
        PIPManager.INSTANCE.addActivity(mCourseProjectId, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        //移除该 activity
        PIPManager.INSTANCE.removeActivity(mCourseProjectId);
    }

    /**
     * Sticky messages. Type 3 is consumed and reloads course data. Type 7 clears all sticky events
     * and learns the carried task. Type 9 syncs the user. Types 13 and 14 hide or show the video
     * top bar and marker icon.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyMessage(MessageEvent messageEvent) {
        if (messageEvent.getType() == 3) {
            EventBus.getDefault().removeStickyEvent(messageEvent);
            if (mPresenter != null) {
                mPresenter.subscribe();
            }
        } else if (messageEvent.getType() == 7) {
            EventBus.getDefault().removeAllStickyEvents();
            CourseTaskBean task = (CourseTaskBean) messageEvent.getMessageBody();
            learnNextTask(task);
        } else if (messageEvent.getType() == 9) {//验证入群
            mPresenter.syncLoginUserInfo();
        } else if (messageEvent.getType() == 13) {//切换到画板
            mIncludeLeftContentBinding.llVideoTopBar.setVisibility(View.GONE);
            setQuestionMarkerRecordViewVisible(false);
        } else if (messageEvent.getType() == 14) {//退出画板
            mIncludeLeftContentBinding.llVideoTopBar.setVisibility(View.VISIBLE);
            setQuestionMarkerRecordViewVisible(true);
        }
    }

    /**
     * Type 34 shows the back-to-study bar unless in full screen, and type 35 hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackStudyVisible(MessageEvent messageEvent) {
        if (messageEvent.getType() == 34) {
            if (!mIsFullScreen) {
                getBinding().llBackStudy.getRoot().setVisibility(View.VISIBLE);
            }
        } else if (messageEvent.getType() == 35) {
            getBinding().llBackStudy.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveMessage(MessageEvent messageEvent) {
        // A trial starts when no member user is loaded and the task is free. It also starts for a
        // non-free task when the course allows try-look and the task is a cloud-stored video.
        // Otherwise a stored gate gives free tasks a trial and shows the dialog for others, and
        // with no gate the presenter learns the task. For example, a logged-out user picking a
        // non-free cloud video in a try-look course gets a trial.
        if (messageEvent.getType() == 1) {//观测任务切换
            CourseTaskBean courseTaskBean = (CourseTaskBean) messageEvent.getMessageBody();
            if (messageEvent.getType() == 1) {
                if (mPresenter.getCourseMember() != null && mPresenter.getCourseMember().user != null
                        || courseTaskBean.isFree != 1) {
                    if (mPresenter.getCourseMember() != null && mPresenter.getCourseMember().user != null ||
                            !(courseTaskBean.isFree == 0 && mPresenter.getCourseProject().tryLookable == 1
                                    && StringUtils.equals(courseTaskBean.type, "video")
                                    && StringUtils.equals("cloud", courseTaskBean.activity.mediaStorage))) {
                        if (mAccessHelperDialog != null && courseTaskBean.isFree == 1) {
                            learnTrialTask(courseTaskBean, mPresenter.getCourseProject());
                        } else {
                            if (mAccessHelperDialog != null) {
                                mAccessHelperDialog.show();
                            } else {
                                mPresenter.learnTask(courseTaskBean);
                            }
                        }
                    } else {
                        learnTrialTask(courseTaskBean, mPresenter.getCourseProject());//试学模式
                    }
                } else {
                    learnTrialTask(courseTaskBean, mPresenter.getCourseProject());
                }
            }
        } else if (messageEvent.getType() == 2) {
            // The body holds the next task at index 0 and the first-task flag at index 1.
            SparseArray<Object> messageBody = (SparseArray<Object>) messageEvent.getMessageBody();
            initNextTask((CourseTaskBean) messageBody.get(0), (boolean) messageBody.get(1));
        } else if (messageEvent.getType() == 5) {// 全屏事件
            fullScreen();
        } else if (messageEvent.getType() == 52) {
            // A denial pauses without counting as a user pause. The kick_previous reason offers
            // Continue and keeps the player, while any other reason clears the player and hides
            // Continue.
            TaskLearnControl control = (TaskLearnControl) messageEvent.getMessageBody();
            LogUtils.dTag("dbg123", control.toString());
            if (control.isAllowLearn()) {
                hideStudyStatusView();
            } else {
                pausePlay(false, false);
                if (control.getDenyReason() == TaskLearnControl.DenyReason.kick_previous) {
                    showStudyStatusView(true);
                } else {
                    showStudyStatusView(false);
                    clearTaskFragment();
                }
            }
        } else if (messageEvent.getType() == 17) {

            // Reloads course data, drops the gate dialog and, when the VIP market is in the back
            // stack, returns to it.
            mPresenter.subscribe();

            if (mAccessHelperDialog != null) {
                mAccessHelperDialog.dismissAllowingStateLoss();
                mAccessHelperDialog = null;
            }
            if (ActivityUtils.isActivityExistsInStack(VIPMarketActivity.class)) {
                com.weldemex.kuozhi.commonlib.utils.ActivityUtils.finishToActivity(VIPMarketActivity.class, true);
            }
        } else if (messageEvent.getType() == 64) {
            checkEnterPiPMode();
        } else if (messageEvent.getType() == 4) {
            if (messageEvent.getMessageBody() != null && messageEvent.getMessageBody() instanceof CourseTaskBean) {
                CourseTaskBean courseTask = (CourseTaskBean) messageEvent.getMessageBody();
                if (isShowTaskFinishButton(courseTask)) {
                    setTaskFinishButtonBackground(courseTask);
                }
            }
        } else if (messageEvent.getType() == 66) {
            // The task finish dialog is not shown in full screen or picture-in-picture.
            if (mIsFullScreen || isInPictureInPictureMode()) {
                return;
            }
            if (messageEvent.getMessageBody() != null && messageEvent.getMessageBody() instanceof TaskEvent) {
                showTaskFinishDialog((TaskEvent) messageEvent.getMessageBody());
            }
        } else if (messageEvent.getType() == 68) {
            clearTaskFragment();
        }
    }

    /**
     * The icon's selected state is the only store of audio mode.
     */
    private void selectIcAudioView(boolean isAudioMode) {
        mIncludeLeftContentBinding.iconAudio.setSelected(isAudioMode);
    }

    /**
     * Audio mode needs the icon both visible and selected, so hiding the icon also turns audio
     * mode off.
     */
    private boolean isAudioMode() {
        return mIncludeLeftContentBinding.iconAudio.getVisibility() == View.VISIBLE
                && mIncludeLeftContentBinding.iconAudio.isSelected();
    }

    /**
     * Audio mode is offered only for video tasks in courses with isAudioOn "1" and no markers.
     */
    private boolean isShowAudioModeView(CourseTaskBean courseTask) {
        return StringUtils.equals("1", mPresenter.getCourseProject().isAudioOn)
                && (courseTask != null && StringUtils.equals(courseTask.type, "video"))
                && CollectionUtils.isEmpty(mQuestionMarkers);
    }

    /**
     * Resets to video mode, then shows the icon if the task allows audio.
     */
    private void setAudioModeView(CourseTaskBean courseTask) {
        selectIcAudioView(false);
        setAudioModeVisibility(true, courseTask);
    }

    private void setAudioModeVisibility(boolean isVisibility, CourseTaskBean courseTask) {
        mIncludeLeftContentBinding.iconAudio.setVisibility(isVisibility && isShowAudioModeView(courseTask) ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false before the presenter exists.
     */
    public boolean isJoin() {
        if (mPresenter != null) {
            return mPresenter.isJoin();
        }
        return false;
    }


    @Override
    public void initJoinCourseLayout(String learnMode) {

    }

    @Override
    public void initLearnLayout(String learnMode) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    @Override
    public void showCacheButton(boolean isShow) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The sensor and players are stopped before super runs, and the task fragment is cleared
        // so player services are released. Then the session and fragment cache are dropped.
        if (mScreenOrientationSwitcher != null) {
            mScreenOrientationSwitcher.disable();
        }
        stopPlay();
        clearTaskFragment();
        if (mSession != null) {
            mSession.release();
            mSession = null;
        }
        super.onDestroy();
        fragmentMap.clear();
        checkAppStatus();
    }

    private void checkAppStatus() {
        // Calls setTopApp 100 ms later on the UI thread, using the base context.
        ViewUtils.runOnUiThreadDelayed(() -> AppUtils.setTopApp(getBaseContext()), 100);
    }

    @Override
    public void playNext(CourseTaskBean currentTask) {
        // Runs only when continuous play is on. It fetches the item list, finds the current task,
        // and then takes the first later item that is neither chapter nor unit. For example, with
        // chapter, task 5, unit, task 8 and current task 5, task 8 plays. A last task has no next
        // item, so nothing happens.
        if (!mSiteService.isContinuousPlay()) {
            return;
        }
        mTaskService.getCourseItems(mCourseProjectId, ApiTokenUtils.getToken())
                .subscribe(new SimpleSubscriber<List<CourseItemBean>>(mSubscriptions) {
                    @Override
                    public void onSuccess(List<CourseItemBean> courseItemBeans) {
                        int nextPlayTaskPosition = -1;
                        for (int i = 0; i < courseItemBeans.size(); i++) {
                            if (courseItemBeans.get(i).task != null && courseItemBeans.get(i).task.id == currentTask.id && i != courseItemBeans.size() - 1) {
                                nextPlayTaskPosition = i;
                                break;
                            }
                        }
                        if (nextPlayTaskPosition != -1) {
                            for (int i = nextPlayTaskPosition + 1; i < courseItemBeans.size(); i++) {
                                if (!StringUtils.equals(CourseItemType.CHAPTER.toString(), courseItemBeans.get(i).type) && !StringUtils.equals(CourseItemType.UNIT.toString(), courseItemBeans.get(i).type)) {
                                    CourseTaskBean task = courseItemBeans.get(i).task;
                                    // A next task of an unplayable type stops continuous play with
                                    // a toast.
                                    if (!checkPlayNextTaskType(task)) {
                                        showToast("连续播放已暂停");
                                        return;
                                    }
                                    learnNextTask(task);
                                    EventBus.getDefault().post(new MessageEvent<>(65));
                                    return;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * In picture-in-picture only video continues; otherwise video or audio.
     */
    private boolean checkPlayNextTaskType(CourseTaskBean task) {
        if (isInPictureInPictureMode()) {
            return StringUtils.equals(task.type, "video");
        }
        return StringUtils.equals(task.type, "video") || StringUtils.equals(task.type, "audio");
    }

    /**
     * Posts sticky type 4 and type 6 with the task. It then learns the task through the presenter
     * and marks the switch in the first TaskFragmentAllocation; with no such fragment, nothing is
     * learned.
     */
    public void learnNextTask(CourseTaskBean task) {
        EventBus.getDefault().postSticky(new MessageEvent<>(4));
        EventBus.getDefault().post(new MessageEvent<>(task, 6));
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TaskFragmentAllocation) {
                mPresenter.learnTask(task);
                ((TaskFragmentAllocation) fragment).finishTask(task);
                break;
            }
        }
    }

    //当前课程的所有题目
    @Override
    public void setQuestionMarkers(CourseTaskBean courseTaskBean, List<QuestionMarker> questionMarkers) {
        // Replaces the list without refreshing the marker views.
        mQuestionMarkers = questionMarkers;
    }

    /**
     * Applies the seek rule, starts at the earliest unanswered marker, builds a fresh quiz dialog
     * and updates the record icon, which still needs full screen. With markers, audio mode is
     * hidden, and in picture-in-picture autoplay is turned off with a toast.
     */
    private void initQuestionMarkersView(List<QuestionMarker> questionMarkers) {
        setVideoSeekEnable(QuestionMarker.getIsVideoSeekEnableByQuestionMarker(questionMarkers));//是否可以拖动
        setPlayLastPosition(getNextQuestionMarkerPosition());//微调位置
        initPlayQuestionDialog();//初始化弹题界面
        setQuestionMarkerRecordViewVisible(true);
        if (!CollectionUtils.isEmpty(questionMarkers)) {
            setAudioModeVisibility(false, mCurrentTask);
            IVideoPlayerFragment videoPlayerFragment = getVideoPlayerFragment();
            if (isInPictureInPictureMode()) {
                showToast("当前是弹题视频任务，需回到学习页学习");
                if (videoPlayerFragment != null) {
                    videoPlayerFragment.setAutoPlay(false);
                }
            }
        }
    }

    private void resetQuestionMarkerView() {
        setQuestionMarkerRecordViewVisible(false);
    }

    /**
     * Creates the quiz dialog on demand when a report arrives before any marker was shown.
     */
    @Override
    public void showQuestionMarkerReport(ItemReport questionMarkerReport) {
        if (mPlayQuestionDialog == null) {
            initPlayQuestionDialog();
        }
        mPlayQuestionDialog.setQuestionMarkerReport(questionMarkerReport);
    }

    @Override
    public void mediaProgressUpdating(int position) {
        // Only the first marker matching the position pauses playback and opens its quiz, so one
        // progress update opens at most one dialog.
        if (!isQuestionMarkerSupport()) {
            return;
        }
        if (mQuestionMarkers == null || mQuestionMarkers.size() == 0) {
            return;
        }
        for (QuestionMarker questionMarker : this.mQuestionMarkers) {
            if (questionMarker.isPlayQuestionMarkerByMediaPosition(position)) {
                stopPlay();
                showPlayQuestionDialog(questionMarker);
                break;
            }
        }
    }


    /**
     * Nothing happens without markers. The dialog is built once with a resume-on-close listener,
     * and it is not shown again while already added.
     */
    private void showQuestionMarkerRecord() {
        if (CollectionUtils.isEmpty(mQuestionMarkers)) {
            return;
        }
        if (mQuestionMarkerRecordDialog == null) {
            mQuestionMarkerRecordDialog = QuestionMarkerRecordDialog.newInstance()
                    .setDialogListener(dialog -> {
                        resumeVideoPlay();
                    });
        }
        mQuestionMarkerRecordDialog.setQuestionMarkers(mQuestionMarkers);
        if (mQuestionMarkerRecordDialog.isAdded()) {
            return;
        }
        mQuestionMarkerRecordDialog.show(getSupportFragmentManager(), "question_marker_dialog");
    }

    private void showPlayQuestionDialog(QuestionMarker questionMarker) {
        // Quizzes are skipped in picture-in-picture, where the dialog cannot be answered.
        if (mIsPictureInPicture) {
            return;
        }
        if (mPlayQuestionDialog == null) {
            initPlayQuestionDialog();
        }
        mPlayQuestionDialog.setQuestionMarker(questionMarker);
        mPlayQuestionDialog.setCourseTask(mCurrentTask);
        // The marker and task are updated even when the dialog is already showing, so it switches
        // to the new question without opening twice.
        if (mPlayQuestionDialog.isAdded()) {
            return;
        }
        mPlayQuestionDialog.show(getSupportFragmentManager(), "play_question_dialog");
    }

    private void initPlayQuestionDialog() {
        mPlayQuestionDialog = PlayQuestionDialog.newInstance()
                .setPlayQuestionListener(mPlayQuestionListener);
        mPlayQuestionDialog.setCourseTask(mCurrentTask);
    }

    /**
     * Confirmed answers go to the presenter. Dismissal drops the dialog, resumes the video, and
     * reapplies the seek rule and start position from the remaining unanswered markers.
     */
    private PlayQuestionDialog.PlayQuestionListener mPlayQuestionListener = new PlayQuestionDialog.PlayQuestionListener() {
        @Override
        public void confirmQuestionAnswer(PlayQuestionDialog dialog, CourseTaskBean courseTask, MarkerItemResponse markerItemResponse) {
            mPresenter.confirmQuestionAnswer(courseTask, markerItemResponse);
        }

        @Override
        public void dismissDialog(PlayQuestionDialog dialog) {
            dialog.dismiss();
            if (mPlayQuestionDialog != null) {
                mPlayQuestionDialog = null;
            }
            resumeVideoPlay();
            setVideoSeekEnable(QuestionMarker.getIsVideoSeekEnableByQuestionMarker(mQuestionMarkers));//是否可以拖动
            setPlayLastPosition(getNextQuestionMarkerPosition());//微调位置
        }
    };

    /**
     * Earliest second among unanswered markers, or 0 when there are none. For example, unanswered
     * markers at 120, 30 and 300 return 30.
     */
    public int getNextQuestionMarkerPosition() {
        if (CollectionUtils.isEmpty(mQuestionMarkers)) {
            return 0;
        }
        List<Integer> seconds = new ArrayList<>();
        for (QuestionMarker questionMarker : mQuestionMarkers) {
            if (questionMarker.isQuestionResponse()) {
                continue;
            }
            seconds.add(questionMarker.getSecond());
        }
        Collections.sort(seconds, new Comparator<Integer>() {
            @Override
            public int compare(Integer q1, Integer q2) {
                return q1.compareTo(q2);
            }
        });
        if (seconds.size() == 0) {
            return 0;
        }
        return seconds.get(0);
    }

    private void setQuestionMarkerRecordViewVisible(boolean isSupport) {
        // The caller's request alone is not enough: the version check, full screen and a non-empty
        // marker list must all hold too.
        isSupport = isSupport && isQuestionMarkerSupport() && mIsFullScreen && !CollectionUtils.isEmpty(mQuestionMarkers);
        mIncludeLeftContentBinding.ivQuestionMarker.setVisibility(isSupport ? View.VISIBLE : View.GONE);
    }

    private boolean isQuestionMarkerSupport() {
        // Markers are supported only when version check 13 passes.
        return CompatibleUtils.isSupportVersion(13);
    }

    @Override
    public int getCourseId() {
        return mCourseProjectId;
    }
}
