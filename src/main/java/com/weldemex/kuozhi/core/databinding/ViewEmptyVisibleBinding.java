/*
 * Binds the view_empty_visible layout, where the LinearLayout root also serves as the llEmpty
 * field. It finds two TextViews by id under that root. Both inflate overloads pass the tree to
 * bind, which casts the root, then looks up tv_empty_text and tv_proceed. It throws a
 * NullPointerException naming the first id not found.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;

public final class ViewEmptyVisibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind assigns the cast root to it instead of looking it up
   * by id.
   */
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvProceed;

  private ViewEmptyVisibleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEmpty,
      @NonNull TextView tvEmptyText, @NonNull TextView tvProceed) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.tvEmptyText = tvEmptyText;
    this.tvProceed = tvProceed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyVisibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyVisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_empty_visible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyVisibleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is done for llEmpty; a root that is not a LinearLayout throws ClassCastException
      // here, before either child is searched.
      LinearLayout llEmpty = (LinearLayout) rootView;

      // id is set only from this point on, so an error can name tv_empty_text or tv_proceed but
      // never llEmpty.
      id = R.id.tv_empty_text;
      TextView tvEmptyText = rootView.findViewById(id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_proceed;
      TextView tvProceed = rootView.findViewById(id);
      if (tvProceed == null) {
        break missingId;
      }

      return new ViewEmptyVisibleBinding((LinearLayout) rootView, llEmpty, tvEmptyText, tvProceed);
    }
    // Example: if tv_proceed is missing, id holds R.id.tv_proceed and the message names
    // package:id/tv_proceed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
