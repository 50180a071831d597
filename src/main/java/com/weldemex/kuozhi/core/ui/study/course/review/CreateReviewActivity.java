/*
 * Lets the user pick a star rating, type a review and submit it for a course, then shows a toast,
 * posts an event and closes the screen on success. The intent supplies the target id and type
 * before initView wires the listeners. One click listener shared by all star views recolours them
 * and records the rating in mRating. The confirm button reads that rating together with the typed
 * text when it sends the request.
 */
package com.weldemex.kuozhi.core.ui.study.course.review;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldemex.kuozhi.commonlib.utils.ToastUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.review.Review;
import com.weldemex.kuozhi.core.databinding.ActivityReviewBinding;
import com.weldemex.kuozhi.core.module.study.course.service.CourseServiceImpl;
import com.weldemex.kuozhi.core.module.study.course.service.ICourseService;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.core.util.http.BaseSubscriber;

import org.greenrobot.eventbus.EventBus;

public class CreateReviewActivity extends BaseActivity<ActivityReviewBinding, IBasePresenter> {

    /**
     * Also the default when the intent has no "type" extra; createReview sends nothing for any
     * other type value.
     */
    public static final int TYPE_COURSE = 1;

    private int mId;
    private int mType;
    private ICourseService mCourseService = new CourseServiceImpl();
    /**
     * Starts at 0, so submitting before tapping any star sends a rating of 0.
     */
    private int mRating = 0;

    @Override
    protected void initIntentData(Intent intent) {
        // A missing "id" extra yields 0, which is sent as the review target unchanged.
        mId = intent.getIntExtra("id", 0);
        mType = intent.getIntExtra("type", TYPE_COURSE);
    }

    @Override
    protected void initView() {
        initToolBar(R.string.label_review_title);
        initEvent();
    }

    private void initEvent() {
        // The child count is captured once here, so star views added to layoutStar later get no
        // listener and are not looped over.
        int childCount = getBinding().layoutStar.getChildCount();

        // Highlight every star up to and including the clicked one, and remember the rating
        View.OnClickListener clickListener = v -> {
            boolean highlight = true;
            for (int index = 0; index < childCount; index++) {
                View childAt = getBinding().layoutStar.getChildAt(index);
                // Only TextView children are recoloured, but every child still advances the index
                // and therefore affects the rating.
                if (childAt instanceof TextView) {
                    if (highlight) {
                        ((TextView) childAt).setTextColor(getResources().getColor(R.color.secondary2_color));
                    } else {
                        ((TextView) childAt).setTextColor(getResources().getColor(R.color.disabled_hint_color));
                    }
                }
                // The rating is the 1-based child position: clicking the third of five stars sets
                // mRating to 3, colours children 0 to 2 and greys 3 and 4.
                if (childAt.equals(v)) {
                    highlight = false;
                    mRating = index + 1;
                }
            }
        };
        for (int index = 0; index < childCount; index++) {
            View childAt = getBinding().layoutStar.getChildAt(index);
            // Guards against a null child so the listener loop cannot throw.
            if (childAt != null) {
                childAt.setOnClickListener(clickListener);
            }
        }
        getBinding().tvSure.setOnClickListener(this::onEventClick);
    }

    public void onEventClick(View view) {
        // Only the confirm view triggers a submission, even if this handler is attached elsewhere.
        if (view.getId() == R.id.tv_sure) {
            createReview();
        }
    }

    private void createReview() {
        if (mType == TYPE_COURSE) {
            // Sends the current text and whatever rating was last tapped, along with the stored
            // API token.
            mCourseService.createReview(mId, getBinding().etReview.getText().toString(), mRating, ApiTokenUtils.getToken())
                    .subscribe(new BaseSubscriber<Review>(mSubscriptions) {
                        @Override
                        public void onNext(Review review) {
                            // A null review gives no toast and no finish, so the screen stays open
                            // without feedback.
                            if (review != null) {
                                ToastUtils.showShort(R.string.label_review_success);
                                EventBus.getDefault().post(new MessageEvent<>(63));
                                finish();
                            }
                        }

                        @Override
                        public void onError(ErrorResult.Error error) {
                            // On failure only a toast is shown and the activity stays open, so the
                            // user can submit again.
                            ToastUtils.showShort(R.string.label_review_field);
                        }
                    });
        }
    }

}
