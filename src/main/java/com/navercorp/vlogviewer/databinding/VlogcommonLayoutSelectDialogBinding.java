/*
 * Wraps an inflated vlogcommon_layout_select_dialog and exposes a LinearLayout container and a
 * title TextView as fields. inflate builds the tree, optionally attaches it, and calls bind. bind
 * finds both children under the root and constructs the binding only when neither is missing;
 * otherwise it throws.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonLayoutSelectDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout field, so the view found under R.id.container must be a LinearLayout or the
   * cast in bind fails.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  private VlogcommonLayoutSelectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonLayoutSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonLayoutSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attachToRoot is false; attaching is
    // done afterwards with addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.vlogcommon_layout_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutSelectDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      // R.id.container is also looked up by the vibe component binding. The search is limited to
      // this rootView's tree, so the shared constant does not mix up the two layouts.
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree with a different top view type fails here
      // even when both children were found.
      return new VlogcommonLayoutSelectDialogBinding((ConstraintLayout) rootView, container, title);
    }
    // Only reached after a break; id identifies the child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
