/*
 * Pairs the review list screen with its loader: the presenter's getRates(start) fetches a page
 * from an offset, and the view receives the reviews through getRatesSuc.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.review;

import com.weldemex.kuozhi.core.bean.study.review.Review;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.IBaseView;

import java.util.List;

public interface CourseReviewContract {

    interface View extends IBaseView {

        void getRatesSuc(List<Review> reviews);

    }

    interface Presenter extends IBasePresenter {

        void getRates(int start);

    }

}
