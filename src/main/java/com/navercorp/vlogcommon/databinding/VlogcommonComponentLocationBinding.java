/*
 * Connects the location component layout to a background view, a LinearLayout container, AppCompat
 * title and image views, and a nested ConstraintLayout, with a ConstraintLayout root. bind
 * resolves the five children in order and returns a binding only when each is found. Otherwise it
 * throws NullPointerException carrying the resource name of the first missing one. Both inflate
 * overloads create the tree detached, optionally add it to a parent, and finish in bind.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonComponentLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView locationComponentTitle;

  @NonNull
  public final AppCompatImageView locationImg;

  @NonNull
  public final ConstraintLayout variableComponentLayout;

  private VlogcommonComponentLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull LinearLayout container,
      @NonNull AppCompatTextView locationComponentTitle, @NonNull AppCompatImageView locationImg,
      @NonNull ConstraintLayout variableComponentLayout) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.container = container;
    this.locationComponentTitle = locationComponentTitle;
    this.locationImg = locationImg;
    this.variableComponentLayout = variableComponentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonComponentLocationBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so the failure message after the labelled block reports the
    // right child. With only locationImg missing, the message names locationImg.
    int id;
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.locationComponentTitle;
      // The result is assigned to AppCompatTextView, so the layout must declare that class or a
      // subclass of it for this id.
      AppCompatTextView locationComponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationComponentTitle == null) {
        break missingId;
      }

      id = R.id.locationImg;
      AppCompatImageView locationImg = ViewBindings.findChildViewById(rootView, id);
      if (locationImg == null) {
        break missingId;
      }

      id = R.id.variableComponentLayout;
      ConstraintLayout variableComponentLayout = ViewBindings.findChildViewById(rootView, id);
      if (variableComponentLayout == null) {
        break missingId;
      }

      // All five children were found. The root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new VlogcommonComponentLocationBinding((ConstraintLayout) rootView, backgroundView,
          container, locationComponentTitle, locationImg, variableComponentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VlogcommonComponentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the view carries no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonComponentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout root. Adding it to the parent
    // manually requires a non-null parent.
    View root = inflater.inflate(R.layout.vlogcommon_component_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
