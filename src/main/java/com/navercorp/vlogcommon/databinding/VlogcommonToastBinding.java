/*
 * Binds the toast layout: a ConstraintLayout root holding a nested ConstraintLayout container and
 * a message text. inflate builds the tree, and bind resolves both children under the root and
 * returns an instance only when both exist.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the platform id android.R.id.message rather than one of this module's ids, so the
   * layout must declare that id for binding to succeed.
   */
  @NonNull
  public final TextView message;

  /**
   * A separate view from the root: it is looked up among the root's descendants, while the root
   * itself is held in rootView.
   */
  @NonNull
  public final ConstraintLayout toastContainer;

  private VlogcommonToastBinding(@NonNull ConstraintLayout rootView, @NonNull TextView message,
      @NonNull ConstraintLayout toastContainer) {
    this.rootView = rootView;
    this.message = message;
    this.toastContainer = toastContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vlogcommon_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The message text is searched first, so when both are missing the error names the platform
      // message id.
      id = android.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.toastContainer;
      ConstraintLayout toastContainer = ViewBindings.findChildViewById(rootView, id);
      if (toastContainer == null) {
        break missingId;
      }

      return new VlogcommonToastBinding((ConstraintLayout) rootView, message, toastContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
