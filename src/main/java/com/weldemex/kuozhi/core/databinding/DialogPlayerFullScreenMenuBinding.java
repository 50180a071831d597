/*
 * Binds the dialog_player_full_screen_menu layout, a FrameLayout root, to typed fields for its
 * continuous-play CheckBox, its ESSelectButton audio control and its picture-in-picture TextView.
 * The inflate overloads create the tree and pass its root to bind. bind looks up each child by id
 * and either returns a fully populated binding or throws a NullPointerException naming the first
 * id not found.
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
import com.weldemex.kuozhi.core.ui.widget.ESSelectButton;

public final class DialogPlayerFullScreenMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbContinuousPlay;

  @NonNull
  public final ESSelectButton tvAudio;

  @NonNull
  public final TextView tvPictureInPicture;

  /**
   * Only bind calls this, after every argument has been found non-null, so none of the public
   * fields is ever null.
   */
  private DialogPlayerFullScreenMenuBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox cbContinuousPlay, @NonNull ESSelectButton tvAudio,
      @NonNull TextView tvPictureInPicture) {
    this.rootView = rootView;
    this.cbContinuousPlay = cbContinuousPlay;
    this.tvAudio = tvAudio;
    this.tvPictureInPicture = tvPictureInPicture;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlayerFullScreenMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlayerFullScreenMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; attachToRoot is false, so the
    // returned view is this layout's root, and attaching follows separately.
    View root = inflater.inflate(R.layout.dialog_player_full_screen_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlayerFullScreenMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Order is cbContinuousPlay, tvAudio, tvPictureInPicture; for example, with tvAudio absent the
    // message names tvAudio, and tvPictureInPicture is never looked up.
    missingId: {
      id = R.id.cbContinuousPlay;
      CheckBox cbContinuousPlay = rootView.findViewById(id);
      if (cbContinuousPlay == null) {
        break missingId;
      }

      id = R.id.tvAudio;
      ESSelectButton tvAudio = rootView.findViewById(id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tvPictureInPicture;
      TextView tvPictureInPicture = rootView.findViewById(id);
      if (tvPictureInPicture == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires a FrameLayout root.
      return new DialogPlayerFullScreenMenuBinding((FrameLayout) rootView, cbContinuousPlay,
          tvAudio, tvPictureInPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
