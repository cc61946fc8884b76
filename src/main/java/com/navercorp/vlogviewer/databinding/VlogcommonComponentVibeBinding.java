package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.vlogcommon.customview.VlogComponentImageView;
import com.navercorp.vlogviewer.R;

import view.b_2;
import view.c_2;

import k.n0_2;
import k.p0_2;

/**
 * Holds the views of vlogcommon_component_vibe. Every field is set once, in the private
 * constructor, which only bind calls.
 */
public final class VlogcommonComponentVibeBinding implements b_2 {
  @n0_2
  private final ConstraintLayout rootView;

  @n0_2
  public final View backgroundView;

  @n0_2
  public final LinearLayout container;

  @n0_2
  public final LottieAnimationView equalizer;

  @n0_2
  public final VlogComponentImageView thumbnail;

  @n0_2
  public final FrameLayout thumbnailContainer;

  @n0_2
  public final VlogComponentImageView thumbnailDim;

  @n0_2
  public final TextView tvArtist;

  @n0_2
  public final TextView tvMusicTitle;

  @n0_2
  public final ConstraintLayout variableComponentLayout;

  private VlogcommonComponentVibeBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 View backgroundView, @n0_2 LinearLayout container,
      @n0_2 LottieAnimationView equalizer, @n0_2 VlogComponentImageView thumbnail,
      @n0_2 FrameLayout thumbnailContainer, @n0_2 VlogComponentImageView thumbnailDim,
      @n0_2 TextView tvArtist, @n0_2 TextView tvMusicTitle,
      @n0_2 ConstraintLayout variableComponentLayout) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.container = container;
    this.equalizer = equalizer;
    this.thumbnail = thumbnail;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailDim = thumbnailDim;
    this.tvArtist = tvArtist;
    this.tvMusicTitle = tvMusicTitle;
    this.variableComponentLayout = variableComponentLayout;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static VlogcommonComponentVibeBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static VlogcommonComponentVibeBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, not parent, and bind needs the root.
    // parent still supplies layout params. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.vlogcommon_component_vibe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static VlogcommonComponentVibeBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Views are looked up in field order and id holds the last one tried. When several views are
    // absent, only the first in this order is reported.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = c_2.a(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) c_2.a(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.equalizer;
      LottieAnimationView equalizer = (LottieAnimationView) c_2.a(rootView, id);
      if (equalizer == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      // thumbnail and thumbnailDim share a type, so this cast cannot catch their ids being swapped
      // in the layout.
      VlogComponentImageView thumbnail = (VlogComponentImageView) c_2.a(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      FrameLayout thumbnailContainer = (FrameLayout) c_2.a(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.thumbnailDim;
      VlogComponentImageView thumbnailDim = (VlogComponentImageView) c_2.a(rootView, id);
      if (thumbnailDim == null) {
        break missingId;
      }

      id = R.id.tvArtist;
      TextView tvArtist = (TextView) c_2.a(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tvMusicTitle;
      TextView tvMusicTitle = (TextView) c_2.a(rootView, id);
      if (tvMusicTitle == null) {
        break missingId;
      }

      id = R.id.variableComponentLayout;
      ConstraintLayout variableComponentLayout = (ConstraintLayout) c_2.a(rootView, id);
      if (variableComponentLayout == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout. Any other root throws ClassCastException here,
      // even when every child was found.
      return new VlogcommonComponentVibeBinding((ConstraintLayout) rootView, backgroundView,
          container, equalizer, thumbnail, thumbnailContainer, thumbnailDim, tvArtist, tvMusicTitle,
          variableComponentLayout);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
