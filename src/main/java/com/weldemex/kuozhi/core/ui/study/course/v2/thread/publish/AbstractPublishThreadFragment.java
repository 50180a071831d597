/*
 * Form for publishing a new course thread, either a question or a topic depending on the
 * subclass's getType. The target id comes from the arguments. The publish button checks the
 * trimmed title and content, then sends both with the type and the course target type. On success
 * it clears the fields, posts an EventBus message carrying the type, and goes back.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread.publish;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.commonlib.utils.ToastUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.StudyTargetType;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.databinding.FragmentPublishThreadBinding;
import com.weldemex.kuozhi.core.module.study.thread.service.IThreadService;
import com.weldemex.kuozhi.core.module.study.thread.service.ThreadServiceImpl;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseFragment;
import com.weldemex.kuozhi.core.util.http.SimpleSubscriber;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractPublishThreadFragment extends BaseFragment<FragmentPublishThreadBinding, IBasePresenter> {

    /**
     * Read from the "targetId" argument and sent to createQA as the id of the course target.
     */
    private int mTargetId;
    private final IThreadService mThreadService = new ThreadServiceImpl();

    private boolean etTitleFocus = false;
    private boolean etContentFocus = false;

    @Override
    protected void initArgumentsData() {
        mTargetId = getInt("targetId");
    }

    @Override
    protected void initView(View view) {
        // Returning true consumes every touch on the root, so touches do not reach views behind
        // this form.
        getBinding().getRoot().setOnTouchListener((v, event) -> true);
        // Only "question" gets the ask-questions title; any other type gets the post-topic title.
        if (StringUtils.equals(getType(), "question")) {
            getBinding().tvTitle.setText(R.string.label_ask_questions);
        } else {
            getBinding().tvTitle.setText(R.string.label_post_topic);
        }
        // Back hides the keyboard first and waits 100 ms before going back, which gives the
        // keyboard time to close.
        getBinding().ivBack.setOnClickListener(v -> {
            if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                KeyboardUtils.hideSoftInput(getBinding().etContent);
            }
            postDelayed(() -> {
                onBackPressed();
            }, 100);
        });

        getBinding().tvPublish.setOnClickListener(v -> publishThread());
    }

    /**
     * Both fields are trimmed first, so input made only of spaces counts as empty. The title is
     * checked before the content, so with both empty only the title toast appears.
     */
    private void publishThread() {
        String title = getBinding().etTitle.getText().toString().trim();
        String content = getBinding().etContent.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            showToast(R.string.label_qa_title_not_empty);
            return;
        }

        if (StringUtils.isEmpty(content)) {
            showToast(R.string.lable_content_not_empty);
            return;
        }

        mThreadService.createQA(WeldemexApp.app.token, mTargetId, title, content, getType(), StudyTargetType.course.toString())
                .subscribe(new SimpleSubscriber<JsonObject>(mSubscriptions, true) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    // The loading dialog is dismissed in both onSuccess and onError. A null body
                    // leaves the form unchanged.
                    @Override
                    public void onSuccess(JsonObject object) {
                        dismissLoadingDialog();
                        if (object != null) {
                            // The thread id is taken from "threadId" when the response has it, and
                            // otherwise from "id".
                            String threadId = object.get("threadId") != null ? object.get("threadId").getAsString() : object.get("id").getAsString();
                            publishSuccess(threadId);
                        }
                    }

                    @Override
                    public void onError(ErrorResult.Error e) {
                        super.onError(e);
                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * Clears both inputs and posts a MessageEvent with the thread type and the code 56 on the
     * default EventBus, so subscribers learn a thread of that type was created. It then goes back.
     */
    private void publishSuccess(String threadId) {
        ToastUtils.showShort(R.string.label_th_create_success);
        getBinding().etTitle.setText("");
        getBinding().etContent.setText("");
        EventBus.getDefault().post(new MessageEvent<String>(getType(), 56));
        onBackPressed();
    }

    /**
     * Returns "question" or "discussion" per subclass; the value is sent as the thread type and
     * carried in the success event.
     */
    protected abstract String getType();
}
