/*
 * Holds the two VlogSideTapEffectView children of the side-tap layout, one on the left and one on
 * the right, under a ConstraintLayout root. inflate builds the layout and passes it to bind, which
 * finds both children by id or throws an exception naming the first one that is absent.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.ui.VlogSideTapEffectView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogviewerSideTapViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VlogSideTapEffectView leftEffectView;

  @NonNull
  public final VlogSideTapEffectView rightEffectView;

  private VlogviewerSideTapViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull VlogSideTapEffectView leftEffectView,
      @NonNull VlogSideTapEffectView rightEffectView) {
    this.rootView = rootView;
    this.leftEffectView = leftEffectView;
    this.rightEffectView = rightEffectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogviewerSideTapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogviewerSideTapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. Attaching happens afterwards and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vlogviewer_side_tap_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogviewerSideTapViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; leftEffectView
    // is checked before rightEffectView.
    missingId: {
      id = R.id.leftEffectView;
      VlogSideTapEffectView leftEffectView = ViewBindings.findChildViewById(rootView, id);
      if (leftEffectView == null) {
        break missingId;
      }

      id = R.id.rightEffectView;
      VlogSideTapEffectView rightEffectView = ViewBindings.findChildViewById(rootView, id);
      if (rightEffectView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new VlogviewerSideTapViewBinding((ConstraintLayout) rootView, leftEffectView,
          rightEffectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
