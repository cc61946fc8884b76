/*
 * Binds the vlogcommon_component_book layout, whose root is a ConstraintLayout, to a LinearLayout
 * info container, a VlogComponentImageView thumbnail inside a FrameLayout, and two TextViews.
 * inflate creates the views detached, attaches them only on request, and passes the root to bind.
 * bind resolves each child by id and builds the binding, or reports the first missing id through a
 * NullPointerException.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.customview.VlogComponentImageView;
import com.navercorp.vlogviewer.R;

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
  public static VlogcommonComponentBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonComponentBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the inflated root rather than parent, so bind always receives
    // this layout's own root; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.vlogcommon_component_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonComponentBookBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order bookInfoContainer, thumbnail, thumbnailContainer, tvAuthor,
    // tvTitle; when several are absent, only the earliest is named.
    missingId: {
      id = R.id.bookInfoContainer;
      LinearLayout bookInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookInfoContainer == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      // thumbnail and thumbnailContainer are looked up separately, both under rootView, so neither
      // depends on the other having been found first.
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

      // All five children exist at this point; a root that is not a ConstraintLayout makes the
      // cast throw ClassCastException.
      return new VlogcommonComponentBookBinding((ConstraintLayout) rootView, bookInfoContainer,
          thumbnail, thumbnailContainer, tvAuthor, tvTitle);
    }
    // getResourceName yields a name such as "<package>:id/tvTitle" for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
