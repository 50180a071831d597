/*
 * Inflates activity_course_cache_manager and keeps its root LinearLayout together with the list,
 * text and container views found in it. inflate is the only factory: it inflates the layout,
 * attaches it if asked, and hands the root to the private constructor, which fills each field by
 * id lookup.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;

/**
 * Binding for activity_course_cache_manager.
 */
public final class ActivityCourseCacheManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvEdit;
  @NonNull
  public final TextView tvCacheNum;
  @NonNull
  public final RecyclerView rvTasks;
  @NonNull
  public final View layoutEmpty;
  @NonNull
  public final LinearLayout llEdit;
  @NonNull
  public final TextView tvSelectAll;
  @NonNull
  public final TextView tvDelete;
  @NonNull
  public final TextView tvFreeSpace;

  /**
   * The lookups run on the already inflated root, so the constructor depends on inflate having
   * produced the full layout first.
   */
  private ActivityCourseCacheManagerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvEdit = rootView.findViewById(R.id.tv_edit);
    this.tvCacheNum = rootView.findViewById(R.id.tv_cache_num);
    this.rvTasks = rootView.findViewById(R.id.rv_tasks);
    this.layoutEmpty = rootView.findViewById(R.id.layout_empty);
    this.llEdit = rootView.findViewById(R.id.ll_edit);
    this.tvSelectAll = rootView.findViewById(R.id.tv_select_all);
    this.tvDelete = rootView.findViewById(R.id.tv_delete);
    this.tvFreeSpace = rootView.findViewById(R.id.tv_free_space);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseCacheManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater derive layout params from it
    // without adding the view; the view is added below only when requested.
    View root = inflater.inflate(R.layout.activity_course_cache_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root element must be a LinearLayout, otherwise this cast throws
    // ClassCastException.
    return new ActivityCourseCacheManagerBinding((LinearLayout) root);
  }
}
