/*
 * Binds each Note to item_course_note. The like count view is also marked selected or not
 * according to whether the note is liked.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.note;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.note.Note;

/**
 * Note rows: task title, time, the text without HTML and the like count, marked when liked.
 */
public class CourseNoteAdapter extends BaseQuickAdapter<Note, BaseViewHolder> {

    public CourseNoteAdapter() {
        super(R.layout.item_course_note);
    }

    @Override
    protected void convert(BaseViewHolder helper, Note item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.setText(R.id.tvTime, item.getShowTime());
        helper.setText(R.id.tvContent, item.getNoHtmlContent());
        helper.setText(R.id.tvLike, String.valueOf(item.getLikeNum()));
        // Set both ways on every bind, so a recycled row never keeps the previous note's liked
        // state.
        helper.getView(R.id.tvLike).setSelected(item.isLike());
    }
}
