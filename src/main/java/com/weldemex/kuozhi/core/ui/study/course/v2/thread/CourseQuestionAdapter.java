/*
 * Binds one course thread per row: the author's avatar and nickname, the time, the post count, the
 * title, the plain-text content and two badges. The avatar loads through a Glide request manager
 * created from the context passed to the constructor, using the shared avatar image options.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldemex.kuozhi.commonlib.utils.GlideApp;
import com.weldemex.kuozhi.commonlib.utils.GlideRequests;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.thread.QAResultBean;
import com.weldemex.kuozhi.core.module.Constants;

public class CourseQuestionAdapter extends BaseQuickAdapter<QAResultBean.ResourcesBean, BaseViewHolder> {

    private GlideRequests mGlideRequests;

    public CourseQuestionAdapter(Context context) {
        super(R.layout.item_course_question);
        // Glide ties these requests to the given context's lifecycle.
        mGlideRequests = GlideApp.with(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, QAResultBean.ResourcesBean item) {
        // item.getUser() must be non-null for both the avatar line and the nickname line.
        mGlideRequests.load(item.getUser().getAvatar())
                .apply(Constants.IMAGE_AVATAR_OPTION)
                .into((ImageView) helper.getView(R.id.ivHead));
        helper.setText(R.id.tvName, item.getUser().getNickname());
        helper.setText(R.id.tvTime, item.getShowTime());
        helper.setText(R.id.tvNum, item.getPostNum());
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvContent, item.getNoHtmlContent());
        // tvTop shows only when isStick is exactly "1", and any other value, null included, hides
        // it; setGone(id, false) makes the view visible.
        if (StringUtils.equals(item.getIsStick(), "1")) {
            helper.setGone(R.id.tvTop, false);
        } else {
            helper.setGone(R.id.tvTop, true);
        }
        // Likewise, tvFine shows only when isElite equals "1".
        if (StringUtils.equals(item.getIsElite(), "1")) {
            helper.setGone(R.id.tvFine, false);
        } else {
            helper.setGone(R.id.tvFine, true);
        }
    }

    private void setItemViewParams(BaseViewHolder helper) {
        ViewGroup viewGroup = (ViewGroup) helper.itemView;
        if (helper.getAbsoluteAdapterPosition() == getItemCount() - 1) {
            viewGroup.setPadding(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop(), viewGroup.getPaddingRight(), SizeUtils.dp2px(80));
        } else {
            viewGroup.setPadding(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop(), viewGroup.getPaddingRight(), viewGroup.getPaddingTop());
        }
    }
}
