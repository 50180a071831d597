/*
 * Binds the sch_splash_layout: a RelativeLayout root with a TextView, a HackyViewPager and a
 * LinearLayout found by id. Each inflate overload builds the tree and calls bind. bind checks
 * enter_sch_btn, images_pager and viewpager_index_layout in that order and throws for the first
 * one absent. Only a complete lookup reaches the private constructor, so every public field is
 * set.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ui.widget.HackyViewPager;

public final class SchSplashLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView enterSchBtn;

  /**
   * Typed as the app's HackyViewPager, so the view under images_pager must be of that class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HackyViewPager imagesPager;

  @NonNull
  public final LinearLayout viewpagerIndexLayout;

  private SchSplashLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView enterSchBtn,
      @NonNull HackyViewPager imagesPager, @NonNull LinearLayout viewpagerIndexLayout) {
    this.rootView = rootView;
    this.enterSchBtn = enterSchBtn;
    this.imagesPager = imagesPager;
    this.viewpagerIndexLayout = viewpagerIndexLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root layout params from the
    // parent without adding it; attachToParent adds it afterwards and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.sch_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchSplashLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a view is missing the break leaves its id for
    // the error message.
    missingId: {
      id = R.id.enter_sch_btn;
      TextView enterSchBtn = rootView.findViewById(id);
      if (enterSchBtn == null) {
        break missingId;
      }

      id = R.id.images_pager;
      HackyViewPager imagesPager = rootView.findViewById(id);
      if (imagesPager == null) {
        break missingId;
      }

      id = R.id.viewpager_index_layout;
      LinearLayout viewpagerIndexLayout = rootView.findViewById(id);
      if (viewpagerIndexLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new SchSplashLayoutBinding((RelativeLayout) rootView, enterSchBtn, imagesPager,
          viewpagerIndexLayout);
    }
    // Example: if images_pager is missing, enter_sch_btn was already found, id is
    // R.id.images_pager, and the message names package:id/images_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
