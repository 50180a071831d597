/*
 * Holds typed references to the thirteen named child views of the cloud_video_controller_layout
 * player controller, plus its FrameLayout root, so callers can reach them without their own
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * each child by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. Every field is final and is set once in the private constructor, so a binding
 * exists only when all thirteen views were found.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ui.cloud.player.view.CloudSeekChangeBarView;

public final class CloudVideoControllerLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; bind requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cbControllerScreen;

  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPictureInPicture;

  @NonNull
  public final LinearLayout llControllerTools;

  @NonNull
  public final SeekBar sbControllerProgress;

  @NonNull
  public final CloudSeekChangeBarView sbviewControllerSeekinfo;

  @NonNull
  public final RelativeLayout tlToolbarLayout;

  @NonNull
  public final TextView tvControllerDefinitionList;

  @NonNull
  public final ImageView tvControllerPlay;

  @NonNull
  public final TextView tvControllerRate;

  @NonNull
  public final TextView tvControllerTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private CloudVideoControllerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cbControllerScreen, @NonNull LinearLayout ivBack,
      @NonNull ImageView ivLock, @NonNull ImageView ivPictureInPicture,
      @NonNull LinearLayout llControllerTools, @NonNull SeekBar sbControllerProgress,
      @NonNull CloudSeekChangeBarView sbviewControllerSeekinfo,
      @NonNull RelativeLayout tlToolbarLayout, @NonNull TextView tvControllerDefinitionList,
      @NonNull ImageView tvControllerPlay, @NonNull TextView tvControllerRate,
      @NonNull TextView tvControllerTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbControllerScreen = cbControllerScreen;
    this.ivBack = ivBack;
    this.ivLock = ivLock;
    this.ivPictureInPicture = ivPictureInPicture;
    this.llControllerTools = llControllerTools;
    this.sbControllerProgress = sbControllerProgress;
    this.sbviewControllerSeekinfo = sbviewControllerSeekinfo;
    this.tlToolbarLayout = tlToolbarLayout;
    this.tvControllerDefinitionList = tvControllerDefinitionList;
    this.tvControllerPlay = tvControllerPlay;
    this.tvControllerRate = tvControllerRate;
    this.tvControllerTime = tvControllerTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudVideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and its layout_ attributes get no container
    // to turn them into layout params; the caller must add it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudVideoControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false and attaching is done separately below, so bind always receives this layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.cloud_video_controller_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudVideoControllerLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup assigns id before calling findViewById, so after a break id still holds the view
    // that was missing. For example, if ivLock is absent, the block exits with id equal to
    // R.id.ivLock, and the views found before it are dropped.
    missingId: {
      id = R.id.cb_controller_screen;
      ImageView cbControllerScreen = rootView.findViewById(id);
      if (cbControllerScreen == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = rootView.findViewById(id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivPictureInPicture;
      ImageView ivPictureInPicture = rootView.findViewById(id);
      if (ivPictureInPicture == null) {
        break missingId;
      }

      id = R.id.ll_controller_tools;
      LinearLayout llControllerTools = rootView.findViewById(id);
      if (llControllerTools == null) {
        break missingId;
      }

      id = R.id.sb_controller_progress;
      SeekBar sbControllerProgress = rootView.findViewById(id);
      if (sbControllerProgress == null) {
        break missingId;
      }

      id = R.id.sbview_controller_seekinfo;
      CloudSeekChangeBarView sbviewControllerSeekinfo = rootView.findViewById(id);
      if (sbviewControllerSeekinfo == null) {
        break missingId;
      }

      id = R.id.tl_toolbar_layout;
      RelativeLayout tlToolbarLayout = rootView.findViewById(id);
      if (tlToolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_controller_definition_list;
      TextView tvControllerDefinitionList = rootView.findViewById(id);
      if (tvControllerDefinitionList == null) {
        break missingId;
      }

      id = R.id.tv_controller_play;
      ImageView tvControllerPlay = rootView.findViewById(id);
      if (tvControllerPlay == null) {
        break missingId;
      }

      id = R.id.tv_controller_rate;
      TextView tvControllerRate = rootView.findViewById(id);
      if (tvControllerRate == null) {
        break missingId;
      }

      id = R.id.tv_controller_time;
      TextView tvControllerTime = rootView.findViewById(id);
      if (tvControllerTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new CloudVideoControllerLayoutBinding((FrameLayout) rootView, cbControllerScreen,
          ivBack, ivLock, ivPictureInPicture, llControllerTools, sbControllerProgress,
          sbviewControllerSeekinfo, tlToolbarLayout, tvControllerDefinitionList, tvControllerPlay,
          tvControllerRate, tvControllerTime, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view readably instead of as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
