/*
 * Binds the ppt_lesson_layout: a LinearLayout root holding an included toolbar and a FrameLayout
 * found by id. bind finds the include by id and wraps it in its own IncludeToolbarViewBinding,
 * then finds ppt_container. It throws a NullPointerException naming the first id not found, and
 * only then builds this binding.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;

public final class PptLessonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view: it is built by IncludeToolbarViewBinding.bind from the
   * view found under includeToolBarView.
   */
  @NonNull
  public final IncludeToolbarViewBinding includeToolBarView;

  @NonNull
  public final FrameLayout pptContainer;

  private PptLessonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarViewBinding includeToolBarView,
      @NonNull FrameLayout pptContainer) {
    this.rootView = rootView;
    this.includeToolBarView = includeToolBarView;
    this.pptContainer = pptContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PptLessonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PptLessonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added to it by hand when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ppt_lesson_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PptLessonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeToolBarView;
      // The include is looked up as a plain View, because it is handed on whole to the nested
      // binding rather than used directly.
      View includeToolBarView = rootView.findViewById(id);
      if (includeToolBarView == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method at once, before ppt_container
      // is looked up.
      IncludeToolbarViewBinding binding_includeToolBarView = IncludeToolbarViewBinding.bind(includeToolBarView);

      id = R.id.ppt_container;
      FrameLayout pptContainer = rootView.findViewById(id);
      if (pptContainer == null) {
        break missingId;
      }

      return new PptLessonLayoutBinding((LinearLayout) rootView, binding_includeToolBarView,
          pptContainer);
    }
    // Only the ids of the include itself or of ppt_container can be reported here; failures inside
    // the nested bind surface from that call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
