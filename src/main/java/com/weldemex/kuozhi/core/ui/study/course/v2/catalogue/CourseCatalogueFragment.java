/*
 * Shows one course's catalogue as two linked lists: a horizontal strip of chapter or unit headers
 * and a vertical list holding the items of the selected header, plus learning progress, expiry
 * date and an optional assistant entry. The presenter hands over an ordered map from header item
 * to its items through showCourseTasks. mCourseItemKeys copies the key order so that a header
 * index can pick its list. Three positions are tracked: the header on screen, and the header and
 * adapter index of the task being learned. setBackViewVisibility compares them with the visible
 * rows and posts event 34 or 35 on EventBus.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.catalogue;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.commonlib.utils.ConvertUtils;
import com.weldemex.kuozhi.commonlib.utils.IntentUtilsEx;
import com.weldemex.kuozhi.commonlib.utils.TimeUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.common.CourseLearningProgress;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemType;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.databinding.FragmentCourseCatalogueBinding;
import com.weldemex.kuozhi.core.module.school.service.ISchoolService;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.core.ui.base.standard.BaseVPFragment;
import com.weldemex.kuozhi.core.ui.study.course.CourseProjectFragmentListener;
import com.weldemex.kuozhi.core.ui.study.course.v2.CourseStudyActivity;
import com.weldemex.kuozhi.core.ui.study.courseset.CourseSetActivity;
import com.weldemex.kuozhi.core.ui.study.task.catalog.CourseTaskAllocation;
import com.weldemex.kuozhi.core.ui.study.task.catalog.CourseTasksGammaContract;
import com.weldemex.kuozhi.core.ui.study.task.catalog.CourseTasksGammaPresenter;
import com.weldemex.kuozhi.core.ui.study.task.catalog.TaskFragmentAllocation;
import com.weldemex.kuozhi.core.ui.study.task.catalog.adapter.CourseTaskGammaAdapter;
import com.weldemex.kuozhi.core.ui.study.task.catalog.adapter.CourseTaskHeaderAdapter;
import com.weldemex.kuozhi.core.ui.study.task.catalog.helper.CourseTaskUtils;
import com.weldemex.kuozhi.core.ui.widget.StickyHeaderDecoration;
import com.weldemex.kuozhi.core.ui.widget.dialog.AssistantDialog;
import com.weldemex.kuozhi.core.util.FixedForAppBarLayoutManager;
import com.weldemex.kuozhi.core.util.ItemClickSupport;
import com.weldemex.kuozhi.core.util.gravitysnaphelper.GravitySnapHelper;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程目录
 */
public class CourseCatalogueFragment extends BaseVPFragment<FragmentCourseCatalogueBinding,
        CourseTasksGammaContract.Presenter> implements CourseTasksGammaContract.View,
        CourseProjectFragmentListener, TaskFragmentAllocation {

    /**
     * Set from the arguments or from the host's project list in initArgumentsData, and replaced by
     * sticky event 29. createPresenter and initEvent dereference it, so it must be set before they
     * run.
     */
    private CourseProject mCourseProject;
    /**
     * Last progress received in showLearnProgress.
     */
    private CourseLearningProgress mLearningProgress;
    //课程页头adapter
    private CourseTaskHeaderAdapter mHeaderItemAdapter;
    //课程任务adapter
    private CourseTaskGammaAdapter mCourseTaskAdapter;

    /**
     * Placeholder screens shown in initView until showCourseTasks hides them.
     */
    private SkeletonScreen mHeaderSkeletonScreen;
    private SkeletonScreen mTaskSkeletonScreen;

    //瓦片方式滚动
    private GravitySnapHelper mGravitySnapHelper;

    //当前选中的header
    private int mCurrentHeaderPosition;
    //学习中的header
    private int mLearnHeaderPosition;
    //学习中的任务
    private int mLearnTaskPosition;

    /**
     * Items read from the "tasks" argument and handed unchanged to the presenter.
     */
    private List<CourseItemBean> mTaskItems;

    /**
     * Queried and then updated for the course id before the assistant dialog opens by itself.
     */
    private ISchoolService mSchoolService = new SchoolServiceImpl();

    private AssistantDialog mAssistantDialog;
    /**
     * Header item mapped to the items shown under it. showCourseTasks replaces it with the
     * presenter's map, and header positions index into it through mCourseItemKeys.
     */
    private Map<CourseItemBean, List<CourseItemBean>> mCourseItems = new LinkedHashMap<>();
    /**
     * Keys in the map's iteration order, so header position i selects the list of key i.
     */
    private List<CourseItemBean> mCourseItemKeys = new ArrayList<>();
    /**
     * Kept as a field so the visible range of the task list can be read.
     */
    private FixedForAppBarLayoutManager mTaskLayoutManager;
    /**
     * Snapshot of the visible task range, refreshed only by updateVisibleItemPositions.
     */
    private int mLastPosition;
    private int mFirstPosition;

    @Override
    public String getBundleKey() {
        return "course_project";
    }

    @Override
    protected void initArgumentsData() {
        // Both values come from the fragment arguments under their keys.
        mCourseProject = (CourseProject) IntentUtilsEx.getSerializableExtra(getArguments(), "course_project");
        mTaskItems = (List<CourseItemBean>) IntentUtilsEx.getSerializableExtra(getArguments(), "tasks");
        // Without a project in the arguments, the cast requires the host to be a
        // CourseSetActivity, and "course_index" selects one of its projects.
        if (mCourseProject == null) {
            int courseIndex = getArguments().getInt("course_index");
            mCourseProject = ((CourseSetActivity) getActivity()).getCourseProjects().get(courseIndex);
        }
    }

    @Override
    protected CourseTasksGammaContract.Presenter createPresenter() {
        // The presenter gets the course id and join state once, at creation. Event 29 later
        // changes only the id through setCourseProject.
        return new CourseTasksGammaPresenter(this, mCourseProject.id, isJoin(), mTaskItems);
    }

    @Override
    public void initView() {
        getBinding().tvCourseName.setText((mCourseProject != null) ? mCourseProject.displayedTitle : "");
        // The header adapter also receives the RecyclerView it is bound to.
        mHeaderItemAdapter = new CourseTaskHeaderAdapter(getContext(), getBinding().rvHeader);
        //页头
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        getBinding().rvHeader.setLayoutManager(layoutManager);
        getBinding().rvHeader.setAdapter(mHeaderItemAdapter);
        //数据
        mCourseTaskAdapter = new CourseTaskGammaAdapter(getActivity());
        mTaskLayoutManager = new FixedForAppBarLayoutManager(getActivity());
        getBinding().rvTasks.setLayoutManager(mTaskLayoutManager);
        // The sticky header decoration reads its headers from the same adapter that supplies the
        // task rows.
        getBinding().rvTasks.addItemDecoration(new StickyHeaderDecoration(mCourseTaskAdapter));
        getBinding().rvTasks.setAdapter(mCourseTaskAdapter);

        // Five placeholder headers and placeholder task rows stand in for the real adapters until
        // hide() is called in showCourseTasks.
        mHeaderSkeletonScreen = Skeleton.bind(getBinding().rvHeader)
                .adapter(mHeaderItemAdapter)
                .count(5)
                .load(R.layout.item_skeleton_task_header)
                .show();

        mTaskSkeletonScreen = Skeleton.bind(getBinding().rvTasks)
                .adapter(mCourseTaskAdapter)
                .load(R.layout.item_skeleton_task_item)
                .show();
        // Only inside the course detail screen does the list get the extra bottom margin.
        if (getActivity() instanceof CourseSetActivity) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) getBinding().rvTasks.getLayoutParams();
            //在课程详情页中，任务列表底部留出50dp边距
            lp.setMargins(0, 0, 0, ConvertUtils.dp2px(50));
            getBinding().rvTasks.setLayoutParams(lp);
        }
        // Runs after both adapters exist, because it registers listeners on them.
        initEvent();
    }

    @Override
    public void lazyLoadData() {
        // The presenter's results come back through the View callbacks below, mainly
        // showCourseTasks and showLearnProgress.
        mPresenter.subscribe();
    }

    private void initEvent() {
        //页头选中滚动事件
        mGravitySnapHelper = new GravitySnapHelper(Gravity.START, true, position -> setBackViewVisibility());
        mGravitySnapHelper.attachToRecyclerView(getBinding().rvHeader);
        mHeaderItemAdapter.setOnItemClickListener((view, position) -> {
            // Ignores clicks at positions that have no loaded header group.
            if (mCourseItems.size() > position) {
                mGravitySnapHelper.smoothScrollToPosition(position);
                // Passes false because the snap helper scroll was started just above. The shown
                // header index is stored only after the list has been swapped.
                selectHeaderAndShowTaskData(position, false);
                mCurrentHeaderPosition = position;
            }
        });
        //课程目录滚动监听
        getBinding().rvTasks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checking only when scrolling stops means visibility is evaluated once per
                // scroll, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //监听数据值是否为学习中
                    setBackViewVisibility();
                }
            }
        });

        getBinding().rlCourseInfo.setOnClickListener(v -> {
            // Only a CourseStudyActivity host can open the course set page.
            if (getActivity() instanceof CourseStudyActivity) {
                ((CourseStudyActivity) getActivity()).launchCourseSet(mCourseProject.courseSet.id, mCourseProject.id);
            }
        });
        //课程目录条目点击事件处理
        ItemClickSupport.addTo(getBinding().rvTasks).setOnItemClickListener((recyclerView, position, v) -> {
            // A negative position means the row has no adapter position.
            if (position < 0) {
                return;
            }
            // Only TYPE_TASK items carry a task. Clicks on other view types are ignored.
            if (mCourseTaskAdapter.getItemViewType(position) == CourseTaskGammaAdapter.TYPE_TASK) {
                CourseItemBean item = mCourseTaskAdapter.getItem(position);
                if (item == null) return;
                // A locked task still opens if it is free (isFree == 1) or trial-viewable.
                // Otherwise a toast is shown and nothing is recorded.
                if (item.task.lock && item.task.isFree != 1 && !CourseTaskUtils.isTryLookable(item.task, isJoin(), mCourseProject)) {
                    showToast(getString(R.string.task_lock));
                    return;
                }
                //记录学习中的任务和header位置
                mLearnTaskPosition = mCourseTaskAdapter.setCurrentClickItem(item.task);
                mLearnHeaderPosition = mCurrentHeaderPosition;
                setBackViewVisibility();
                // Event type 1 carries the clicked task to other subscribers.
                EventBus.getDefault().post(new MessageEvent<>(item.task, 1));
            }
        });
        //助教信息
        if (mCourseProject.assistant == null || StringUtils.isEmpty(mCourseProject.assistant.getWeChatQrCode())) {
            getBinding().rlAssistantInfo.setVisibility(View.GONE);
        } else if (getContext() != null) {
            getBinding().rlAssistantInfo.setVisibility(View.VISIBLE);
            getBinding().rlAssistantInfo.setOnClickListener(v -> showAssistantDialog());
            // When the service reports the status for this course, the status is set and the
            // dialog opens without a tap.
            if (mSchoolService.isShowAssistantStatus(mCourseProject.id)) {
                mSchoolService.setShowAssistantStatus(mCourseProject.id);
                showAssistantDialog();
            }
        }
    }

    private void showAssistantDialog() {
        // A new dialog is built for every show.
        mAssistantDialog = new AssistantDialog(getContext(), this, mCourseProject.assistant);
        mAssistantDialog.show();
    }

    private boolean isJoin() {
        // Join state comes only from a CourseStudyActivity host. Every other host yields false.
        if (getActivity() != null && getActivity() instanceof CourseStudyActivity) {
            return ((CourseStudyActivity) getActivity()).isJoin();
        }
        return false;
    }

    @Override
    public void showCourseTasks(Map<CourseItemBean, List<CourseItemBean>> courseItems, boolean needRefreshHeader) {
        isLoadDataSuc = true;
        mCourseItemKeys.clear();
        mCourseItems.clear();
        // The presenter's map is adopted as-is, and its keys are copied below in iteration order.
        mCourseItems = courseItems;

        int courseTaskCount = 0;
        mHeaderItemAdapter.clearAllItem();


        for (Map.Entry<CourseItemBean, List<CourseItemBean>> entry : courseItems.entrySet()) {
            mCourseItemKeys.add(entry.getKey());
            mHeaderItemAdapter.addItem(entry.getKey());
            //计算实际任务数量
            if (courseTaskCount <= 0) {
                List<CourseItemBean> tasks = entry.getValue();
                for (CourseItemBean task : tasks) {
                    if (!StringUtils.equals(CourseItemType.UNIT.toString(), task.type)) {
                        courseTaskCount++;
                    }
                }
            }
        }
        // With no non-unit item in any group, both lists are hidden and the empty view is shown.
        if (courseTaskCount == 0) {
            getBinding().rvHeader.setVisibility(View.GONE);
            getBinding().rvTasks.setVisibility(View.GONE);
            getBinding().includeEmpty.getRoot().setVisibility(View.VISIBLE);
            getBinding().includeEmpty.tvEmpty.setText(getString(R.string.empty_course_tasks));
        } else {
            // The header strip appears only when some header has isExist == 1.
            getBinding().rvHeader.setVisibility(courseTaskCount > 0 && isExistUnitOrChapter(courseItems) ? View.VISIBLE : View.GONE);
            getBinding().rvTasks.setVisibility(View.VISIBLE);
            getBinding().includeEmpty.getRoot().setVisibility(View.GONE);
        }
        //取消骨架屏，展示真实数据
        mHeaderSkeletonScreen.hide();
        mTaskSkeletonScreen.hide();
        //刷新页头标记和数据选中处理
        selectHeaderAndShowTaskData(mLearnHeaderPosition, true);
    }

    @Override
    public void showNextTaskOnCover(CourseTaskBean nextTaskBean, boolean isEndTask) {
        // Packs the next task at key 0 and the end flag at key 1 into one type 2 event.
        SparseArray<Serializable> array = new SparseArray<>();
        array.put(0, nextTaskBean);
        array.put(1, isEndTask);
        EventBus.getDefault().post(new MessageEvent<>(array, 2));
    }

    @Override
    public void showLearnProgress(CourseLearningProgress studyProgress) {
        // Progress is rounded, so 42.6 becomes 43 and the text reads "43%".
        getBinding().pbLearnProgress.setProgress(Math.round(studyProgress.progress));
        getBinding().tvProgress.setText((Math.round(studyProgress.progress)) + "%");
        mLearningProgress = studyProgress;
        //格式化TaskResultCount文本显示完成进度和改色处理
        String finishText = String.format(getString(R.string.task_finish_progress), mLearningProgress.taskResultCount, mLearningProgress.taskCount);
        //自定义需要改色的文本显示
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(finishText);
        // The colour span covers the first occurrence of the completed count's digits in the
        // formatted text.
        int index = finishText.indexOf(String.valueOf(mLearningProgress.taskResultCount));
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_color)),
                index,
                index + String.valueOf(mLearningProgress.taskResultCount).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        getBinding().tvFinishProgress.setText(spannableStringBuilder);
        //学习有效期
        getBinding().tvExpiryDate.setText(
                String.format(
                        getString(R.string.course_progress_deadline), StringUtils.equals("0", mLearningProgress.member.deadline) ?
                                getString(R.string.permnent_expired) :
                                TimeUtils.getStringTime(mLearningProgress.member.deadline, "yyyy.MM.dd")
                )
        );
    }

    @Override
    public void setTaskLocation(int headerLocation, CourseTaskBean task) {
        // Swaps the task list only when the target header differs from the one shown. Then it
        // records the learning position and jumps straight to that task without animation.
        if (headerLocation != mCurrentHeaderPosition) {
            selectHeaderAndShowTaskData(headerLocation, true);
            mCurrentHeaderPosition = headerLocation;
        }
        mLearnHeaderPosition = headerLocation;
        mLearnTaskPosition = mCourseTaskAdapter.setCurrentClickItem(task);
        getBinding().rvTasks.scrollToPosition(mLearnTaskPosition);
    }

    @Override
    public void finishTask(CourseTaskBean task) {
        // The presenter searches the current map for the task that follows the finished one.
        mPresenter.getNextTaskLocation(mCourseItems, task);
    }

    @Override
    @Subscribe(sticky = true)
    public void onReceiveMessage(MessageEvent event) {
        switch (event.getType()) {
            case 29:
                mCourseProject = (CourseProject) event.getMessageBody();
                mPresenter.setCourseProject(mCourseProject.id);
                mPresenter.subscribe();
                // Removing the sticky event stops the project switch from being delivered again on
                // a later registration.
                EventBus.getDefault().removeStickyEvent(event);
                break;
            case 51:
                mPresenter.subscribe();
                break;
            case 7:
                mPresenter.getNextTaskLocation(mCourseItems, (CourseTaskBean) event.getMessageBody());
                break;
            case 6:
                //获取到要学习的header位置
                mLearnHeaderPosition = getHeaderPosition((CourseTaskBean) event.getMessageBody());
                mLearnTaskPosition = ((CourseTaskAllocation) getBinding().rvTasks.getAdapter())
                        .setCurrentClickItem((CourseTaskBean) event.getMessageBody());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishTask(MessageEvent event) {
        switch (event.getType()) {
            case 4:
                // Type 4 refreshes item statuses and the course progress.
                mPresenter.updateCourseTaskItemWithLessonStatus();
                mPresenter.updateCourseProgress();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackStudy(MessageEvent event) {
        switch (event.getType()) {
            case 36:
                // Type 36 scrolls back to the task being learned.
                scrollToBackStudyTask();
                break;
            default:
                break;
        }
    }

    /**
     * 是否有章或节
     */
    private boolean isExistUnitOrChapter(Map<CourseItemBean, List<CourseItemBean>> taskLists) {
        if (taskLists.size() > 0) {
            for (Map.Entry<CourseItemBean, List<CourseItemBean>> entry : taskLists.entrySet()) {
                CourseItemBean headerBean = entry.getKey();
                // A header with isExist == 1 counts as a real chapter or unit.
                if (headerBean.isExist == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通过任务id去查找header的位置
     */
    private int getHeaderPosition(CourseTaskBean task) {
        CourseItemBean itemBean = null;
        int position = 0;
        // Returns the index of the first group whose items hold a task with the same id. If no
        // group matches, it returns the group count: with 3 groups, a task in the second gives 1
        // and an unknown task gives 3.
        for (Map.Entry<CourseItemBean, List<CourseItemBean>> entry : mCourseItems.entrySet()) {
            for (CourseItemBean bean : entry.getValue()) {
                if (bean.task != null) {
                    if (bean.task.id == task.id) {
                        itemBean = bean;
                        break;
                    }
                }
            }
            if (itemBean != null) {
                break;
            }
            position++;
        }
        return position;
    }

    /**
     * 滚动回学习中的任务
     */
    private void scrollToBackStudyTask() {
        // If another header is shown, the learning header's list is restored first, so the target
        // index refers to that list.
        if (mCurrentHeaderPosition != mLearnHeaderPosition) {
            selectHeaderAndShowTaskData(mLearnHeaderPosition, true);
            mCurrentHeaderPosition = mLearnHeaderPosition;
        }
        // SNAP_TO_START stops the scroll with the target row at the top of the list.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        //滚动到学习中任务的前一条
        linearSmoothScroller.setTargetPosition(mLearnTaskPosition > 0 ? mLearnTaskPosition - 1 : mLearnTaskPosition);
        getBinding().rvTasks.getLayoutManager().startSmoothScroll(linearSmoothScroller);
    }

    /**
     * 选中page和展示任务数据
     *
     * @param position
     * @param smoothScrollHeader 页头是否做滑动
     */
    private void selectHeaderAndShowTaskData(int position, boolean smoothScrollHeader) {
        // Does nothing before any data is loaded. Otherwise position must be below the number of
        // keys.
        if (mCourseItems.size() > 0) {
            // The task adapter gets the selected group's item list together with the project and
            // join state.
            mCourseTaskAdapter.setData(mCourseItems.get(mCourseItemKeys.get(position)), mCourseProject, isJoin());
            mHeaderItemAdapter.setSelectItem(position);
            if (smoothScrollHeader) {
                mGravitySnapHelper.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * 根据学习中任务是否可见通知显示或隐藏学习中view
     */
    private void setBackViewVisibility() {
        //需要同时判断header和data的位置
        if (mCourseItems.size() > 0) {
            // The learning task sits under another header and cannot be on screen, so event 34 is
            // posted.
            if (mCurrentHeaderPosition != mLearnHeaderPosition) {
                EventBus.getDefault().post(new MessageEvent<>(34));
            } else {
                updateVisibleItemPositions();
                // The range is inclusive: with rows 3 to 9 visible, a learning index of 9 posts 35
                // and 10 posts 34.
                if (mFirstPosition <= mLearnTaskPosition && mLearnTaskPosition <= mLastPosition) {
                    //学习中的任务在可见范围内
                    EventBus.getDefault().post(new MessageEvent<>(35));
                } else {
                    //学习中的任务不在可见范围内
                    EventBus.getDefault().post(new MessageEvent<>(34));
                }
            }
        }
    }

    private void updateVisibleItemPositions() {
        if (mTaskLayoutManager != null) {
            // Reads the current first and last visible rows of the task list into the fields used
            // by setBackViewVisibility.
            mFirstPosition = mTaskLayoutManager.findFirstVisibleItemPosition();
            mLastPosition = mTaskLayoutManager.findLastVisibleItemPosition();
        }
    }

}
