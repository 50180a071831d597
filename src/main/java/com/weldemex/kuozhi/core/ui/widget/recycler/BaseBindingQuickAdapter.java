/*
 * Lets a quick adapter build its rows from a view binding instead of a layout id.
 * onCreateDefViewHolder asks ViewBindingUtils to find the binding class among the subclass's type
 * arguments and inflate it against the parent. Each holder keeps that binding, so row code reaches
 * views through getViewBinding.
 */
package com.weldemex.kuozhi.core.ui.widget.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldemex.kuozhi.core.util.ViewBindingUtils;

import java.util.List;

/**
 * A quick adapter whose rows are the view binding named by the subclass's second type argument.
 */
public abstract class BaseBindingQuickAdapter<T, VB extends ViewBinding> extends BaseQuickAdapter<T, BaseBindingQuickAdapter.BaseBindingHolder<VB>> {

    public BaseBindingQuickAdapter(List<T> data) {
        // No layout resource is given; rows come from onCreateDefViewHolder instead.
        super(0, data);
    }

    @NonNull
    @Override
    protected BaseBindingHolder<VB> onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reflection runs for every new holder; a subclass that names no binding class makes this
        // throw IllegalStateException.
        VB binding = ViewBindingUtils.inflate(getClass(), BaseBindingQuickAdapter.class, LayoutInflater.from(parent.getContext()), parent);
        return new BaseBindingHolder<>(binding);
    }

    public static class BaseBindingHolder<VB extends ViewBinding> extends BaseViewHolder {
        private final VB mViewBinding;

        public BaseBindingHolder(VB viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
        }

        public VB getViewBinding() {
            return mViewBinding;
        }
    }
}
