/*
 * Gives typed access to the children of the tutorial indicator layout: a ConstraintLayout root
 * holding one LinearLayout and two ImageViews. Both inflate overloads end in bind, and callers
 * holding an existing view can call bind directly. bind looks each child up by id and throws a
 * NullPointerException naming the first one it cannot find. A binding object therefore exists only
 * once every field holds a view.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VlogcommonLayoutTutorialIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout tutorialIndicatorLayout;

  @NonNull
  public final ImageView tutorialIndicatorLeft;

  @NonNull
  public final ImageView tutorialIndicatorRight;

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
    // A null parent with false yields a detached view with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonLayoutTutorialIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching makes inflate return the parent
    // instead of the inflated view. Attaching is done by hand below, so the return value stays the
    // layout root either way.
    View root = inflater.inflate(R.layout.vlogcommon_layout_tutorial_indicator, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutTutorialIndicatorBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    // Any break leaves this labeled block with id still holding the id that failed, skipping the
    // return and reaching the error path.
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new VlogcommonLayoutTutorialIndicatorBinding((ConstraintLayout) rootView,
          tutorialIndicatorLayout, tutorialIndicatorLeft, tutorialIndicatorRight);
    }
    // getResourceName turns the int id into its "package:type/entry" name, so the message shows
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
