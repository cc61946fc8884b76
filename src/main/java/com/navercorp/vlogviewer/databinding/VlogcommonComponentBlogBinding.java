/*
 * Binds the vlogcommon_component_blog layout, whose root is a FrameLayout, to five child views: a
 * border View, a ConstraintLayout container, an ImageView and two TextViews. inflate builds the
 * view tree and hands its root to bind, which finds each child by id or throws a
 * NullPointerException naming the first one missing. getRoot returns the FrameLayout root.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonComponentBlogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivBloggerIcon;

  @NonNull
  public final TextView tvBlogContents;

  @NonNull
  public final TextView tvBlogName;

  private VlogcommonComponentBlogBinding(@NonNull FrameLayout rootView, @NonNull View border,
      @NonNull ConstraintLayout container, @NonNull ImageView ivBloggerIcon,
      @NonNull TextView tvBlogContents, @NonNull TextView tvBlogName) {
    this.rootView = rootView;
    this.border = border;
    this.container = container;
    this.ivBloggerIcon = ivBloggerIcon;
    this.tvBlogContents = tvBlogContents;
    this.tvBlogName = tvBlogName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonComponentBlogBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonComponentBlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the new root as the return value for bind; the view is added to parent
    // only when attachToParent asks for it, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.vlogcommon_component_blog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonComponentBlogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in the order border, container, ivBloggerIcon, tvBlogContents, tvBlogName, and
    // the first null one ends the block.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivBloggerIcon;
      ImageView ivBloggerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBloggerIcon == null) {
        break missingId;
      }

      id = R.id.tvBlogContents;
      TextView tvBlogContents = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogContents == null) {
        break missingId;
      }

      id = R.id.tvBlogName;
      TextView tvBlogName = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogName == null) {
        break missingId;
      }

      // Reached only when all five children were found; the root is cast to FrameLayout, so a root
      // of any other type throws ClassCastException.
      return new VlogcommonComponentBlogBinding((FrameLayout) rootView, border, container,
          ivBloggerIcon, tvBlogContents, tvBlogName);
    }
    // The message carries the package-qualified name, reading like "Missing required view with ID:
    // <package>:id/tvBlogName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
