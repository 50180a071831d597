/*
 * The arguments carry a course id and a note id. The page hides the thread layout's reply list and
 * input, fetches the note, and fills in the author avatar, name, time and title. The HTML body is
 * rendered inside an asset template with the app host as base URL. getLastItemId returns the note
 * id, so isSameItem recognises the same note being opened again.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.note.detail;

import android.os.Bundle;
import android.view.View;

import com.weldemex.kuozhi.commonlib.utils.FileIOUtils;
import com.weldemex.kuozhi.commonlib.utils.GlideApp;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.core.bean.study.note.Note;
import com.weldemex.kuozhi.core.databinding.FragmentCourseThreadDetailBinding;
import com.weldemex.kuozhi.core.module.study.note.service.INoteService;
import com.weldemex.kuozhi.core.module.study.note.service.NoteServiceImpl;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.IFragmentEvent;
import com.weldemex.kuozhi.core.util.http.SimpleSubscriber;

import java.io.IOException;

/**
 * One note over the study screen: author, time, task title and the HTML text in the page
 * template. Shares the thread detail layout, without its replies and reply field.
 */
public class CourseNoteDetailFragment extends BaseFragment<FragmentCourseThreadDetailBinding, IBasePresenter> implements IFragmentEvent {

    private final INoteService mNoteService = new NoteServiceImpl();
    private int mCourseId;
    private int mNoteId;

    public static CourseNoteDetailFragment newInstance() {
        return new CourseNoteDetailFragment();
    }

    /**
     * These keys must match the ones initArgumentsData reads.
     */
    public static Bundle createArguments(int courseId, int noteId) {
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("noteId", noteId);
        return bundle;
    }

    @Override
    public int getLastItemId() {
        return mNoteId;
    }

    @Override
    protected void initArgumentsData() {
        mCourseId = getInt("courseId");
        mNoteId = getInt("noteId");
    }

    @Override
    protected void initView(View view) {
        initStatusLayoutManager(getBinding().clContent);
        // Every touch on the root is consumed, so taps do not reach views beneath this page.
        getBinding().getRoot().setOnTouchListener((v, event) -> true);
        getBinding().ivBack.setOnClickListener(v -> onBackPressed());
        getBinding().tvTitle.setText(R.string.label_note);
        getBinding().recyclerView.setVisibility(View.GONE);
        getBinding().etReplay.setVisibility(View.GONE);
    }

    @Override
    public boolean isRestoreView() {
        return false;
    }

    @Override
    public void loadData() {
        mNoteService.getCourseNote(mCourseId, mNoteId, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<Note>(mSubscriptions, true) {
                    @Override
                    public void onStart() {
                        // The loading view appears as soon as the request starts.
                        showLoadingStatusView();
                    }

                    @Override
                    public void onError(ErrorResult.Error e) {
                        super.onError(e);
                        // On failure the error view replaces any content.
                        showErrorStatusView();
                    }

                    @Override
                    public void onSuccess(Note note) {
                        isLoadDataSuc = true;
                        showSuccessStatusView();
                        // The note's user is read without a null check.
                        GlideApp.with(CourseNoteDetailFragment.this).load(note.getUser().getMediumAvatar()).into(getBinding().ivHead);
                        getBinding().tvName.setText(note.getUser().getNickname());
                        getBinding().tvTime.setText(note.getShowTime());
                        getBinding().tvThreadTitle.setText(note.getTitle());
                        // A base URL of the host lets relative links and images in the note
                        // resolve against it.
                        getBinding().webView.loadDataWithBaseURL(WeldemexApp.app.host, wrap(note.getContent()), "text/html", "utf-8", null);
                    }
                });
    }

    private String wrap(String content) {
        try {
            // The template is read on every call, and String.replace substitutes every "%content%"
            // in it; for example, "<div>%content%</div>" becomes "<div>hi</div>" for the content
            // "hi".
            return FileIOUtils.readFile(mContext.getAssets().open("template.html")).replace("%content%", content);
        } catch (IOException e) {
            // If the template cannot be read, the raw HTML is shown without the template.
            return content;
        }
    }
}
