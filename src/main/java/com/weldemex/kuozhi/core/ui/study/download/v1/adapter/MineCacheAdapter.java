/*
 * Shows cached courses and classrooms in a RecyclerView, with one placeholder row when the list is
 * empty. setDataList swaps in a new list and redraws everything. getItemCount and getItemViewType
 * both check for emptiness, so the placeholder type and the count of 1 go together. Tapping a row
 * opens the cached-course list of a classroom for type 2, and the course cache manager for any
 * other type.
 */
package com.weldemex.kuozhi.core.ui.study.download.v1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.commonlib.utils.CollectionUtils;
import com.weldemex.kuozhi.commonlib.utils.GlideApp;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.download.CacheClassRoomBean;
import com.weldemex.kuozhi.core.bean.study.download.CacheListBean;
import com.weldemex.kuozhi.core.ui.study.download.v2.CourseCacheManagerActivity;
import com.weldemex.kuozhi.core.ui.study.download.v2.MineCourseCacheActivity;
import com.weldemex.kuozhi.core.ui.widget.EmptyViewHolder;
import com.weldemex.kuozhi.core.util.ConvertUtilsEx;

import java.util.ArrayList;
import java.util.List;

public class MineCacheAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set to -1 so it differs from 0, the type that super.getItemViewType returns for normal rows.
     */
    private int VIEW_TYPE_EMPTY = -1;
    private Context mContext;
    private List<CacheListBean> dataList = new ArrayList<>();

    public MineCacheAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list reference and redraws all rows.
     */
    public void setDataList(List<CacheListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still needs one row, which holds the placeholder.
        if (CollectionUtils.isEmpty(dataList)) {
            return 1;
        }
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (CollectionUtils.isEmpty(dataList)) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(mContext)
                    .inflate(R.layout.view_empty_visible, parent, false);
            return new EmptyViewHolder(emptyView);
        }
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_mine_cache_course, parent, false);
        return new MineCacheViewHolder(view);
    }

    /**
     * The placeholder layout has nothing to bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {
            return;
        }

        MineCacheViewHolder mineCacheViewHolder = (MineCacheViewHolder) holder;
        CacheListBean item = getItem(position);
        GlideApp.with(mContext).load(item.cover).into(mineCacheViewHolder.ivCover);
        mineCacheViewHolder.tvTitle.setText(item.title);
        // The type label is shown only for classroom beans.
        if (item instanceof CacheClassRoomBean) {
            mineCacheViewHolder.tvType.setVisibility(View.VISIBLE);
        } else {
            mineCacheViewHolder.tvType.setVisibility(View.GONE);
        }
        // A size of 0 hides the label, though its text is still set.
        mineCacheViewHolder.tvSize.setVisibility(item.cacheSize == 0 ? View.GONE : View.VISIBLE);
        mineCacheViewHolder.tvSize.setText(ConvertUtilsEx.convertFromBytes(item.cacheSize));
        mineCacheViewHolder.tvDes.setText(item.getDes());
        mineCacheViewHolder.itemView.setOnClickListener(v -> {
            // type 2 is a classroom holding several cached courses
            if (item.type == 2) {
                CacheClassRoomBean cacheClassRoomBean = (CacheClassRoomBean) item;
                MineCourseCacheActivity.toActivity(mContext, cacheClassRoomBean.cacheCourseBeanList);
            } else {
                // Any type other than 2 opens the course cache manager with the item's id and
                // true.
                CourseCacheManagerActivity.toActivity(mContext, item.id, true);
            }
        });
    }

    /**
     * Has no bounds check; it is only reached from onBindViewHolder when the list is not empty.
     */
    public CacheListBean getItem(int position) {
        return dataList.get(position);
    }

    class MineCacheViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvSize;
        TextView tvDes;
        TextView tvType;

        public MineCacheViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSize = itemView.findViewById(R.id.tvSize);
            tvDes = itemView.findViewById(R.id.tvDes);
            tvType = itemView.findViewById(R.id.tvType);
        }
    }
}
