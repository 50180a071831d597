/*
 * Shows one course thread, either a question or a topic, with its author, its HTML body and its
 * reply list, and lets the user post a reply. Arguments supply the course and thread ids. loadData
 * fetches the detail and the reply list as two separate requests, so the header and the list fill
 * in independently. A successful reply clears the input and refetches only the reply list.
 * Subclasses supply the thread type through getType, which here only picks the title text.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread.detail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.commonlib.utils.FileIOUtils;
import com.weldemex.kuozhi.commonlib.utils.GlideApp;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.StudyTargetType;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.core.bean.study.thread.QAReplayResultBean;
import com.weldemex.kuozhi.core.bean.study.thread.QuestionDetailBean;
import com.weldemex.kuozhi.core.databinding.FragmentCourseThreadDetailBinding;
import com.weldemex.kuozhi.core.module.study.thread.service.IThreadService;
import com.weldemex.kuozhi.core.module.study.thread.service.ThreadServiceImpl;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.IFragmentEvent;
import com.weldemex.kuozhi.core.ui.widget.recycler.easyrecycler.decoration.DividerDecoration;
import com.weldemex.kuozhi.core.util.http.SimpleSubscriber;
import com.weldemex.kuozhi.core.util.listener.SimpleEditorActionListener;
import com.google.gson.JsonObject;

import java.io.IOException;

public abstract class AbstractCourseThreadDetailFragment extends BaseFragment<FragmentCourseThreadDetailBinding, IBasePresenter> implements IFragmentEvent {

    /**
     * Read from the arguments in initArgumentsData and sent with every thread request this
     * fragment makes.
     */
    private int mCourseId;
    private int mThreadId;

    /**
     * Each request returns an observable that is subscribed here and registered with the base
     * fragment's mSubscriptions.
     */
    private IThreadService mThreadService = new ThreadServiceImpl();

    /**
     * Created in initRecyclerView; getQAReplayList replaces its whole data set on each successful
     * fetch.
     */
    private CourseThreadDetailReplayAdapter mAdapter;

    /**
     * The keys "courseId" and "threadId" must match the ones initArgumentsData passes to getInt;
     * the caller attaches the bundle to the fragment.
     */
    public static Bundle createArguments(int courseId, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("threadId", id);
        return bundle;
    }

    @Override
    public int getLastItemId() {
        return mThreadId;
    }

    @Override
    protected void initArgumentsData() {
        mCourseId = getInt("courseId");
        int newThreadId = getInt("threadId");
        // The reply draft is cleared only when the arguments switch from one positive thread id to
        // a different positive one, so text typed for the old thread is not sent to the new one.
        // On the first load mThreadId is still 0, so nothing is cleared. For example, 12 then 15
        // clears the draft, while 12 then 12 keeps it. The clear is posted to the edit text, so it
        // runs later on the UI thread.
        if (mThreadId > 0 &&
                newThreadId > 0 &&
                newThreadId != mThreadId) {
            getBinding().etReplay.post(() -> {
                getBinding().etReplay.setText("");
            });
        }
        // The old id must be compared before this line overwrites it.
        mThreadId = newThreadId;
    }

    @Override
    protected void initView(View view) {
        initStatusLayoutManager(getBinding().clContent);
        // Back hides the soft keyboard first and waits 100 ms before going back, which gives the
        // keyboard time to close.
        getBinding().ivBack.setOnClickListener(v -> {
            if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                KeyboardUtils.hideSoftInput(getBinding().etReplay);
            }
            postDelayed(() -> {
                onBackPressed();
            }, 100);
        });
        // Returning true consumes every touch on the root, so touches do not reach views behind
        // this fragment.
        getBinding().getRoot().setOnTouchListener((v, event) -> true);
        // Only the exact type "question" gets the Q&A title; any other type, including
        // "discussion", shows the topic title.
        getBinding().tvTitle.setText(StringUtils.equals(getType(), "question") ? getString(R.string.label_q_a) : getString(R.string.label_topic));

        initRecyclerView();

        // The send action on the keyboard posts the reply, but empty text only shows a toast.
        getBinding().etReplay.setOnEditorActionListener(new SimpleEditorActionListener() {
            @Override
            protected void onSendAction(String content) {
                if (StringUtils.isEmpty(content)) {
                    showToast(R.string.lable_content_not_empty);
                } else {
                    replay(content);
                }
            }
        });
    }

    /**
     * Posts the content as a reply to the current course and thread ids, with a loading dialog
     * shown while the request runs. On success the input is cleared and only the reply list is
     * fetched again; the thread detail is not reloaded.
     */
    protected void replay(String content) {
        mThreadService.createQAReplay(WeldemexApp.app.token, mCourseId, mThreadId, content, true)
                .subscribe(new SimpleSubscriber<JsonObject>(mSubscriptions, true) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(JsonObject object) {
                        getBinding().etReplay.setText("");
                        getQAReplayList();
                    }
                });
    }

    private void initRecyclerView() {
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Gives a vertical list with a 0.5 dp divider, converted to pixels.
        DividerDecoration decoration =
                new DividerDecoration(ColorUtils.getColor(R.color.stroke_divider_E1E1E1), SizeUtils.dp2px(0.5f));
        getBinding().recyclerView.addItemDecoration(decoration);
        mAdapter = new CourseThreadDetailReplayAdapter(mContext);
        getBinding().recyclerView.setAdapter(mAdapter);

    }

    @Override
    public boolean isRestoreView() {
        return false;
    }

    @Override
    public void loadData() {
        mThreadService.getCourseQADetail(mCourseId, mThreadId, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<QuestionDetailBean>(mSubscriptions, true) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingStatusView();
                    }

                    @Override
                    public void onError(ErrorResult.Error e) {
                        super.onError(e);
                        showErrorStatusView();
                    }

                    @Override
                    public void onSuccess(QuestionDetailBean bean) {
                        showSuccessStatusView();
                        setData(bean);
                    }
                });
        getQAReplayList();
    }

    /**
     * Fetches the replies with course as the target type. A success replaces the whole list, and
     * nothing here changes the list on failure.
     */
    private void getQAReplayList() {
        mThreadService.getQAReplayList(mCourseId, mThreadId, StudyTargetType.course.toString(), WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<QAReplayResultBean>(mSubscriptions) {

                    @Override
                    public void onSuccess(QAReplayResultBean bean) {
                        mAdapter.setNewData(bean.resources);
                    }
                });
    }

    /**
     * Marks the load as succeeded for the base fragment and fills the header with the author's
     * avatar, name, time and title. The wrapped HTML is loaded with the app host as base URL, so
     * relative links and resources resolve against that host.
     */
    private void setData(QuestionDetailBean bean) {
        isLoadDataSuc = true;
        QuestionDetailBean.UserBean user = bean.getUser();
        GlideApp.with(this).load(user.getAvatar()).into(getBinding().ivHead);
        getBinding().tvName.setText(user.getNickname());
        getBinding().tvTime.setText(bean.getShowTime());
        getBinding().tvThreadTitle.setText(bean.getTitle());
        getBinding().webView.loadDataWithBaseURL(WeldemexApp.app.host, getWrapContent(bean.getContent()),
                "text/html", "utf-8", null);
    }

    /**
     * Reads assets/template.html and replaces every "%content%" with the thread body. For example,
     * the template "<body>%content%</body>" with the content "<p>Hi</p>" gives
     * "<body><p>Hi</p></body>". If the asset can't be read, the raw content is returned unwrapped.
     */
    private String getWrapContent(String content) {
        try {
            String html = FileIOUtils.readFile(getContext().getAssets().open("template.html"));
            return html.replace("%content%", content);
        } catch (IOException e) {

        }
        return content;
    }

    /**
     * The value "question" selects the Q&A title; any other value selects the topic title.
     */
    protected abstract String getType();
}
