/*
 * Binds a merge layout of three publish buttons and a bottom menu. It has one inflate method, and
 * it needs a parent: the merged views are added straight into that parent, and the parent is then
 * bound. bind can also be called on any existing view whose descendants carry the four ids, such
 * as a container that already includes this layout. Lookups stop at the first absent id.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.kuozhi.core.R;

/**
 * Binding for include_course_study_left_bottom_holder, a merge layout: its views are children of
 * the parent it was merged into, and getRoot returns that parent.
 */
public final class IncludeCourseStudyLeftBottomHolderBinding implements ViewBinding {
  /**
   * Holds the parent the views were merged into, kept as a plain View because bind does not cast
   * it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnPublishQuestion;

  @NonNull
  public final TextView btnPublishReview;

  @NonNull
  public final TextView btnPublishTopic;

  @NonNull
  public final LinearLayout llBottomMenu;

  private IncludeCourseStudyLeftBottomHolderBinding(@NonNull View rootView,
      @NonNull TextView btnPublishQuestion, @NonNull TextView btnPublishReview,
      @NonNull TextView btnPublishTopic, @NonNull LinearLayout llBottomMenu) {
    this.rootView = rootView;
    this.btnPublishQuestion = btnPublishQuestion;
    this.btnPublishReview = btnPublishReview;
    this.btnPublishTopic = btnPublishTopic;
    this.llBottomMenu = llBottomMenu;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the merged views into parent (they become its children) and binds them there.
   */
  @NonNull
  public static IncludeCourseStudyLeftBottomHolderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime because @NonNull is only an annotation; a merge layout has no root to
    // return without a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which a merge layout requires. Calling it twice
    // on one parent adds a second set of the four views, and bind still returns only one view per
    // id.
    inflater.inflate(R.layout.include_course_study_left_bottom_holder, parent);
    // For an attached inflate, the inflater's return value is parent itself, so binding parent
    // gives the same result.
    return bind(parent);
  }

  /**
   * Lookups search below rootView, not rootView itself, and return null when an id is absent.
   */
  @NonNull
  public static IncludeCourseStudyLeftBottomHolderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnPublishQuestion;
      TextView btnPublishQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnPublishQuestion == null) {
        break missingId;
      }

      id = R.id.btnPublishReview;
      TextView btnPublishReview = ViewBindings.findChildViewById(rootView, id);
      if (btnPublishReview == null) {
        break missingId;
      }

      id = R.id.btnPublishTopic;
      TextView btnPublishTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnPublishTopic == null) {
        break missingId;
      }

      id = R.id.llBottomMenu;
      LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      // rootView is passed through uncast; all four views have been found by this point.
      return new IncludeCourseStudyLeftBottomHolderBinding(rootView, btnPublishQuestion,
          btnPublishReview, btnPublishTopic, llBottomMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is named; later ones are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
