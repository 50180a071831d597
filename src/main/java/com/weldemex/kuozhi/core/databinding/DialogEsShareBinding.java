/*
 * Binds the dialog_es_share layout, a BLLinearLayout root holding an ESShareView and a cancel
 * TextView, to typed final fields. inflate builds the tree and hands its root to bind, which finds
 * both children by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ui.widget.ESShareView;
import com.noober.background.view.BLLinearLayout;

public final class DialogEsShareBinding implements ViewBinding {
  @NonNull
  private final BLLinearLayout rootView;

  @NonNull
  public final ESShareView shareView;

  @NonNull
  public final TextView tvCancel;

  private DialogEsShareBinding(@NonNull BLLinearLayout rootView, @NonNull ESShareView shareView,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.shareView = shareView;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEsShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root view is inflated detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEsShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_es_share, parent, false);
    // A true attachToParent needs a non-null parent; the view is added only after inflation, so
    // bind still gets this layout's root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEsShareBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // shareView is checked before tvCancel, so if both are absent the error names shareView.
    missingId: {
      id = R.id.shareView;
      ESShareView shareView = rootView.findViewById(id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a BLLinearLayout.
      return new DialogEsShareBinding((BLLinearLayout) rootView, shareView, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
