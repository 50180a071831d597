/*
 * Lists one course's lessons for caching and drives their downloads and deletions. The presenter,
 * built with the course id from the intent, loads the chapters into showCourseTasks, which
 * flattens them into the adapter. Tapping a cacheable lesson that is neither cached nor running
 * asks the presenter for course membership, and setCourseMember starts the download only for a
 * member. Progress returns as MessageEvents from LessonDownloadService and
 * LiveCloudDownloadService, each refreshing the row, the cached count and sometimes the free-space
 * text. In edit mode the user selects rows and deletes them through LessonDownloadManager.
 */
package com.weldemex.kuozhi.core.ui.study.download.v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.Member;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.bean.study.download.db.LiveCloudDownloadDB;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.databinding.ActivityCourseCacheManagerBinding;
import com.weldemex.kuozhi.core.module.user.service.UserServiceImpl;
import com.weldemex.kuozhi.core.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.core.ui.study.download.v1.DownloadManagerActivity;
import com.weldemex.kuozhi.core.ui.study.download.v2.adapter.CourseCacheManagerAdapter;
import com.weldemex.kuozhi.core.ui.study.download.v2.helper.LessonDownloadManager;
import com.weldemex.kuozhi.core.ui.study.download.v2.service.LessonDownloadService;
import com.weldemex.kuozhi.core.ui.study.download.v2.service.LiveCloudDownloadService;
import com.weldemex.kuozhi.core.ui.widget.StickyHeaderDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A course's lessons for offline use: tap a cacheable lesson to download it; in edit mode select
 * cached lessons and delete them.
 */
public class CourseCacheManagerActivity extends BaseActivity<ActivityCourseCacheManagerBinding, CourseCacheManagerContract.Presenter>
        implements CourseCacheManagerContract.View {

    private static final String COURSE_ID = "courseId";
    private static final String FROM_MINE = "fromMine";

    /**
     * The course whose lessons are shown; 0 if the intent carried none.
     */
    private int mCourseId;
    /**
     * Opened from my cache, which reloads when lessons are deleted here.
     */
    private boolean mFromMine;
    private CourseCacheManagerAdapter mAdapter;

    public static void toActivity(Context context, int courseId, boolean fromMine) {
        context.startActivity(new Intent(context, CourseCacheManagerActivity.class)
                .putExtra(COURSE_ID, courseId).putExtra(FROM_MINE, fromMine));
    }

    @Override
    protected void initIntentData(Intent intent) {
        mCourseId = intent.getIntExtra(COURSE_ID, 0);
        // A missing extra means the page was not opened from my cache, so no reload event is
        // posted after deletes.
        mFromMine = intent.getBooleanExtra(FROM_MINE, false);
    }

    @Override
    protected CourseCacheManagerContract.Presenter createPresenter() {
        return new CourseCacheManagerPresenter(this, mCourseId);
    }

    @Override
    protected void initView() {
        initToolBar(R.string.label_cache_manager);
        mAdapter = new CourseCacheManagerAdapter(this);
        RecyclerView list = getBinding().rvTasks;
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new StickyHeaderDecoration(mAdapter));
        list.setAdapter(mAdapter);
        // Click listeners are set when a row view attaches and removed when it detaches. The
        // position is read at click time, so a recycled view reports the row it shows at that
        // moment.
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(v -> onItemClick(list.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnClickListener(null);
            }
        });
        // toggleEditMode returns the new mode, which sets the button text and shows or hides the
        // edit bar.
        getBinding().tvEdit.setOnClickListener(v -> showEditMode(mAdapter.toggleEditMode()));
        getBinding().tvSelectAll.setOnClickListener(v -> {
            mAdapter.getSelectNum();
            mAdapter.selectAllItem();
            updateEditBar();
        });
        getBinding().tvDelete.setOnClickListener(v -> deleteSelected());
    }

    private void onItemClick(int position) {
        // A view being removed has no adapter position, so the click is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        CourseItemBean item = mAdapter.getItem(position);
        // Unit headers carry no task and some lessons cannot be cached; taps on those do nothing
        // in either mode.
        if (item.task == null || !item.supportCache) {
            return;
        }
        if (mAdapter.isEditMode()) {
            mAdapter.selectItem(position);
            updateEditBar();
        } else if (!isCachedOrRunning(item.task)) {
            mPresenter.getCourseMember(mCourseId, item.task.id);
        }
    }

    private static boolean isCachedOrRunning(CourseTaskBean task) {
        // Live replays are judged only by their live task state. Other lessons use the service
        // status, falling back to the stored row when the service has not run the lesson: status
        // -1 with a stored row of status 1 counts as cached.
        if (task.isLiveCloudTaskCanBeDownload()) {
            return task.liveTask != null && (task.liveTask.isPending() || task.liveTask.isDownloading() || task.liveTask.isCompleted());
        }
        LessonDownloadService service = LessonDownloadService.getService();
        int status = service == null ? -1 : service.getTaskStatus(task.id);
        return status == 1 || status == 2 || status == 3 || (status == -1 && task.m3u8Model != null && task.m3u8Model.status == 1);
    }

    private void showEditMode(boolean edit) {
        getBinding().tvEdit.setText(edit ? R.string.label_cache_edit_done : R.string.label_cache_edit);
        getBinding().llEdit.setVisibility(edit ? View.VISIBLE : View.GONE);
        updateEditBar();
    }

    private void updateEditBar() {
        Point num = mAdapter.getSelectNum();
        // The button offers "deselect all" only when the adapter reports all selected and the
        // point's x is above zero. The delete label shows the y count.
        getBinding().tvSelectAll.setText(mAdapter.isAllSelect && num.x > 0 ? R.string.label_deselect_all : R.string.label_select_all);
        getBinding().tvDelete.setText(getString(R.string.label_delete_count, num.y));
    }

    private void deleteSelected() {
        int userId = new UserServiceImpl().getUserInfo().id;
        for (CourseItemBean item : mAdapter.getData()) {
            if (item.isSelected) {
                // After the files and rows are deleted, the task's in-memory state is cleared so
                // the row shows as uncached without a reload.
                LessonDownloadManager.deleteLesson(item.task, userId);
                item.task.m3u8Model = null;
                item.task.liveTask = null;
                item.task.fileSize = 0;
                item.isSelected = false;
            }
        }
        // Both the adapter and the bar leave edit mode before the counts and free space are
        // refreshed.
        mAdapter.showEditMode(false);
        showEditMode(false);
        updateCacheNum();
        mPresenter.getFreeSpaceInfo();
        if (mFromMine) {
            // DownloadManagerActivity reloads its list when it receives this event.
            EventBus.getDefault().post(new MessageEvent<>(DownloadManagerActivity.DELETE_VIDEO_CACHE));
        }
    }

    /**
     * Cacheable lessons, and those with a download of their own.
     */
    private void updateCacheNum() {
        int cacheNum = 0;
        int cachedNum = 0;
        for (CourseItemBean item : mAdapter.getData()) {
            if (item.supportCache && item.task != null) {
                cacheNum++;
                // canSelect decides what counts as cached. With 10 cacheable lessons, 4 of them
                // selectable, the label gets 4 and 10.
                cachedNum += item.canSelect() ? 1 : 0;
            }
        }
        getBinding().tvCacheNum.setText(getString(R.string.label_cache_count, cachedNum, cacheNum));
    }

    @Override
    public CourseCacheManagerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void updateListViewItemStatus(int position, DownloadTaskDbModel taskDbModel) {
        // The task id is found from the position, so the position must be a row that has a task.
        mAdapter.updateDownloadStatus(mAdapter.getItem(position).task.id, taskDbModel);
        updateCacheNum();
    }

    @Override
    public void updateFreeSpaceInfo(String info) {
        getBinding().tvFreeSpace.setText(info);
    }

    @Override
    public void showCourseTasks(Map<CourseItemBean, List<CourseItemBean>> listMap) {
        List<CourseItemBean> rows = new ArrayList<>();
        // Only the map's values become rows; its keys are not added. Chapters follow the map's
        // iteration order.
        for (List<CourseItemBean> chapter : listMap.values()) {
            rows.addAll(chapter);
        }
        mAdapter.setData(rows);
        getBinding().layoutEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        updateCacheNum();
        mPresenter.getFreeSpaceInfo();
    }

    @Override
    public void setCourseMember(int taskId, Member member) {
        // A member without a user has not joined, so the user is told to join before caching.
        if (member.user == null) {
            showToast(R.string.label_join_to_cache);
        } else {
            // The task id is mapped back to its row to hand the presenter the item.
            mPresenter.download(mAdapter.getItem(positionOf(taskId)), taskId);
        }
    }

    @Override
    public void setCourseMemberError(int taskId, String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * A lesson download's row changed (see LessonDownloadService).
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
        // Events that arrive before the list is loaded have no row to update.
        if (event.getType() != LessonDownloadService.LESSON_DOWNLOAD_UPDATE || mAdapter.getData() == null) {
            return;
        }
        DownloadTaskDbModel model = (DownloadTaskDbModel) event.getMessageBody();
        // A row's lessonId is the task id, which positionOf maps to a list position.
        updateListViewItemStatus(positionOf(model.lessonId), model);
        // Free space is rechecked only when a download finishes, not on every progress report.
        if (model.status == 1) {
            mPresenter.getFreeSpaceInfo();
        }
    }

    /**
     * The row of a cacheable task (units hold no task).
     */
    private int positionOf(int taskId) {
        int position = 0;
        // Scans from row 0 up to the first cacheable row whose task has this id.
        while (!(mAdapter.getItem(position).supportCache && mAdapter.getItem(position).task != null
                && mAdapter.getItem(position).task.id == taskId)) {
            position++;
        }
        return position;
    }

    /**
     * A live replay download ended: completed, ready for the offline player, or failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveCloudUpdatePlayerMessage(MessageEvent event) {
        if (event.getType() == LiveCloudDownloadService.LIVE_CLOUD_UPDATE_PLAYER) {
            // Unlike the replay progress handler below, this one also rechecks free space.
            mAdapter.updateDownloadStatus((LiveCloudDownloadDB) event.getMessageBody());
            updateCacheNum();
            mPresenter.getFreeSpaceInfo();
        }
    }

    /**
     * A live replay download is pending or moved on by a file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveCloudReplayMessage(MessageEvent event) {
        if (event.getType() == LiveCloudDownloadService.LIVE_CLOUD_REPLAY) {
            mAdapter.updateDownloadStatus((LiveCloudDownloadDB) event.getMessageBody());
            updateCacheNum();
        }
    }
}
