/*
 * Wraps the view of a list's empty-state row for a RecyclerView adapter, taken either as a plain
 * view or as a view binding's root.
 */
package com.weldemex.kuozhi.core.ui.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holder of a list's empty-state row.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The binding itself is not kept; the holder sees only its root view.
     */
    public EmptyViewHolder(@NonNull ViewBinding binding) {
        super(binding.getRoot());
    }
}
