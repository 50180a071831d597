/*
 * Binds the course-study left pane, whose views are merged straight into a caller's container
 * instead of sitting under a root of their own. inflate attaches the merged views to parent and
 * then binds parent. bind can also be called directly on any view that already holds these
 * children. bind looks up 21 ids below the root in a fixed order, throws NullPointerException
 * naming the first one that is absent, and otherwise passes all 21 views to the private
 * constructor. The binding keeps no state beyond these final references.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ui.widget.ESContentStatusView;
import com.weldemex.kuozhi.core.ui.widget.ESNewIconView;

/**
 * Binding for include_course_study_left_content, a merge layout: its views are children of the
 * parent it was merged into, and getRoot returns that parent.
 */
public final class IncludeCourseStudyLeftContentBinding implements ViewBinding {
  /**
   * Holds the container the views were merged into, not a view from this layout, and can be any
   * View type because bind never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout flPlayerContainer;

  @NonNull
  public final ESNewIconView iconAudio;

  @NonNull
  public final ESNewIconView iconDoc;

  @NonNull
  public final ESNewIconView iconMore;

  @NonNull
  public final ImageView ivCourseCover;

  @NonNull
  public final ImageView ivPortraitBack;

  @NonNull
  public final ImageView ivQuestionMarker;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final LinearLayout llVideoTopBar;

  @NonNull
  public final RelativeLayout rlPlayLayout;

  @NonNull
  public final ESContentStatusView statusView;

  @NonNull
  public final FrameLayout taskContainer;

  @NonNull
  public final SlidingTabLayout tlTask;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvFinishTask;

  @NonNull
  public final TextView tvImmediateLearn;

  @NonNull
  public final TextView tvLatestTaskTitle;

  @NonNull
  public final FrameLayout viewSkeleton;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Takes 22 arguments in field order. Several share a type: three ESNewIconView, three ImageView,
   * three FrameLayout, three TextView and two LinearLayout. Swapping two of the same type still
   * compiles but binds the wrong views, so the call at the end of bind must keep this order.
   */
  private IncludeCourseStudyLeftContentBinding(@NonNull View rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout flPlayerContainer,
      @NonNull ESNewIconView iconAudio, @NonNull ESNewIconView iconDoc,
      @NonNull ESNewIconView iconMore, @NonNull ImageView ivCourseCover,
      @NonNull ImageView ivPortraitBack, @NonNull ImageView ivQuestionMarker,
      @NonNull LinearLayout llTab, @NonNull LinearLayout llVideoTopBar,
      @NonNull RelativeLayout rlPlayLayout, @NonNull ESContentStatusView statusView,
      @NonNull FrameLayout taskContainer, @NonNull SlidingTabLayout tlTask,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvFinishTask,
      @NonNull TextView tvImmediateLearn, @NonNull TextView tvLatestTaskTitle,
      @NonNull FrameLayout viewSkeleton, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.constraintLayout = constraintLayout;
    this.flPlayerContainer = flPlayerContainer;
    this.iconAudio = iconAudio;
    this.iconDoc = iconDoc;
    this.iconMore = iconMore;
    this.ivCourseCover = ivCourseCover;
    this.ivPortraitBack = ivPortraitBack;
    this.ivQuestionMarker = ivQuestionMarker;
    this.llTab = llTab;
    this.llVideoTopBar = llVideoTopBar;
    this.rlPlayLayout = rlPlayLayout;
    this.statusView = statusView;
    this.taskContainer = taskContainer;
    this.tlTask = tlTask;
    this.toolbarLayout = toolbarLayout;
    this.tvFinishTask = tvFinishTask;
    this.tvImmediateLearn = tvImmediateLearn;
    this.tvLatestTaskTitle = tvLatestTaskTitle;
    this.viewSkeleton = viewSkeleton;
    this.vpContent = vpContent;
  }

  /**
   * Returns the merge parent. Removing it from its own container therefore takes every other child
   * of that parent along, not just these views.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the merged views into parent (they become its children) and binds them there.
   */
  @NonNull
  public static IncludeCourseStudyLeftContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime because @NonNull is not enforced; without a parent the merged views have
    // nowhere to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, as a merge layout requires. Inflating twice
    // into one parent adds a second copy of every view, and bind still returns one view per id.
    inflater.inflate(R.layout.include_course_study_left_content, parent);
    // An attached inflate returns parent anyway, so binding parent binds the views just added.
    return bind(parent);
  }

  /**
   * Works on any view whose descendants include all 21 ids. Each lookup searches below rootView
   * and returns null when the id is absent.
   */
  @NonNull
  public static IncludeCourseStudyLeftContentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.flPlayerContainer;
      FrameLayout flPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayerContainer == null) {
        break missingId;
      }

      // Snake-case layout ids such as icon_audio feed camel-case fields such as iconAudio. Error
      // messages use the layout id, not the field name.
      id = R.id.icon_audio;
      ESNewIconView iconAudio = ViewBindings.findChildViewById(rootView, id);
      if (iconAudio == null) {
        break missingId;
      }

      id = R.id.icon_doc;
      ESNewIconView iconDoc = ViewBindings.findChildViewById(rootView, id);
      if (iconDoc == null) {
        break missingId;
      }

      id = R.id.icon_more;
      ESNewIconView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.ivCourseCover;
      ImageView ivCourseCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseCover == null) {
        break missingId;
      }

      id = R.id.ivPortraitBack;
      ImageView ivPortraitBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPortraitBack == null) {
        break missingId;
      }

      id = R.id.ivQuestionMarker;
      ImageView ivQuestionMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionMarker == null) {
        break missingId;
      }

      id = R.id.llTab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.llVideoTopBar;
      LinearLayout llVideoTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llVideoTopBar == null) {
        break missingId;
      }

      id = R.id.rlPlayLayout;
      RelativeLayout rlPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayLayout == null) {
        break missingId;
      }

      id = R.id.statusView;
      ESContentStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // Layout id task_container becomes field taskContainer; renaming the id in the layout
      // changes the R.id name referenced here.
      id = R.id.task_container;
      FrameLayout taskContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskContainer == null) {
        break missingId;
      }

      id = R.id.tlTask;
      SlidingTabLayout tlTask = ViewBindings.findChildViewById(rootView, id);
      if (tlTask == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvFinishTask;
      TextView tvFinishTask = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTask == null) {
        break missingId;
      }

      // If this lookup fails, the message names tv_immediate_learn, not tvImmediateLearn.
      id = R.id.tv_immediate_learn;
      TextView tvImmediateLearn = ViewBindings.findChildViewById(rootView, id);
      if (tvImmediateLearn == null) {
        break missingId;
      }

      id = R.id.tvLatestTaskTitle;
      TextView tvLatestTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestTaskTitle == null) {
        break missingId;
      }

      id = R.id.viewSkeleton;
      FrameLayout viewSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (viewSkeleton == null) {
        break missingId;
      }

      id = R.id.vpContent;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only if all 21 lookups succeeded; rootView goes in uncast.
      return new IncludeCourseStudyLeftContentBinding(rootView, appBar, constraintLayout,
          flPlayerContainer, iconAudio, iconDoc, iconMore, ivCourseCover, ivPortraitBack,
          ivQuestionMarker, llTab, llVideoTopBar, rlPlayLayout, statusView, taskContainer, tlTask,
          toolbarLayout, tvFinishTask, tvImmediateLearn, tvLatestTaskTitle, viewSkeleton,
          vpContent);
    }
    // Only the first absent id is reported: if both tvFinishTask and vpContent were missing, the
    // message names tvFinishTask because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
