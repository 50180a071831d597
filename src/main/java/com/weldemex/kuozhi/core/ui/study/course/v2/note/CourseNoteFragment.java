/*
 * Loads the course's notes in pages of ten, with start counting the notes already shown. Refresh
 * resets start to 0 and replaces the list; load-more continues from start and appends. The course
 * comes from the arguments under the "course" key, and the first load is an automatic refresh run
 * when the tab loads lazily. Tapping a row asks the hosting CourseStudyActivity to show that
 * note's detail. The binding is the question tab's layout.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.note;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.app.http.DataPageResult;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.note.Note;
import com.weldemex.kuozhi.core.databinding.FragmentCourseQuestionBinding;
import com.weldemex.kuozhi.core.module.study.note.service.INoteService;
import com.weldemex.kuozhi.core.module.study.note.service.NoteServiceImpl;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseVPFragment;
import com.weldemex.kuozhi.core.ui.study.course.CourseProjectFragmentListener;
import com.weldemex.kuozhi.core.ui.study.course.v2.CourseStudyActivity;
import com.weldemex.kuozhi.core.ui.widget.recycler.easyrecycler.decoration.DividerDecoration;
import com.weldemex.kuozhi.core.util.http.BaseSubscriber;

import java.util.List;

/**
 * Notes tab: the course's notes ten at a time, paged by item offset like the thread tabs; a row
 * opens the note's detail page on the study screen.
 */
public class CourseNoteFragment extends BaseVPFragment<FragmentCourseQuestionBinding, IBasePresenter> implements CourseProjectFragmentListener {

    private final INoteService mNoteService = new NoteServiceImpl();
    private CourseProject mCourseProject;
    /**
     * Offset of the next page. For example, after two full pages it is 20, so the next request
     * asks for notes 20 to 29.
     */
    private int start = 0;
    private CourseNoteAdapter mAdapter;

    @Override
    protected void initArgumentsData() {
        mCourseProject = (CourseProject) getSerializable(getBundleKey());
    }

    @Override
    protected void initView(android.view.View view) {
        initStatusLayoutManager(getBinding().smartRefreshLayout);
        initSmartRefreshLayout();
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        getBinding().recyclerView.addItemDecoration(new DividerDecoration(ColorUtils.getColor(R.color.stroke_divider_E1E1E1), SizeUtils.dp2px(0.5f)));
        mAdapter = new CourseNoteAdapter();
        getBinding().recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            // Under any other host, taps do nothing.
            if (getActivity() instanceof CourseStudyActivity) {
                ((CourseStudyActivity) getActivity()).showNoteDetailPage(mAdapter.getItem(position).getId());
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before the request, so showNotes treats the answer as a first page.
        start = 0;
        getNotes();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // start is left as it is; showNotes advances it only after a successful page.
        getNotes();
    }

    private void getNotes() {
        // Requests ten notes from offset start with the app's current token.
        mNoteService.getCourseNotes(mCourseProject.id, start, 10, WeldemexApp.app.token)
                .subscribe(new BaseSubscriber<DataPageResult<Note>>(mSubscriptions, true) {
                    @Override
                    public void onNext(DataPageResult<Note> result) {
                        showNotes(result.data);
                    }

                    @Override
                    public void onError(ErrorResult.Error e) {
                        super.onError(e);
                        // Both indicators are stopped because either gesture may have started this
                        // request. The error view then replaces the list, even after a failed
                        // load-more.
                        finishRefresh();
                        finishLoadMore();
                        showErrorStatusView();
                    }
                });
    }

    private void showNotes(List<Note> notes) {
        // The tab is marked loaded even when the page is empty.
        isLoadDataSuc = true;
        // start == 0 means this answers a refresh.
        if (start == 0) {
            finishRefresh();
            if (CollectionUtils.isEmpty(notes)) {
                // An empty first page returns before the offset update, so start stays 0.
                mStatusLayoutManager.showEmptyLayout();
                return;
            }
            mStatusLayoutManager.showSuccessLayout();
            mAdapter.setNewData(notes);
        } else {
            finishLoadMore();
            if (CollectionUtils.isEmpty(notes)) {
                // An empty later page leaves start unchanged, so the next load-more asks for the
                // same offset again.
                showToast(R.string.no_more_data);
                return;
            }
            mAdapter.addData(notes);
        }
        // Advanced by the real count. For example, a short page of 4 after 10 notes gives 14.
        start += notes.size();
    }

    @Override
    public String getBundleKey() {
        return "course";
    }
}
