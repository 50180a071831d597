/*
 * Lets the user rate a course and write a review, then submits both. The target id comes from the
 * "id" argument set by newInstance. Publishing first checks that a star rating and non-blank text
 * are present, then sends them with the current API token. On success it clears the form,
 * broadcasts event 63 so open review lists refresh, and closes the page.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.review.publish;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.weldemex.kuozhi.commonlib.utils.StringUtils;
import com.weldemex.kuozhi.commonlib.utils.ToastUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.review.Review;
import com.weldemex.kuozhi.core.databinding.FragmentCourseReviewBinding;
import com.weldemex.kuozhi.core.module.study.course.service.CourseServiceImpl;
import com.weldemex.kuozhi.core.module.study.course.service.ICourseService;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseFragment;
import com.weldemex.kuozhi.core.util.http.BaseSubscriber;

import org.greenrobot.eventbus.EventBus;

public class PublishReviewFragment extends BaseFragment<FragmentCourseReviewBinding, IBasePresenter> {

    private int mId;
    private ICourseService mCourseService = new CourseServiceImpl();

    public static PublishReviewFragment newInstance(int id) {
        PublishReviewFragment fragment = new PublishReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgumentsData() {
        // A missing argument falls back to 0.
        mId = getInt("id", 0);
    }

    @Override
    protected void initView(View view) {
        // Returning true consumes every touch that reaches the root, so it does not pass through
        // to whatever lies underneath this page.
        getBinding().getRoot().setOnTouchListener((v, event) -> {
            return true;
        });
        getBinding().ivBack.setOnClickListener(v -> {
            if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                KeyboardUtils.hideSoftInput(getBinding().etContent);
            }
            // Leaves 100 ms after the keyboard is asked to hide, rather than immediately.
            postDelayed(() -> onBackPressed(), 100);
        });
        getBinding().tvPublish.setOnClickListener(v -> {
            createReview();
        });
    }

    private void createReview() {
        // The float rating is truncated, so 0.5 stars becomes 0 and is rejected like no rating.
        // The text is trimmed, so whitespace-only content is rejected too.
        int rating = (int) getBinding().reviewStar.getRating();
        String content = getBinding().etContent.getText().toString().trim();
        if (rating <= 0 || StringUtils.isEmpty(content)) {
            showToast(R.string.item_bank_exercise_review_empty_tips);
            return;
        }
        mCourseService.createReview(mId, content, rating, ApiTokenUtils.getToken()).subscribe(new BaseSubscriber<Review>(mSubscriptions) {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onNext(Review review) {
                dismissLoadingDialog();
                // A null review closes the loading dialog but leaves the form and the page as they
                // are, with no message.
                if (review != null) {
                    ToastUtils.showShort(R.string.label_review_success);
                    getBinding().reviewStar.setRating(0);
                    getBinding().etContent.setText("");
                    EventBus.getDefault().post(new MessageEvent<>(63));
                    onBackPressed();
                }
            }

            @Override
            public void onError(ErrorResult.Error e) {
                dismissLoadingDialog();
                ToastUtils.showShort(R.string.label_review_field);
            }
        });
    }
}
