/*
 * Binds each reply in the thread detail list to one row showing the author's avatar, nickname,
 * display time and plain-text content. The Glide request manager is created once from the
 * constructor's context and reused for every row, so image loads follow that context's lifecycle.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread.detail;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldemex.kuozhi.commonlib.utils.GlideApp;
import com.weldemex.kuozhi.commonlib.utils.GlideRequests;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.thread.QAReplayResultBean;

public class CourseThreadDetailReplayAdapter extends BaseQuickAdapter<QAReplayResultBean.ResourcesBean, BaseViewHolder> {

    private GlideRequests mGlideRequests;

    public CourseThreadDetailReplayAdapter(Context context) {
        super(R.layout.item_course_thread_detail_replay);
        mGlideRequests = GlideApp.with(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, QAReplayResultBean.ResourcesBean bean) {
        QAReplayResultBean.UserBean user = bean.getUser();
        mGlideRequests.load(user.getAvatar()).into((ImageView) holder.getView(R.id.ivHead));
        holder.setText(R.id.tvName, user.getNickname());
        holder.setText(R.id.tvTime, bean.getShowTime());

        holder.setText(R.id.tvContent, bean.getContent());
    }
}
