/*
 * Binds the policy_upgrade_fragment layout: a ScrollView root with five TextViews and a
 * PermissionListView, all found by id. Both inflate overloads funnel into bind, which checks six
 * ids in a fixed order and throws a NullPointerException for the first one absent. Only after
 * every lookup succeeds does it cast the root and call the private constructor. The fields are
 * final, so the references never change after bind returns.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ui.widget.PermissionListView;

public final class PolicyUpgradeFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Typed as the app's PermissionListView, so the view found under pl_list must be of that class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PermissionListView plList;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSecondMessage;

  @NonNull
  public final TextView tvTitle;

  private PolicyUpgradeFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull PermissionListView plList,
      @NonNull TextView tvMessage, @NonNull TextView tvSecondMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.plList = plList;
    this.tvMessage = tvMessage;
    this.tvSecondMessage = tvSecondMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyUpgradeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyUpgradeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params; attachToParent decides
    // whether the view is then added, and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.policy_upgrade_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyUpgradeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The resource ids here use snake_case, such as btn_cancel, while the fields use camelCase,
    // such as btnCancel; each field is filled from the id with the matching words.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.pl_list;
      PermissionListView plList = rootView.findViewById(id);
      if (plList == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_second_message;
      TextView tvSecondMessage = rootView.findViewById(id);
      if (tvSecondMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ScrollView; otherwise this cast throws ClassCastException even though
      // all six children were found.
      return new PolicyUpgradeFragmentBinding((ScrollView) rootView, btnCancel, btnConfirm, plList,
          tvMessage, tvSecondMessage, tvTitle);
    }
    // Example: if tv_second_message is absent, the first four lookups pass, id holds
    // R.id.tv_second_message, and the message names package:id/tv_second_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
