/*
 * Inflates or binds fragment_course_thread_detail, holding its text, image, list, reply field and
 * WebView under a LinearLayout root. Both inflate overloads finish in bind, which resolves ten
 * views by id in a fixed order, clContent first and webView last, and throws NullPointerException
 * naming the first one not found. The private constructor only stores the views bind found, so a
 * returned binding has every field set.
 */
package com.weldemex.kuozhi.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldemex.kuozhi.core.R;

/**
 * Binding for fragment_course_thread_detail: the thread, its replies (in clContent) and the reply
 * field.
 */
public final class FragmentCourseThreadDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final EditText etReplay;

  @NonNull
  public final ImageView ivBack;

  /**
   * RoundedImageView is a third-party ImageView subclass; the layout must use it under this id for
   * bind to succeed.
   */
  @NonNull
  public final RoundedImageView ivHead;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvThreadTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private FragmentCourseThreadDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull EditText etReplay, @NonNull ImageView ivBack,
      @NonNull RoundedImageView ivHead, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvName, @NonNull TextView tvThreadTitle, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.etReplay = etReplay;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.recyclerView = recyclerView;
    this.tvName = tvName;
    this.tvThreadTitle = tvThreadTitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseThreadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseThreadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the addView below when
    // requested.
    View root = inflater.inflate(R.layout.fragment_course_thread_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order, so when several views are absent the message names only the first
   * in that order, e.g. clContent before webView.
   */
  @NonNull
  public static FragmentCourseThreadDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.etReplay;
      EditText etReplay = ViewBindings.findChildViewById(rootView, id);
      if (etReplay == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHead;
      // The typed assignment throws ClassCastException if this id is on a plain ImageView rather
      // than a RoundedImageView.
      RoundedImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvThreadTitle;
      TextView tvThreadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThreadTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      // The WebView is looked up last; a layout without it fails only after the nine earlier
      // lookups have succeeded.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; rootView itself must be a LinearLayout
      // or the cast throws.
      return new FragmentCourseThreadDetailBinding((LinearLayout) rootView, clContent, etReplay,
          ivBack, ivHead, recyclerView, tvName, tvThreadTitle, tvTime, tvTitle, webView);
    }
    // id still holds the failed lookup, so getResourceName gives the name of the missing view for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
