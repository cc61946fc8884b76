/*
 * Connects the book component layout, whose top element must be a ConstraintLayout, to typed
 * references for its info container, thumbnail, thumbnail frame, author and title views. Both
 * inflate overloads end in bind, which resolves the five children in a fixed order. bind returns a
 * binding only when every child is found; otherwise it throws NullPointerException carrying the
 * resource name of the first missing id. The binding keeps no other state.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.R;
import com.navercorp.vlogcommon.customview.VlogComponentImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonComponentBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bookInfoContainer;

  @NonNull
  public final VlogComponentImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailContainer;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTitle;

  private VlogcommonComponentBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bookInfoContainer, @NonNull VlogComponentImageView thumbnail,
      @NonNull FrameLayout thumbnailContainer, @NonNull TextView tvAuthor,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bookInfoContainer = bookInfoContainer;
    this.thumbnail = thumbnail;
    this.thumbnailContainer = thumbnailContainer;
    this.tvAuthor = tvAuthor;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonComponentBookBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the labelled block is left early it still holds the id that
    // failed; if only tvAuthor is absent, the message names tvAuthor even though tvTitle was never
    // checked.
    int id;
    missingId: {
      id = R.id.bookInfoContainer;
      LinearLayout bookInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookInfoContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      VlogComponentImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      FrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All lookups succeeded; a root of any other class than ConstraintLayout fails here with
      // ClassCastException and not with the missing-view error.
      return new VlogcommonComponentBookBinding((ConstraintLayout) rootView, bookInfoContainer,
          thumbnail, thumbnailContainer, tvAuthor, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VlogcommonComponentBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonComponentBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so bind receives the inflated root. Adding it to the parent by hand
    // afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.vlogcommon_component_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
