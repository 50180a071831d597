/*
 * Lists one chapter's catalogue rows and supplies the data for the sticky header decoration.
 * setData replaces the rows and the course settings used to choose each task's status label.
 * setCurrentClickItem records the id of a task whose title is then drawn in the primary colour.
 * Unit rows are the headers: getHeaderPositionForItem finds the nearest unit at or above a row,
 * and bindHeaderData fills a header. The list uses the same binding for its unit and lesson rows.
 */
package com.weldemex.kuozhi.core.ui.study.task.catalog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemType;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.ui.study.task.catalog.CourseTaskAllocation;
import com.weldemex.kuozhi.core.ui.study.task.catalog.helper.CourseTaskUtils;
import com.weldemex.kuozhi.core.ui.widget.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one chapter: unit rows (view type 1, also the sticky headers), task rows (view
 * type 2) and lesson titles (view type 3).
 */
public class CourseTaskGammaAdapter extends RecyclerView.Adapter<CourseTaskGammaAdapter.Holder>
        implements StickyHeaderDecoration.StickyHeaderInterface, CourseTaskAllocation {

    /**
     * Lesson rows share the unit layout, so only task rows get their own layout.
     */
    public static final int TYPE_UNIT = 1;
    public static final int TYPE_TASK = 2;
    public static final int TYPE_LESSON = 3;

    private final Context mContext;
    private final List<CourseItemBean> mItems = new ArrayList<>();
    private CourseProject mCourseProject;
    private boolean mIsJoin;
    /**
     * Compared by id when binding, so the highlight survives setData whenever the task is still in
     * the new list.
     */
    private int mCurrentTaskId;

    public CourseTaskGammaAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies into the adapter's own list; null leaves the list empty.
     */
    public void setData(List<CourseItemBean> items, CourseProject courseProject, boolean isJoin) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mCourseProject = courseProject;
        mIsJoin = isJoin;
        notifyDataSetChanged();
    }

    public CourseItemBean getItem(int position) {
        // A position out of range gives null rather than throwing.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public int setCurrentClickItem(CourseTaskBean task) {
        // The id is recorded and the rows are refreshed before the search, so the highlight is set
        // even when the method returns -1.
        mCurrentTaskId = task.id;
        notifyDataSetChanged();
        for (int i = 0; i < mItems.size(); i++) {
            // The first row holding the task wins.
            if (mItems.get(i).task != null && mItems.get(i).task.id == task.id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        CourseItemBean item = mItems.get(position);
        // Compares the type text with the enum name; a null type is not a unit.
        if (StringUtils.equals(CourseItemType.UNIT.toString(), item.type)) {
            return TYPE_UNIT;
        }
        // Rows that are neither units nor tasks count as lesson titles.
        return item.task != null ? TYPE_TASK : TYPE_LESSON;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TASK ? R.layout.item_catalogue_task : R.layout.item_catalogue_unit;
        return new Holder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CourseItemBean item = mItems.get(position);
        // Unit and lesson rows show only their title, through the header binding.
        if (holder.getItemViewType() != TYPE_TASK) {
            bindHeaderData(holder.itemView, position);
            return;
        }
        CourseTaskBean task = item.task;
        holder.title.setText(task.title);
        holder.title.setTextColor(ContextCompat.getColor(mContext, task.id == mCurrentTaskId ? R.color.primary_color : R.color.primary_font_color));
        holder.status.setText(statusOf(task));
    }

    /**
     * The checks run in order and the first match wins. Example: a free task with a result shows
     * "learning", not "free". A previewable task that is also locked shows "try".
     */
    private int statusOf(CourseTaskBean task) {
        if (task.isFinished()) {
            return R.string.task_status_finished;
        } else if (task.result != null) {
            return R.string.task_status_learning;
        } else if (task.isFree == 1) {
            return R.string.task_status_free;
        } else if (CourseTaskUtils.isTryLookable(task, mIsJoin, mCourseProject)) {
            return R.string.task_status_try;
        } else if (task.lock) {
            return R.string.task_status_lock;
        }
        return R.string.task_status_none;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        // Walks back from the item. A position with no unit at or above it falls back to 0, even
        // when row 0 is not a unit.
        for (int i = itemPosition; i >= 0; i--) {
            if (isHeader(i)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        // The same layout as unit rows, so a header looks like the row it stands for.
        return R.layout.item_catalogue_unit;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        CourseItemBean item = mItems.get(headerPosition);
        ((TextView) header.findViewById(R.id.tvUnitTitle)).setText(item.title);
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // getItemViewType reads the list directly, so the position must be in range.
        return getItemViewType(itemPosition) == TYPE_UNIT;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView status;

        Holder(View view) {
            super(view);
            // The views are looked up once per holder, not on each bind.
            title = view.findViewById(R.id.tvTaskTitle);
            status = view.findViewById(R.id.tvTaskStatus);
        }
    }
}
