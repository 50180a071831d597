/*
 * Shows the chapter headers as a row with one item selected. Each item is titled with its chapter
 * number, counted from one, and its title; the selected item uses the view's selected state. Items
 * are added one at a time or cleared all at once. Selection and clicks work by position, so
 * headers must be added in chapter order for positions to match chapter indexes.
 */
package com.weldemex.kuozhi.core.ui.study.task.catalog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of chapter headers above the task list; one is selected.
 */
public class CourseTaskHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    private final List<CourseItemBean> mItems = new ArrayList<>();
    private OnItemClickListener mListener;
    private int mSelected;

    public CourseTaskHeaderAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
    }

    public void clearAllItem() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void addItem(CourseItemBean item) {
        mItems.add(item);
        // Only the new last position is announced, so earlier rows are not rebound.
        notifyItemInserted(mItems.size() - 1);
    }

    public void setSelectItem(int position) {
        // A full refresh, because both the old and the new selected rows need rebinding.
        mSelected = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_catalogue_header, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView title = holder.itemView.findViewById(R.id.tvHeaderTitle);
        // Example: position 0 with title "Basics" is formatted with 1 and "Basics".
        title.setText(mContext.getString(R.string.catalogue_chapter, position + 1, mItems.get(position).title));
        holder.itemView.setSelected(position == mSelected);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // Reads the position at click time, so it stays correct after inserts. It is
                // RecyclerView.NO_POSITION when the row is no longer bound to the adapter.
                mListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
