/*
 * Binds the view_audio_container_layout: a LinearLayout root holding a LottieAnimationView and a
 * BLTextView found by id. Both inflate overloads pass the new tree to bind, which looks up
 * rl_audio_cover and then tvBackVideo. It throws a NullPointerException for the first one absent,
 * and otherwise builds the binding.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.weldemex.kuozhi.core.R;
import com.noober.background.view.BLTextView;

public final class ViewAudioContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a LottieAnimationView, so the view under rl_audio_cover must be that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView rlAudioCover;

  @NonNull
  public final BLTextView tvBackVideo;

  private ViewAudioContainerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView rlAudioCover, @NonNull BLTextView tvBackVideo) {
    this.rootView = rootView;
    this.rlAudioCover = rlAudioCover;
    this.tvBackVideo = tvBackVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attachToParent controls the later addView and needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.view_audio_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioContainerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break out of this block reports the first missing
    // view, in the order rl_audio_cover, then tvBackVideo.
    missingId: {
      id = R.id.rl_audio_cover;
      LottieAnimationView rlAudioCover = rootView.findViewById(id);
      if (rlAudioCover == null) {
        break missingId;
      }

      id = R.id.tvBackVideo;
      BLTextView tvBackVideo = rootView.findViewById(id);
      if (tvBackVideo == null) {
        break missingId;
      }

      return new ViewAudioContainerLayoutBinding((LinearLayout) rootView, rlAudioCover,
          tvBackVideo);
    }
    // Example: with tvBackVideo absent, id is R.id.tvBackVideo and the message ends with a name of
    // the form package:id/tvBackVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
