/*
 * Holds the views of the side-tap effect layout: a ConstraintLayout root with an arrow image, a
 * Lottie background, a base line view, a description text and a title area. inflate creates the
 * layout and hands it to bind. bind looks up each child by id and builds the holder only when all
 * five are found; otherwise it throws an exception naming the first missing id.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogviewerSideTapEffectViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final LottieAnimationView backgroundView;

  @NonNull
  public final View baseLineView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ConstraintLayout titleArea;

  private VlogviewerSideTapEffectViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowView, @NonNull LottieAnimationView backgroundView,
      @NonNull View baseLineView, @NonNull TextView descriptionView,
      @NonNull ConstraintLayout titleArea) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.backgroundView = backgroundView;
    this.baseLineView = baseLineView;
    this.descriptionView = descriptionView;
    this.titleArea = titleArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogviewerSideTapEffectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogviewerSideTapEffectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params, and adding the
    // view afterwards keeps the returned root equal to the layout's own root. When attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.vlogviewer_side_tap_effect_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogviewerSideTapEffectViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id holds the missing
    // view's id. Lookups run in a fixed order and only the first missing view is reported.
    missingId: {
      id = R.id.arrowView;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      LottieAnimationView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.baseLineView;
      View baseLineView = ViewBindings.findChildViewById(rootView, id);
      if (baseLineView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.titleArea;
      ConstraintLayout titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new VlogviewerSideTapEffectViewBinding((ConstraintLayout) rootView, arrowView,
          backgroundView, baseLineView, descriptionView, titleArea);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
