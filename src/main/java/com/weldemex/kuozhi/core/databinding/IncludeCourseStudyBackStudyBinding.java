/*
 * Binds the one-view back-to-study layout. Inflate builds the LinearLayout root and passes it to
 * bind. bind finds tvBackStudy below that root, or throws NullPointerException with that id's
 * resource name.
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
 * Binding for include_course_study_back_study, the floating "back to study" button that
 * activity_course_study includes as ll_back_study.
 */
public final class IncludeCourseStudyBackStudyBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot needs no cast by callers; bind performs the cast once.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBackStudy;

  private IncludeCourseStudyBackStudyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBackStudy) {
    this.rootView = rootView;
    this.tvBackStudy = tvBackStudy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCourseStudyBackStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCourseStudyBackStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params; the addView below does any attaching, so
    // bind always receives this layout's root.
    View root = inflater.inflate(R.layout.include_course_study_back_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCourseStudyBackStudyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tvBackStudy;
      // The search runs below rootView and returns null if the id is absent.
      TextView tvBackStudy = ViewBindings.findChildViewById(rootView, id);
      if (tvBackStudy == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new IncludeCourseStudyBackStudyBinding((LinearLayout) rootView, tvBackStudy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
