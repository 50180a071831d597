/*
 * Builds the view binding for activity_course_study, exposing the toolbar, back and title views,
 * the left and right frame containers and a nested binding for the back-study include. Both
 * inflate overloads end in bind, which resolves nine views by id in a fixed order and throws
 * NullPointerException naming the first absent one, so a returned binding holds no null field. The
 * nested include is bound only after its root is found.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.kuozhi.core.R;

/**
 * Binding for activity_course_study. The player, tabs and bottom menu are merged into flLeft from
 * include_course_study_left_content and include_course_study_left_bottom_holder, so they are bound
 * separately with IncludeCourseStudyLeftContentBinding.bind(flLeft) and
 * IncludeCourseStudyLeftBottomHolderBinding.bind(flLeft).
 */
public final class ActivityCourseStudyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flLeft;

  @NonNull
  public final FrameLayout flLeftFragmentContainer;

  @NonNull
  public final FrameLayout flRight;

  @NonNull
  public final FrameLayout flRightCatalogueContainer;

  @NonNull
  public final FrameLayout flRightFragmentContainer;

  @NonNull
  public final ImageView ivBack;

  /**
   * Not a view but the include's own binding, built from the view with id ll_back_study.
   */
  @NonNull
  public final IncludeCourseStudyBackStudyBinding llBackStudy;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityCourseStudyBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flLeft,
      @NonNull FrameLayout flLeftFragmentContainer, @NonNull FrameLayout flRight,
      @NonNull FrameLayout flRightCatalogueContainer, @NonNull FrameLayout flRightFragmentContainer,
      @NonNull ImageView ivBack, @NonNull IncludeCourseStudyBackStudyBinding llBackStudy,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flLeft = flLeft;
    this.flLeftFragmentContainer = flLeftFragmentContainer;
    this.flRight = flRight;
    this.flRightCatalogueContainer = flRightCatalogueContainer;
    this.flRightFragmentContainer = flRightFragmentContainer;
    this.ivBack = ivBack;
    this.llBackStudy = llBackStudy;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done by hand just below when
    // requested.
    View root = inflater.inflate(R.layout.activity_course_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView may be any view whose descendants carry all nine ids, but it must itself be a
   * LinearLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityCourseStudyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.flLeft;
      // findChildViewById searches the children of rootView, and the typed assignment throws
      // ClassCastException if the view it finds has another class.
      FrameLayout flLeft = ViewBindings.findChildViewById(rootView, id);
      if (flLeft == null) {
        break missingId;
      }

      id = R.id.flLeftFragmentContainer;
      FrameLayout flLeftFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLeftFragmentContainer == null) {
        break missingId;
      }

      id = R.id.flRight;
      FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.flRightCatalogueContainer;
      FrameLayout flRightCatalogueContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRightCatalogueContainer == null) {
        break missingId;
      }

      id = R.id.flRightFragmentContainer;
      FrameLayout flRightFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRightFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_back_study;
      View llBackStudy = ViewBindings.findChildViewById(rootView, id);
      if (llBackStudy == null) {
        break missingId;
      }
      // The include's root, not the screen root, is handed to the nested bind, and only after the
      // null check above.
      IncludeCourseStudyBackStudyBinding binding_llBackStudy = IncludeCourseStudyBackStudyBinding.bind(llBackStudy);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the include's binding stands in for
      // its raw view.
      return new ActivityCourseStudyBinding((LinearLayout) rootView, flLeft,
          flLeftFragmentContainer, flRight, flRightCatalogueContainer, flRightFragmentContainer,
          ivBack, binding_llBackStudy, toolbar, tvTitle);
    }
    // id still holds the failed lookup's id; getResourceName turns it into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
