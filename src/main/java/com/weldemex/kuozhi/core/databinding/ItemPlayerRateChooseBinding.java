/*
 * Binds the item_player_rate_choose layout, whose single bound child is tvContent under a
 * LinearLayout root. Either inflate overload passes the new tree to bind. bind finds tvContent by
 * id, or throws a NullPointerException naming the id, and then wraps both views in a new instance.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;
import com.noober.background.view.BLTextView;

public final class ItemPlayerRateChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLTextView tvContent;

  private ItemPlayerRateChooseBinding(@NonNull LinearLayout rootView,
      @NonNull BLTextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerRateChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerRateChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params only; the later addView runs only when
    // attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_player_rate_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerRateChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvContent;
      // The view with this id must be a BLTextView. A plain TextView would fail here.
      BLTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root throws ClassCastException here.
      return new ItemPlayerRateChooseBinding((LinearLayout) rootView, tvContent);
    }
    // The only id that can reach this point is R.id.tvContent, so the message always names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
