/*
 * Binds the dialog_course_study_menu layout, whose root is a BLLinearLayout, to typed fields for
 * its five child views: a continuous-play CheckBox, a download FrameLayout, an ESShareView, a
 * speed TabLayout and a cancel TextView. The inflate overloads create the tree and delegate to
 * bind. bind finds each child by id in declaration order and throws a NullPointerException naming
 * the first missing id. Ids such as shareView and tvCancel are also looked up by other bindings in
 * this package, but each lookup searches only below the root it is given.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ui.widget.ESShareView;
import com.google.android.material.tabs.TabLayout;
import com.noober.background.view.BLLinearLayout;

public final class DialogCourseStudyMenuBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final CheckBox cbContinuousPlay;

  @NonNull
  public final FrameLayout flDownload;

  @NonNull
  public final ESShareView shareView;

  @NonNull
  public final TabLayout tabSpeed;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private; bind calls it only after all five views were found non-null, so no public field is
   * ever null.
   */
  private DialogCourseStudyMenuBinding(@NonNull BLLinearLayout rootView,
      @NonNull CheckBox cbContinuousPlay, @NonNull FrameLayout flDownload,
      @NonNull ESShareView shareView, @NonNull TabLayout tabSpeed, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.cbContinuousPlay = cbContinuousPlay;
    this.flDownload = flDownload;
    this.shareView = shareView;
    this.tabSpeed = tabSpeed;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCourseStudyMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller is responsible for adding getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCourseStudyMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns this layout's root, which bind then
    // casts. A true attachToParent is applied afterwards with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_course_study_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCourseStudyMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run cbContinuousPlay, flDownload, shareView, tabSpeed, tvCancel; only the first
    // missing one is reported, even when several are absent.
    missingId: {
      id = R.id.cbContinuousPlay;
      CheckBox cbContinuousPlay = rootView.findViewById(id);
      if (cbContinuousPlay == null) {
        break missingId;
      }

      id = R.id.flDownload;
      FrameLayout flDownload = rootView.findViewById(id);
      if (flDownload == null) {
        break missingId;
      }

      id = R.id.shareView;
      ESShareView shareView = rootView.findViewById(id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.tabSpeed;
      TabLayout tabSpeed = rootView.findViewById(id);
      if (tabSpeed == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a BLLinearLayout, matching getRoot's return
      // type.
      return new DialogCourseStudyMenuBinding((BLLinearLayout) rootView, cbContinuousPlay,
          flDownload, shareView, tabSpeed, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
