/* PLACEHOLDER (discard at merge): smallest compiling form for branch threads, from its callers. */
package com.weldemex.kuozhi.core.ui.study.course.review;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldemex.kuozhi.core.bean.study.review.Review;

public class CourseProjectReviewAdapter extends BaseQuickAdapter<Review, BaseViewHolder> {
    public CourseProjectReviewAdapter(Context context) { super(android.R.layout.simple_list_item_1); }

    @Override
    protected void convert(BaseViewHolder holder, Review item) { }
}
