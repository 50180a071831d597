/*
 * Inflates activity_download_manager and keeps its root LinearLayout and the RecyclerView found in
 * it by id; inflate is the only factory.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;

/**
 * Binding for activity_download_manager.
 */
public final class ActivityDownloadManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final RecyclerView rvCache;

  private ActivityDownloadManagerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.rvCache = rootView.findViewById(R.id.rv_cache);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view joins it below only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.activity_download_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Requires the layout's root element to be a LinearLayout, or this cast throws.
    return new ActivityDownloadManagerBinding((LinearLayout) root);
  }
}
