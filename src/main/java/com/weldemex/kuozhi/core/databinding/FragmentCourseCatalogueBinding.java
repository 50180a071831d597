/*
 * Binds the fragment_course_catalogue layout, a ConstraintLayout root, to typed fields for its
 * course header, progress bar, assistant panel, two RecyclerViews, text views and an included
 * empty-state block. inflate builds the tree and passes it to bind, which finds each child by id
 * in order and throws a NullPointerException naming the first missing id. Two fields differ from a
 * plain lookup: includeEmpty holds a nested ItemCourseTaskBlockEmptyBinding built from the
 * included view, and taskInfoLayout is the root itself rather than a child.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ui.widget.ESShadowLayout;

public final class FragmentCourseCatalogueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever view class the layout uses for this id satisfies it.
   */
  @NonNull
  public final View dividerSpace;

  /**
   * A binding for the included layout rather than a view; its root and children are reached
   * through that binding.
   */
  @NonNull
  public final ItemCourseTaskBlockEmptyBinding includeEmpty;

  @NonNull
  public final ProgressBar pbLearnProgress;

  @NonNull
  public final ESShadowLayout rlAssistantInfo;

  @NonNull
  public final RelativeLayout rlCourseInfo;

  @NonNull
  public final LinearLayout rlCourseProgress;

  @NonNull
  public final RecyclerView rvHeader;

  @NonNull
  public final RecyclerView rvTasks;

  /**
   * The same object as rootView, so both refer to the root ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout taskInfoLayout;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvExpiryDate;

  @NonNull
  public final TextView tvFinishProgress;

  @NonNull
  public final TextView tvProgress;

  /**
   * Private; bind passes only non-null views, and the nested binding built from the include.
   */
  private FragmentCourseCatalogueBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerSpace, @NonNull ItemCourseTaskBlockEmptyBinding includeEmpty,
      @NonNull ProgressBar pbLearnProgress, @NonNull ESShadowLayout rlAssistantInfo,
      @NonNull RelativeLayout rlCourseInfo, @NonNull LinearLayout rlCourseProgress,
      @NonNull RecyclerView rvHeader, @NonNull RecyclerView rvTasks,
      @NonNull ConstraintLayout taskInfoLayout, @NonNull TextView tvCourseName,
      @NonNull TextView tvExpiryDate, @NonNull TextView tvFinishProgress,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.dividerSpace = dividerSpace;
    this.includeEmpty = includeEmpty;
    this.pbLearnProgress = pbLearnProgress;
    this.rlAssistantInfo = rlAssistantInfo;
    this.rlCourseInfo = rlCourseInfo;
    this.rlCourseProgress = rlCourseProgress;
    this.rvHeader = rvHeader;
    this.rvTasks = rvTasks;
    this.taskInfoLayout = taskInfoLayout;
    this.tvCourseName = tvCourseName;
    this.tvExpiryDate = tvExpiryDate;
    this.tvFinishProgress = tvFinishProgress;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseCatalogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root returned here is this layout's own, which bind casts; a
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_course_catalogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseCatalogueBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookup order follows the field order, except that taskInfoLayout is taken from the root
    // without a search.
    missingId: {
      id = R.id.dividerSpace;
      View dividerSpace = rootView.findViewById(id);
      if (dividerSpace == null) {
        break missingId;
      }

      id = R.id.include_empty;
      // The include is first found as a plain View, and it is handed to the nested bind only once
      // it is known to be non-null.
      View includeEmpty = rootView.findViewById(id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The nested binding, not the raw included view, is what the constructor receives and what
      // includeEmpty exposes.
      ItemCourseTaskBlockEmptyBinding binding_includeEmpty = ItemCourseTaskBlockEmptyBinding.bind(includeEmpty);

      id = R.id.pb_learn_progress;
      ProgressBar pbLearnProgress = rootView.findViewById(id);
      if (pbLearnProgress == null) {
        break missingId;
      }

      id = R.id.rlAssistantInfo;
      ESShadowLayout rlAssistantInfo = rootView.findViewById(id);
      if (rlAssistantInfo == null) {
        break missingId;
      }

      id = R.id.rlCourseInfo;
      RelativeLayout rlCourseInfo = rootView.findViewById(id);
      if (rlCourseInfo == null) {
        break missingId;
      }

      id = R.id.rlCourseProgress;
      LinearLayout rlCourseProgress = rootView.findViewById(id);
      if (rlCourseProgress == null) {
        break missingId;
      }

      id = R.id.rv_header;
      RecyclerView rvHeader = rootView.findViewById(id);
      if (rvHeader == null) {
        break missingId;
      }

      id = R.id.rv_tasks;
      RecyclerView rvTasks = rootView.findViewById(id);
      if (rvTasks == null) {
        break missingId;
      }

      // The root is taken as taskInfoLayout without a lookup, so id is left unchanged and this
      // step can never cause a break. A missing tvCourseName right after it is still reported
      // under its own id.
      ConstraintLayout taskInfoLayout = (ConstraintLayout) rootView;

      id = R.id.tvCourseName;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tvExpiryDate;
      TextView tvExpiryDate = rootView.findViewById(id);
      if (tvExpiryDate == null) {
        break missingId;
      }

      id = R.id.tvFinishProgress;
      TextView tvFinishProgress = rootView.findViewById(id);
      if (tvFinishProgress == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // rootView and taskInfoLayout both receive the same cast root, so a root that is not a
      // ConstraintLayout fails at the earlier cast, before this one.
      return new FragmentCourseCatalogueBinding((ConstraintLayout) rootView, dividerSpace,
          binding_includeEmpty, pbLearnProgress, rlAssistantInfo, rlCourseInfo, rlCourseProgress,
          rvHeader, rvTasks, taskInfoLayout, tvCourseName, tvExpiryDate, tvFinishProgress,
          tvProgress);
    }
    // The id left from the last assignment names the missing view, for example rv_tasks when
    // rvHeader was found but rvTasks was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
