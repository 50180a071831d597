/*
 * Shows a course's reviews in a pull-to-refresh list that pages by offset. The course comes from
 * the "course_project" argument and is handed to CourseReviewPresenter. Refresh resets the offset
 * to 0 and load-more reuses it. Both end in getRatesSuc, which fills or extends the adapter and
 * advances the offset. A review-published event starts a new refresh, so a newly posted review
 * appears in the list.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.review;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.review.Review;
import com.weldemex.kuozhi.core.databinding.FragmentCourseProjectRatesBinding;
import com.weldemex.kuozhi.core.ui.base.standard.BaseVPFragment;
import com.weldemex.kuozhi.core.ui.study.course.CourseProjectFragmentListener;
import com.weldemex.kuozhi.core.ui.study.course.review.CourseProjectReviewAdapter;
import com.weldemex.kuozhi.core.ui.study.course.v2.CourseStudyActivity;
import com.weldemex.kuozhi.core.ui.widget.recycler.easyrecycler.decoration.DividerDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class CourseReviewFragment extends BaseVPFragment<FragmentCourseProjectRatesBinding, CourseReviewContract.Presenter> implements CourseReviewContract.View, CourseProjectFragmentListener {

    private CourseProject mCourseProject;
    /**
     * Offset of the next page, equal to the number of reviews loaded since the last refresh;
     * getRatesSuc adds each page's size and onRefresh resets it to 0.
     */
    private int start = 0;

    private CourseProjectReviewAdapter mAdapter;

    @Override
    protected void initArgumentsData() {
        // Reads the same "course_project" key that getBundleKey returns.
        mCourseProject = (CourseProject) getSerializable("course_project");
    }

    @Override
    protected CourseReviewContract.Presenter createPresenter() {
        // Requires mCourseProject to be set by initArgumentsData, because the presenter reads its
        // id on every request.
        return new CourseReviewPresenter(mCourseProject);
    }

    @Override
    protected void initView(android.view.View view) {
        initStatusLayoutManager(getBinding().smartRefreshLayout);
        initSmartRefreshLayout();
        initRecyclerView();
        // Inside CourseStudyActivity the list gets a 64 dp bottom margin; the cast assumes the
        // refresh layout's parent is a LinearLayout.
        if (getActivity() instanceof CourseStudyActivity) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getBinding().smartRefreshLayout.getLayoutParams();
            layoutParams.bottomMargin = ConvertUtils.dp2px(64);
            getBinding().smartRefreshLayout.setLayoutParams(layoutParams);
        }
    }

    private void initRecyclerView() {
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws a 0.5 dp divider between rows in the stroke divider colour.
        DividerDecoration decoration = new DividerDecoration(ColorUtils.getColor(R.color.stroke_divider_E1E1E1), SizeUtils.dp2px(0.5f), SizeUtils.dp2px(56), SizeUtils.dp2px(16));
        getBinding().recyclerView.addItemDecoration(decoration);
        mAdapter = new CourseProjectReviewAdapter(mContext);
        getBinding().recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoadData() {
        autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        start = 0;
        mPresenter.getRates(start);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.getRates(start);
    }

    @Override
    public void getRatesSuc(List<Review> reviews) {
        isLoadDataSuc = true;
        // The branch is chosen by start, not by which gesture fired: a page that arrives while
        // start is still 0 replaces the list, and any other page is appended. Example: a first
        // page of 10 sets start to 10, then a load-more of 3 appends and sets it to 13.
        if (start == 0) {
            finishRefresh();
            if (CollectionUtils.isEmpty(reviews)) {
                mStatusLayoutManager.showEmptyLayout();
                return;
            }
            mStatusLayoutManager.showSuccessLayout();
            mAdapter.setNewData(reviews);
        } else {
            finishLoadMore();
            // An empty later page leaves start unchanged, so the next load-more asks for the same
            // offset again.
            if (CollectionUtils.isEmpty(reviews)) {
                showToast(R.string.no_more_data);
                return;
            }
            mAdapter.addData(reviews);
        }
        start += reviews.size();
    }

    @Override
    public void onReceiveMessage(MessageEvent result) {
        super.onReceiveMessage(result);
        // Event 63 is posted by PublishReviewFragment after a successful publish.
        switch (result.getType()) {
            // review published
            case 63:
                autoRefresh();
                break;
        }
    }

    @Override
    public String getBundleKey() {
        return "course_project";
    }
}
