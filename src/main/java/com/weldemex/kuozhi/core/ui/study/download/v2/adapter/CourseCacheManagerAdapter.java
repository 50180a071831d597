/*
 * Drives a RecyclerView that lists a course's units and tasks so the user can see, select and
 * manage offline downloads. Rows come from a list of CourseItemBean given to setData; unit rows
 * double as sticky headers through StickyHeaderDecoration, and task rows show type, title,
 * download status, progress and file size. Download state comes from two sources: live replay
 * tasks read a LiveCloudDownloadDB record, and other tasks combine LessonDownloadService status
 * with an m3u8 database record. Outside callers push new download records through
 * updateDownloadStatus and drive selection through toggleEditMode, selectItem, selectAllItem and
 * getSelectNum, which share the editMode and isAllSelect flags.
 */
package com.weldemex.kuozhi.core.ui.study.download.v2.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.codeages.livecloudsdk.LiveCloudSDK;
import com.codeages.livecloudsdk.ReplayListener;
import com.weldemex.kuozhi.commonlib.utils.CollectionUtils;
import com.weldemex.kuozhi.commonlib.utils.ConvertUtils;
import com.weldemex.kuozhi.commonlib.utils.SharedPrefsUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.bean.study.download.db.LiveCloudDownloadDB;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemType;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.ui.study.download.v2.helper.CacheHelper;
import com.weldemex.kuozhi.core.ui.study.download.v2.service.LessonDownloadService;
import com.weldemex.kuozhi.core.ui.widget.ESNewIconView;
import com.weldemex.kuozhi.core.ui.widget.StickyHeaderDecoration;
import com.weldemex.kuozhi.core.util.ConvertUtilsEx;

import java.util.List;

public class CourseCacheManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyHeaderDecoration.StickyHeaderInterface {

    /**
     * Owned by the caller after setData; selection flags and download records are written straight
     * into these items, so changes show up in the caller's list too.
     */
    private List<CourseItemBean> mTaskItems;
    private String mUnitPartname;
    private Context mContext;
    private boolean editMode;
    /**
     * Only refreshed by getSelectNum; selectAllItem reads it to decide whether to select or clear,
     * so it may be stale if getSelectNum has not run since the last change.
     */
    public boolean isAllSelect;

    public CourseCacheManagerAdapter(Context context) {
        mContext = context;
        // Read once here, so a later change to the stored part name only shows in a new adapter.
        mUnitPartname = SharedPrefsUtils.getInstance("course_setting").getString("part_name_key", "");
        mCacheHelper = new CacheHelper();
    }

    private CacheHelper mCacheHelper;

    /**
     * Finds the first row whose task id matches, stores the new record on it and stops, since each
     * task is expected once in the list. Rows without cache support are skipped and never receive
     * the record.
     */
    public void updateDownloadStatus(int taskId, DownloadTaskDbModel taskDbModel) {
        if (CollectionUtils.isEmpty(getData())) return;
        int n = getData().size();
        for (int i = 0; i < n; i++) {
            CourseItemBean item = getItem(i);
            if (item.supportCache && item.task != null && item.task.id == taskId) {
                item.task.m3u8Model = taskDbModel;
                // The item is passed as the change payload, which routes the refresh through the
                // three-argument onBindViewHolder.
                notifyItemChanged(i, item);
                break;
            }
        }
    }

    /**
     * 直播使用这个刷新
     */
    public void updateDownloadStatus(LiveCloudDownloadDB taskDbModel) {
        if (CollectionUtils.isEmpty(getData())) return;
        int n = getData().size();
        for (int i = 0; i < n; i++) {
            CourseItemBean item = getItem(i);
            if (item.supportCache && item.task != null && item.task.id == taskDbModel.id) {
                item.task.liveTask = taskDbModel;
                LogUtils.d("updateDownloadStatus: " + item.title);
                notifyItemChanged(i, item);
                break;
            }
        }
    }

    /**
     * Flips the mode and notifies every row one by one so each rebind shows or hides the selection
     * box and status text; returns the new mode.
     */
    public boolean toggleEditMode() {
        editMode = !editMode;
        int n = getData().size();
        for (int i = 0; i < n; i++) {
            notifyItemChanged(i);
        }
        return editMode;
    }

    public void showEditMode(boolean show) {
        editMode = show;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Items that cannot be selected keep their flag, but the row is still rebound.
     */
    public void selectItem(int position) {
        CourseItemBean item = getItem(position);
        if (item.canSelect()){
            item.isSelected = !item.isSelected;
        }
        notifyItemChanged(position);
    }

    /**
     * Acts as a toggle: if isAllSelect is true every selectable item is cleared, otherwise every
     * selectable item is selected. Call getSelectNum first so the flag matches the current
     * selection.
     */
    public void selectAllItem() {
        for (CourseItemBean item : getData()) {
            if (item.canSelect()) {
                item.isSelected = !isAllSelect;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 返回可选数量和已选数量
     */
    public Point getSelectNum() {
        int selectNum = 0, selectableNum = 0;
        for (CourseItemBean item : getData()) {
            if (item.canSelect()) {
                selectableNum++;
                if (item.isSelected) {
                    selectNum++;
                }
            }
        }
        isAllSelect = selectableNum == selectNum;
        return new Point(selectableNum, selectNum);
    }

    public List<CourseItemBean> getData() {
        return mTaskItems;
    }

    public void setData(List<CourseItemBean> data) {
        mTaskItems = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows before setData is
        // called.
        if (mTaskItems == null || mTaskItems.size() == 0) {
            return 0;
        }

        return mTaskItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mTaskItems == null) {
            return super.getItemViewType(position);
        }

        if (getItemCount() == 0) {
            return AdapterItemType.EMPTY;
        }

        // Rows whose type string equals the UNIT constant become unit headers; every other row,
        // whatever its type, is treated as a lesson row.
        if (StringUtils.equals(CourseItemType.UNIT.toString(), mTaskItems.get(position).type)) {
            return AdapterItemType.UNIT;
        }

        return AdapterItemType.LESSON;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {

        // Each view type inflates its own layout and holder; onBindViewHolder later picks the
        // binding by holder class.
        if (itemType == AdapterItemType.EMPTY) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty_course_cache, parent, false);
            return new CourseTaskEmptyHolder(emptyView);
        }

        if (itemType == AdapterItemType.UNIT) {
            View unitView = LayoutInflater.from(mContext).inflate(R.layout.item_course_task_unit_gamma, parent, false);
            return new CourseTaskUnitViewHolder(unitView);
        }

        View taskView = LayoutInflater.from(mContext).inflate(R.layout.item_course_cache_manager_content, parent, false);
        return new CourseTaskViewHolder(taskView);
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // falls back to the first position when no header precedes the item
        int headPosition = 0;
        // Walks back from the item to the nearest unit row, e.g. with units at 0 and 5 an item at
        // 7 returns 5 and an item at 3 returns 0.
        do {
            if (this.isHeader(itemPosition)) {
                headPosition = itemPosition;
                break;
            }
            itemPosition -= 1;
        } while (itemPosition >= 0);
        return headPosition;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.item_course_task_sticky_header;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        // The sticky header view is wrapped in a fresh unit holder, so the header layout must
        // contain tv_unit_title; it gets the same text and colour as a normal unit row.
        CourseItemBean task = mTaskItems.get(headerPosition);
        CourseTaskUnitViewHolder unitViewHolder = new CourseTaskUnitViewHolder(header);
        unitViewHolder.unitTitle.setText(String.format(mContext.getString(R.string.course_project_unit),
                task.number, mUnitPartname, task.title));
        unitViewHolder.unitTitle.setTextColor(mContext.getResources().getColor(R.color.primary_font_color));
    }

    @Override
    public boolean isHeader(int itemPosition) {
        return getItemViewType(itemPosition) == AdapterItemType.UNIT;
    }

    /**
     * A task closes its group when it is the last row, when a unit row follows, or when the next
     * row is also a task but from another category. Tasks that follow must have a non-null task
     * for the category check.
     */
    private boolean isFooterTask(CourseTaskBean task, int taskPos) {
        if (taskPos == mTaskItems.size() - 1) {
            return true;
        }

        CourseItemBean nextTask = mTaskItems.get(taskPos + 1);
        if (getItemViewType(taskPos + 1) == AdapterItemType.UNIT) {
            return true;
        }

        return (getItemViewType(taskPos) == getItemViewType(taskPos + 1))
                && nextTask.task.categoryId != task.categoryId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one of the two holders is set; both are handed to setItemParams, which uses
        // whichever is non-null.
        CourseTaskUnitViewHolder unitViewHolder = null;
        CourseTaskViewHolder taskViewHolder = null;
        if (holder instanceof CourseTaskUnitViewHolder) {
            unitViewHolder = (CourseTaskUnitViewHolder) holder;
            setCourseTaskUnitViewHolder(unitViewHolder, position);
        } else if (holder instanceof CourseTaskViewHolder) {
            taskViewHolder = (CourseTaskViewHolder) holder;
            setCourseTaskViewHolder(taskViewHolder, position);
        }

        setItemParams(position, unitViewHolder, taskViewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base call forwards to the two-argument bind, so every partial refresh still rebinds
        // the whole row.
        super.onBindViewHolder(holder, position, payloads);
        if (holder instanceof CourseTaskViewHolder && payloads instanceof CourseItemBean) {
            CourseItemBean courseItemBean = (CourseItemBean) payloads;
            CourseTaskViewHolder taskViewHolder = (CourseTaskViewHolder) holder;
            if (courseItemBean.supportCache) {
                updateDownloadStatusView(courseItemBean.task, taskViewHolder);
            }
        }
    }

    /**
     * Only the first row is touched: its margins are cleared in place on the existing layout
     * params so the list starts flush with the top.
     */
    private void setItemParams(int position, CourseTaskUnitViewHolder unitViewHolder, CourseTaskViewHolder taskViewHolder) {
        if (position == 0) {
            RecyclerView.LayoutParams layoutParams = null;
            if (unitViewHolder != null) {
                layoutParams = (RecyclerView.LayoutParams) unitViewHolder.rootView.getLayoutParams();
            } else if (taskViewHolder != null) {
                layoutParams = (RecyclerView.LayoutParams) taskViewHolder.llCourseItemRoot.getLayoutParams();
            } else {
                layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.setMargins(0, 0, 0, 0);
        }
    }

    private void setCourseTaskUnitViewHolder(CourseTaskUnitViewHolder unitViewHolder, int position) {
        CourseItemBean task = mTaskItems.get(position);
        // The format string is filled with the unit number, the stored part name and the unit
        // title, in that order.
        unitViewHolder.unitTitle.setText(String.format(mContext.getString(R.string.course_project_unit),
                task.number, mUnitPartname, task.title));
        unitViewHolder.unitTitle.setTextColor(mContext.getResources().getColor(R.color.primary_font_color));
    }

    private void setCourseTaskViewHolder(CourseTaskViewHolder taskViewHolder, int position) {
        CourseItemBean courseItemBean = mTaskItems.get(position);
        CourseTaskBean task = courseItemBean.task;
        // Margins, background, text and selection box are set on every bind because holders are
        // recycled and would otherwise keep a previous row's look.
        setCourseItemRootMargin(position, taskViewHolder);
        setTaskContent(courseItemBean, taskViewHolder);
        setDownloadSelectedViewStatus(courseItemBean, taskViewHolder);
        // Both branches set every view they dim or hide, so a recycled row that was disabled gets
        // full opacity and visible status back, and vice versa.
        if (courseItemBean.supportCache) {
            taskViewHolder.itemView.setEnabled(true);
            taskViewHolder.taskType.setAlpha(1f);
            taskViewHolder.taskName.setTextColor(mContext.getResources().getColor(R.color.secondary_font_color));
            taskViewHolder.taskName.setAlpha(1f);

            taskViewHolder.taskStatus.setVisibility(View.VISIBLE);
            updateDownloadStatusView(task, taskViewHolder);
        } else {
            // Disabling the item view keeps rows without cache support from reacting to taps; they
            // are shown at 0.4 alpha with no status, progress or size.
            taskViewHolder.itemView.setEnabled(false);
            taskViewHolder.taskType.setAlpha(0.4f);
            taskViewHolder.taskName.setTextColor(mContext.getResources().getColor(R.color.grey_alpha));
            taskViewHolder.taskName.setAlpha(0.4f);

            taskViewHolder.taskStatus.setVisibility(View.GONE);
            taskViewHolder.progressBar.setVisibility(View.GONE);
            taskViewHolder.tvFileSize.setVisibility(View.GONE);
        }
    }

    private void updateDownloadStatusView(CourseTaskBean task, CourseTaskViewHolder taskViewHolder) {
        // Live cloud tasks read their state from liveTask; all other tasks use the status code
        // from parseDownloadStatus and the m3u8 record.
        if (task.isLiveCloudTaskCanBeDownload()) {
            setLiveTaskStatusView(taskViewHolder, task);
            if (task.liveTask == null) {
                taskViewHolder.progressBar.setVisibility(View.GONE);
            } else {
                // The bar stays visible while paused or pending so the partial progress is kept on
                // screen; completed or other states hide it.
                if (task.liveTask.isDownloading() || task.liveTask.isPause() || task.liveTask.isPending()) {
                    taskViewHolder.progressBar.setVisibility(View.VISIBLE);
                    setLiveTaskProgressBarStyle(task, taskViewHolder);
                    taskViewHolder.progressBar.setMax(task.liveTask.totalNum);
                    taskViewHolder.progressBar.setProgress(task.liveTask.downNum);
                } else {
                    taskViewHolder.progressBar.setVisibility(View.GONE);
                }
            }
            setLiveReplaySize(task, taskViewHolder);
        } else {
            int status = parseDownloadStatus(task);
            setTaskStatusView(status, taskViewHolder);
            if (task.m3u8Model != null && isShowProgressBarStatus(status)) {
                taskViewHolder.progressBar.setVisibility(View.VISIBLE);
                setProgressBarStyle(task, taskViewHolder, status);
                // A total of 0 or less falls back to 100 so the bar never has a zero maximum;
                // progress is still taken from downNum.
                taskViewHolder.progressBar.setMax(task.m3u8Model.totalNum > 0 ? task.m3u8Model.totalNum : 100);
                taskViewHolder.progressBar.setProgress(task.m3u8Model.downNum);
            } else {
                taskViewHolder.progressBar.setVisibility(View.GONE);
            }
            setFileSizeView(status, task, taskViewHolder);
        }
    }

    /**
     * 未下载的状态也需要检查一下download service中的状态，防止进行中的任务被db的状态覆盖
     */
    private int parseDownloadStatus(CourseTaskBean task) {
        // Status codes used below: 1 is finished and drives the size text, 2, 3 and 6 show the
        // downloading label, 4 and 5 use the other colour and show progress, 0 shows the start
        // label.
        int status = 0;
        LessonDownloadService service = LessonDownloadService.getService();
        if (service != null) {
            status = service.getTaskStatus(task.id);
            // -1 means the service has no entry for this task; then the database record decides:
            // status 1 stays 1, any other stored status becomes 5, and no record becomes 0.
            if (status == -1) {
                if (task.m3u8Model != null) {
                    switch (task.m3u8Model.status) {
                        case 1:
                            status = 1;
                            break;
                        default:
                            status = 5;
                            break;
                    }
                } else {
                    status = 0;
                }
            }
        } else {
            // Without a running service the same mapping applies, and the initial 0 stands when
            // there is no record.
            if (task.m3u8Model != null) {
                switch (task.m3u8Model.status) {
                    case 1:
                        status = 1;
                        break;
                    default:
                        status = 5;
                        break;
                }
            }
        }

        return status;
    }

    private void setFileSizeView(int status, CourseTaskBean task, CourseTaskViewHolder taskViewHolder) {
        // Only finished tasks show a size; elsewhere the text view is hidden so recycled rows do
        // not keep an old value.
        if (status == 1) {
            taskViewHolder.tvFileSize.setVisibility(View.VISIBLE);
            // The size is worked out once from the cache and stored on the task, so later binds
            // reuse it; this needs m3u8Model to be non-null for a finished task.
            if (task.fileSize == 0) {
                task.fileSize = mCacheHelper.getDownloadedLessonSize(task.m3u8Model.mediaId, task.m3u8Model.mediaType, task.m3u8Model.resNo);
            }
            taskViewHolder.tvFileSize.setText(ConvertUtilsEx.convertFromBytes(task.fileSize));
        } else {
            taskViewHolder.tvFileSize.setVisibility(View.GONE);
        }
    }

    private void setLiveReplaySize(CourseTaskBean task, CourseTaskViewHolder taskViewHolder) {
        if (task.liveTask != null && task.liveTask.isCompleted()) {
            taskViewHolder.tvFileSize.setVisibility(View.VISIBLE);
            // A replay SDK instance is built per bind, keyed by the task id as a string, just to
            // read the stored replay size.
            LiveCloudSDK liveCloudSDK = new LiveCloudSDK
                    .Builder()
                    .setKey(task.id + "")
                    .setReplayListener(new ReplayListener() {

                    })
                    .build();

            // the last two characters of the size are the unit
            String replaySize = liveCloudSDK.getReplaySize();
            // Splits the value from its two-character unit and rounds it to one decimal, e.g.
            // "12.34MB" becomes 12.34 and "MB", shown as "12.3MB". The text before the unit must
            // parse as a number.
            double sizeValue = Double.parseDouble(replaySize.substring(0, replaySize.length() - 2));
            String sizeUnit = replaySize.substring(replaySize.length() - 2);
            taskViewHolder.tvFileSize.setText(String.format("%.1f%s", sizeValue, sizeUnit));
        } else {
            taskViewHolder.tvFileSize.setVisibility(View.GONE);
        }
    }

    private void setTaskStatusView(int status, CourseTaskViewHolder taskViewHolder) {
        // In edit mode the status is hidden so the selection box has the space.
        if (isEditMode()) {
            taskViewHolder.taskStatus.setVisibility(View.GONE);
        } else {
            taskViewHolder.taskStatus.setVisibility(View.VISIBLE);
            int resId = getResIdByDownloadStatus(status);

            // Codes with no label map to 0, and then the previous text is left unchanged.
            if (resId > 0) {
                taskViewHolder.taskStatus.setText(mContext.getText(resId));
            }
            // Codes 4 and 5 get the second highlight colour; every other code uses the normal one.
            if (status == 5 || status == 4) {
                taskViewHolder.taskStatus.setTextColor(mContext.getResources().getColor(R.color.course_task_header_title_selected2));
            } else {
                taskViewHolder.taskStatus.setTextColor(mContext.getResources().getColor(R.color.course_task_header_title_selected));
            }
        }
    }

    @StringRes
    private int getResIdByDownloadStatus(int status) {
        int resId = 0;
        // 6 shares the downloading label but is not in isShowProgressBarStatus, so it shows no
        // progress bar.
        switch (status) {
            case 0:
                resId = R.string.lesson_download_start;
                break;
            case 2:
            case 3:
            case 6:
                resId = R.string.lesson_download_downing;
                break;
            case 1:
                resId = R.string.lesson_download_finish;
                break;
            case 4:
            case 5:
                resId = R.string.task_video;
                break;
        }
        return resId;
    }

    private void setLiveTaskStatusView(CourseTaskViewHolder taskViewHolder, CourseTaskBean task) {
        int resId;
        if (isEditMode()) {
            taskViewHolder.taskStatus.setVisibility(View.GONE);
        } else {
            taskViewHolder.taskStatus.setVisibility(View.VISIBLE);
            resId = getResIdByLiveCloudStatus(task);

            taskViewHolder.taskStatus.setText(mContext.getText(resId));
            if (task.liveTask != null && task.liveTask.isPause()) {
                taskViewHolder.taskStatus.setTextColor(mContext.getResources().getColor(R.color.course_task_header_title_selected2));
            } else {
                taskViewHolder.taskStatus.setTextColor(mContext.getResources().getColor(R.color.course_task_header_title_selected));
            }
        }
    }

    @StringRes
    private int getResIdByLiveCloudStatus(CourseTaskBean task) {
        // Checks run in order completed, downloading, pending, paused, so a record that reports
        // more than one state takes the first match; no record or an unknown state shows the start
        // label.
        int resId = R.string.lesson_download_start;
        if (task.liveTask != null) {
            if(task.liveTask.isCompleted()){
                resId = R.string.lesson_download_finish;
            } else if(task.liveTask.isDownloading()){
                resId = R.string.lesson_download_downing;
            } else if(task.liveTask.isPending()){
                resId = R.string.lesson_download_downing;
            } else if(task.liveTask.isPause()){
                resId = R.string.lesson_download_pause;
            } else {
                resId = R.string.lesson_download_start;
            }
        }
        return resId;
    }

    private void setDownloadSelectedViewStatus(CourseItemBean task, CourseTaskViewHolder taskViewHolder) {
        if (isEditMode()) {
            // Unselectable rows use INVISIBLE rather than GONE, so their content stays aligned
            // with selectable rows.
            if (task.canSelect()) {
                //是可以选中的任务，就显示选中框
                taskViewHolder.ivDownloadSelected.setVisibility(View.VISIBLE);
            } else {
                //不能选中的任务，仅隐藏未占位
                taskViewHolder.ivDownloadSelected.setVisibility(View.INVISIBLE);
            }
            if (task.isSelected) {
                // The selected state shows an icon glyph in the primary colour with no background;
                // the unselected state clears the text and draws the empty-box background instead.
                taskViewHolder.ivDownloadSelected.setText(R.string.lesson_download_finish);
                taskViewHolder.ivDownloadSelected.setBackground(null);
                taskViewHolder.ivDownloadSelected.setTextColor(mContext.getResources().getColor(R.color.primary_color));
            } else {
                taskViewHolder.ivDownloadSelected.setText("");
                taskViewHolder.ivDownloadSelected.setBackgroundResource(R.drawable.bg_course_cache_unselect);
                taskViewHolder.ivDownloadSelected.setTextColor(mContext.getResources().getColor(R.color.secondary2_font_color));
            }
        } else {
            taskViewHolder.ivDownloadSelected.setVisibility(View.GONE);
        }
    }

    private void setTaskContent(CourseItemBean task, CourseTaskViewHolder taskViewHolder) {
        taskViewHolder.taskType.setText(getTaskIconResId(task.task.type));

        // Lesson-mode tasks are titled with their number and title through a format string; other
        // tasks show the bare title.
        if (StringUtils.equals("lesson", task.task.mode)) {
            taskViewHolder.taskName.setText(String.format(mContext.getString(R.string.course_project_lesson),
                    task.number, task.title));
        } else {
            taskViewHolder.taskName.setText(task.title);
        }
    }

    private void setCourseItemRootMargin(int position, CourseTaskViewHolder taskViewHolder) {
        CourseItemBean task = mTaskItems.get(position);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                taskViewHolder.llCourseItemRoot.getLayoutParams();
        // A lesson-mode task starts a visual group with a 12dp top gap and the header background;
        // footer tasks close the group and others use the middle background. Margins are reset in
        // each branch because holders are recycled.
        if (StringUtils.equals("lesson", task.task.mode)) {
            layoutParams.setMargins(0, ConvertUtils.dp2px(12), 0, 0);
            taskViewHolder.llCourseItemRoot.setBackgroundResource(R.drawable.item_course_task_header_bg);
        } else if (isFooterTask(task.task, position)) {
            layoutParams.setMargins(0, 0, 0, 0);
            taskViewHolder.llCourseItemRoot.setBackgroundResource(R.drawable.item_course_task_footer_bg);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
            taskViewHolder.llCourseItemRoot.setBackgroundResource(R.drawable.item_course_task_center_bg);
        }
    }

    private void setLiveTaskProgressBarStyle(CourseTaskBean task, CourseTaskViewHolder taskViewHolder) {
        int resId;
        // The caller only styles a bar when liveTask is set, so the null branch is a fallback.
        if (task.liveTask == null) {
            resId = R.drawable.download_progress_drawable_yellow_gray;
        } else {
            // Active downloads are green; anything else reaching here, such as a paused task, is
            // yellow.
            if (task.liveTask.isDownloading() || task.liveTask.isPending()) {
                resId = R.drawable.download_progress_drawable_green_white;
            } else {
                resId = R.drawable.download_progress_drawable_yellow_white;
            }
        }
        taskViewHolder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(mContext.getResources(), resId, null));
    }

    private void setProgressBarStyle(CourseTaskBean task, CourseTaskViewHolder viewHolder, int status) {
        boolean isDownload = false;
        int resId = 0;
        // Codes 4 and 5 use yellow and other codes green; lesson-mode tasks get the white-track
        // variant and others the grey-track one.
        if (status == 5 || status == 4) {
            isDownload = true;
        }
        if (StringUtils.equals("lesson", task.mode)) {
            if (isDownload) {
                resId = R.drawable.download_progress_drawable_yellow_white;
            } else {
                resId = R.drawable.download_progress_drawable_green_white;
            }
        } else {
            if (isDownload) {
                resId = R.drawable.download_progress_drawable_yellow_gray;
            } else {
                resId = R.drawable.download_progress_drawable_green_gray;
            }
        }
        viewHolder.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(mContext.getResources(), resId, null));
    }

    @StringRes
    private int getTaskIconResId(String type) {
        // The type must not be null, since a switch on a String calls hashCode on it; any unknown
        // type falls back to the download icon.
        switch (type) {
            case "video":
                return R.string.task_video;
            case "audio":
                return R.string.task_audio;
            case "flash":
                return R.string.task_flash;
            case "homework":
                return R.string.task_homework;
            case "doc":
                return R.string.task_doc;
            case "ppt":
                return R.string.task_ppt;
            case "text":
                return R.string.task_text;
            case "exercise":
                return R.string.task_exercise;
            case "testpaper":
                return R.string.task_testpaper;
            case "download":
                return R.string.task_download;
            case "live":
                return R.string.task_live;
            case "discuss":
                return R.string.task_discuss;
        }
        return R.string.task_download;
    }

    public CourseItemBean getItem(int position) {
        return mTaskItems.get(position);
    }

    /**
     * Returns the first row whose task id matches, skipping rows without a task, or null when none
     * matches.
     */
    public CourseItemBean getItemByTaskId(int taskId) {
        for (CourseItemBean item : mTaskItems) {
            if (item.task != null && item.task.id == taskId) {
                return item;
            }
        }
        return null;
    }

    private boolean isShowProgressBarStatus(int status) {
        // Code 6 is left out, so a task in that state shows the downloading label without a bar.
        return status == 2
                || status == 3
                || status == 5
                || status == 4;
    }

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder; UNIT also marks
     * sticky header rows.
     */
    public static class AdapterItemType {
        public static final int EMPTY = 0;
        public static final int UNIT = 1;
        public static final int LESSON = 2;
    }

    static class CourseTaskUnitViewHolder extends RecyclerView.ViewHolder {
        TextView unitTitle;
        View rootView;

        /**
         * Child views are looked up once per holder and reused on every bind; the unit root is the
         * view whose margins setItemParams clears.
         */
        CourseTaskUnitViewHolder(View unitView) {
            super(unitView);
            unitTitle = unitView.findViewById(R.id.tv_unit_title);
            rootView = unitView.findViewById(R.id.ll_unit_root);
        }
    }

    static class CourseTaskViewHolder extends RecyclerView.ViewHolder {
        ESNewIconView ivDownloadSelected;
        View llCourseItemRoot;
        ESNewIconView taskType;
        TextView taskName;
        TextView tvFileSize;
        ESNewIconView taskStatus;
        ProgressBar progressBar;

        /**
         * Each lookup must find its id in item_course_cache_manager_content, since the bind code
         * uses every field without null checks.
         */
        CourseTaskViewHolder(View taskView) {
            super(taskView);
            ivDownloadSelected = taskView.findViewById(R.id.iv_download_selected);
            llCourseItemRoot = taskView.findViewById(R.id.ll_course_item_root);
            taskType = taskView.findViewById(R.id.ev_task_type);
            taskName = taskView.findViewById(R.id.tv_task_name);
            tvFileSize = taskView.findViewById(R.id.tv_file_size);
            taskStatus = taskView.findViewById(R.id.ev_task_status);
            progressBar = taskView.findViewById(R.id.progress_bar);
        }
    }

    static class CourseTaskEmptyHolder extends RecyclerView.ViewHolder {
        TextView tvEmpty;

        CourseTaskEmptyHolder(View emptyView) {
            super(emptyView);
            tvEmpty = emptyView.findViewById(R.id.tv_empty);
        }
    }

}
