/*
 * Gives typed access to the single required ProgressBar in the loading dialog layout, rooted in a
 * ConstraintLayout. inflate builds the layout and hands its root to bind, or callers use bind on a
 * root they already hold. bind throws if the progress bar is absent, so a returned instance always
 * has both fields set.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonLayoutLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  private VlogcommonLayoutLoadingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonLayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonLayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done separately by addView, which
    // requires a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vlogcommon_layout_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutLoadingDialogBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view on failure.
    int id;
    // With a single lookup, a break can only mean loadingProgress is absent, so id always names
    // that view when the exception below is thrown.
    missingId: {
      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new VlogcommonLayoutLoadingDialogBinding((ConstraintLayout) rootView,
          loadingProgress);
    }
    // The root cast at the return runs only after loadingProgress is found, so a wrong root type
    // shows up as ClassCastException, not as this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
