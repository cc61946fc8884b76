/*
 * Binds the tutorial-indicator layout: a ConstraintLayout root with a LinearLayout and a left and
 * a right image. Callers either inflate a fresh tree, which is then passed to bind, or call bind
 * on an existing one. bind searches the root's descendants for the three ids and returns an
 * instance only when all are found. Otherwise it throws an exception naming the first id it could
 * not find.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonLayoutTutorialIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout tutorialIndicatorLayout;

  @NonNull
  public final ImageView tutorialIndicatorLeft;

  @NonNull
  public final ImageView tutorialIndicatorRight;

  /**
   * All four references are final and set once here, so an instance always reflects the tree it
   * was bound to.
   */
  private VlogcommonLayoutTutorialIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout tutorialIndicatorLayout, @NonNull ImageView tutorialIndicatorLeft,
      @NonNull ImageView tutorialIndicatorRight) {
    this.rootView = rootView;
    this.tutorialIndicatorLayout = tutorialIndicatorLayout;
    this.tutorialIndicatorLeft = tutorialIndicatorLeft;
    this.tutorialIndicatorRight = tutorialIndicatorRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonLayoutTutorialIndicatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonLayoutTutorialIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vlogcommon_layout_tutorial_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutTutorialIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go layout, left, right; with the left image missing, id ends as
    // tutorialIndicatorLeft and the right image is never searched.
    missingId: {
      id = R.id.tutorialIndicatorLayout;
      LinearLayout tutorialIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.tutorialIndicatorLeft;
      ImageView tutorialIndicatorLeft = ViewBindings.findChildViewById(rootView, id);
      if (tutorialIndicatorLeft == null) {
        break missingId;
      }

      id = R.id.tutorialIndicatorRight;
      ImageView tutorialIndicatorRight = ViewBindings.findChildViewById(rootView, id);
      if (tutorialIndicatorRight == null) {
        break missingId;
      }

      return new VlogcommonLayoutTutorialIndicatorBinding((ConstraintLayout) rootView,
          tutorialIndicatorLayout, tutorialIndicatorLeft, tutorialIndicatorRight);
    }
    // The resource name is built only on the failure path, so a successful bind does no name
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
