/*
 * Binds each Review to the item_course_review row: avatar, nickname, display time, star rating and
 * text. Avatars load through one Glide request manager created from the constructor's context.
 */
package com.weldemex.kuozhi.core.ui.study.course.review;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldemex.kuozhi.commonlib.utils.GlideApp;
import com.weldemex.kuozhi.commonlib.utils.GlideRequests;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.review.Review;

/**
 * Review rows: the author's avatar and name, time, stars and text.
 */
public class CourseProjectReviewAdapter extends BaseQuickAdapter<Review, BaseViewHolder> {

    private final GlideRequests mGlideRequests;

    public CourseProjectReviewAdapter(Context context) {
        super(R.layout.item_course_review);
        // Created once and reused by every bind; Glide ties its requests to the lifecycle of the
        // given context.
        mGlideRequests = GlideApp.with(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, Review item) {
        // item.user is read without a null check, so every review must carry a user.
        mGlideRequests.load(item.user.mediumAvatar).into((ImageView) helper.getView(R.id.ivHead));
        helper.setText(R.id.tvName, item.user.nickname);
        helper.setText(R.id.tvTime, item.getShowTime());
        ((RatingBar) helper.getView(R.id.rbRating)).setRating(item.rating);
        helper.setText(R.id.tvContent, item.content);
    }
}
