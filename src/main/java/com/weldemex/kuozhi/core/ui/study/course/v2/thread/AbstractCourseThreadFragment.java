/*
 * Shared base for a course's thread lists, such as questions and discussions; each subclass
 * supplies only the thread type string. The course is read from the "course" argument, and its id
 * plus the type go to CourseQuestionPresenter. Refresh and load-more page by offset and both land
 * in getCourseThreadListSuc, which replaces or appends adapter data and advances the offset.
 * Tapping a row opens the thread detail in CourseStudyActivity. A thread-published event refreshes
 * only the list whose type matches.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.thread.QAResultBean;
import com.weldemex.kuozhi.core.databinding.FragmentCourseQuestionBinding;
import com.weldemex.kuozhi.core.ui.base.standard.BaseVPFragment;
import com.weldemex.kuozhi.core.ui.study.course.CourseProjectFragmentListener;
import com.weldemex.kuozhi.core.ui.study.course.v2.CourseStudyActivity;
import com.weldemex.kuozhi.core.ui.widget.recycler.easyrecycler.decoration.DividerDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public abstract class AbstractCourseThreadFragment extends BaseVPFragment<FragmentCourseQuestionBinding, CourseQuestionPresenter> implements CourseQuestionContract.View, CourseProjectFragmentListener {

    private CourseProject courseProject;
    /**
     * Offset for the next request, counting the threads loaded since the last refresh.
     */
    private int start = 0;

    private CourseQuestionAdapter mAdapter;

    @Override
    protected void initArgumentsData() {
        courseProject = (CourseProject) getSerializable(getBundleKey());
    }

    @Override
    protected CourseQuestionPresenter createPresenter() {
        // Requires courseProject to be set by initArgumentsData before this runs.
        return new CourseQuestionPresenter(courseProject.id, getType());
    }

    @Override
    protected void initView(android.view.View view) {
        initStatusLayoutManager(getBinding().smartRefreshLayout);
        initSmartRefreshLayout();
        initRecyclerView();
    }

    private void initRecyclerView() {
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerDecoration decoration = new DividerDecoration(ColorUtils.getColor(R.color.stroke_divider_E1E1E1), SizeUtils.dp2px(0.5f));
        getBinding().recyclerView.addItemDecoration(decoration);
        mAdapter = new CourseQuestionAdapter(mContext);
        getBinding().recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows open a detail page only when hosted in CourseStudyActivity; the thread type is
            // passed along with the thread id.
            if (getActivity() instanceof CourseStudyActivity) {
                ((CourseStudyActivity) getActivity()).showThreadDetailPage(mAdapter.getItem(position).getId(), getType());
            }
        });
    }

    @Override
    public void onReceiveMessage(MessageEvent result) {
        super.onReceiveMessage(result);
        switch (result.getType()) {
            // thread published; the body carries the thread type
            case 56:
                String type = (String) result.getMessageBody();
                // Comparing the event body with getType keeps a question post from reloading the
                // discussion list, and the reverse.
                if (StringUtils.equals(type, getType())) {
                    autoRefresh();
                }
                break;
        }
    }

    @Override
    protected void lazyLoadData() {
        autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        start = 0;
        mPresenter.getCourseThreadList(start);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.getCourseThreadList(start);
    }

    @Override
    public void getCourseThreadListSuc(List<QAResultBean.ResourcesBean> beans) {
        isLoadDataSuc = true;
        // Same rule as the review list: start == 0 means replace and anything else means append.
        // With pages of 10, two full pages leave start at 20.
        if (start == 0) {
            finishRefresh();
            if (CollectionUtils.isEmpty(beans)) {
                mStatusLayoutManager.showEmptyLayout();
                return;
            }
            mStatusLayoutManager.showSuccessLayout();
            mAdapter.setNewData(beans);
        } else {
            finishLoadMore();
            // An empty later page keeps start, so repeating load-more requests the same offset.
            if (CollectionUtils.isEmpty(beans)) {
                showToast(R.string.no_more_data);
                return;
            }
            mAdapter.addData(beans);
        }
        start += beans.size();
    }

    @Override
    public String getBundleKey() {
        return "course";
    }

    /**
     * Thread type sent to the service and matched against published-thread events.
     */
    protected abstract String getType();
}
