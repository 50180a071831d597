/*
 * Binds the empty-block item, a LinearLayout root holding one text view. inflate creates the root,
 * and bind finds tv_empty below it, or throws NullPointerException with that id's resource name.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.kuozhi.core.R;

/**
 * Binding for item_course_task_block_empty, the empty block of the catalogue's task list.
 */
public final class ItemCourseTaskBlockEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  private ItemCourseTaskBlockEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseTaskBlockEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is passed, so the root's layout_ attributes are ignored until a parent is
    // given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseTaskBlockEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params unless attachToParent is true; in that case parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_course_task_block_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseTaskBlockEmptyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The layout id is tv_empty and the field is tvEmpty; any failure message uses the layout
      // id.
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout, or it throws
      // ClassCastException.
      return new ItemCourseTaskBlockEmptyBinding((LinearLayout) rootView, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
