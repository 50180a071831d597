/*
 * Inflates or binds fragment_course_review and holds its text field, back image, RatingBar and
 * publish text view under a LinearLayout root. Every construction path ends in bind, which
 * resolves the four views by id in a fixed order and throws NullPointerException naming the first
 * absent one; the private constructor only stores what bind found.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldemex.kuozhi.core.R;

/**
 * Binding for fragment_course_review, the page that publishes a review: star rating and text.
 */
public final class FragmentCourseReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RatingBar reviewStar;

  @NonNull
  public final TextView tvPublish;

  private FragmentCourseReviewBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull ImageView ivBack, @NonNull RatingBar reviewStar, @NonNull TextView tvPublish) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivBack = ivBack;
    this.reviewStar = reviewStar;
    this.tvPublish = tvPublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so there are no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but never attaches; addView below does that
    // on request.
    View root = inflater.inflate(R.layout.fragment_course_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, and each view is searched for among its children, not in
   * rootView itself.
   */
  @NonNull
  public static FragmentCourseReviewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.reviewStar;
      // The typed assignment throws ClassCastException if the view with id reviewStar is not a
      // RatingBar.
      RatingBar reviewStar = ViewBindings.findChildViewById(rootView, id);
      if (reviewStar == null) {
        break missingId;
      }

      id = R.id.tvPublish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      // Reached only after all four lookups returned a view.
      return new FragmentCourseReviewBinding((LinearLayout) rootView, etContent, ivBack, reviewStar,
          tvPublish);
    }
    // The failed id is turned into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
