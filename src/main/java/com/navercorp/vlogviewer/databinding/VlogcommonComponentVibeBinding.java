/*
 * Wraps one inflated vlogcommon_component_vibe layout and exposes nine of its child views as typed
 * final fields, so callers reach them without repeated lookups. Both inflate overloads lead into
 * bind. bind can also be called on a view tree inflated elsewhere. bind looks up each required
 * child by id in a fixed order and only then calls the private constructor. An instance therefore
 * exists only when every field is non-null, and it holds nothing but references into the view tree
 * it was built from.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonComponentVibeBinding implements ViewBinding {
  /**
   * Reached through getRoot, which the ViewBinding interface requires; bind casts the root to
   * ConstraintLayout, so any view handed to bind must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LottieAnimationView equalizer;

  @NonNull
  public final VlogComponentImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailContainer;

  @NonNull
  public final VlogComponentImageView thumbnailDim;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvMusicTitle;

  @NonNull
  public final ConstraintLayout variableComponentLayout;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each argument is a view
   * already found under rootView.
   */
  private VlogcommonComponentVibeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull LinearLayout container,
      @NonNull LottieAnimationView equalizer, @NonNull VlogComponentImageView thumbnail,
      @NonNull FrameLayout thumbnailContainer, @NonNull VlogComponentImageView thumbnailDim,
      @NonNull TextView tvArtist, @NonNull TextView tvMusicTitle,
      @NonNull ConstraintLayout variableComponentLayout) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching; the caller must add getRoot
   * to a container itself.
   */
  @NonNull
  public static VlogcommonComponentVibeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params for the root. Attaching is done
   * separately so bind always receives the layout's own root. If attachToParent is true, parent
   * must not be null, because addView is called on it directly.
   */
  @NonNull
  public static VlogcommonComponentVibeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps the returned View equal to the layout
    // root; with true, LayoutInflater would return the parent and bind would search the wrong
    // tree.
    View root = inflater.inflate(R.layout.vlogcommon_component_vibe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id, and ClassCastException if the root or
   * a found child has a different view type than its field.
   */
  @NonNull
  public static VlogcommonComponentVibeBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Lookups run in the order written and stop at the first miss. For example, if both thumbnail
    // and tvArtist are absent, id still holds R.id.thumbnail at the break, so only thumbnail
    // appears in the error.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.equalizer;
      LottieAnimationView equalizer = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (equalizer == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      VlogComponentImageView thumbnail = (VlogComponentImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      FrameLayout thumbnailContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.thumbnailDim;
      VlogComponentImageView thumbnailDim = (VlogComponentImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailDim == null) {
        break missingId;
      }

      id = R.id.tvArtist;
      TextView tvArtist = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tvMusicTitle;
      TextView tvMusicTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTitle == null) {
        break missingId;
      }

      id = R.id.variableComponentLayout;
      ConstraintLayout variableComponentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (variableComponentLayout == null) {
        break missingId;
      }

      return new VlogcommonComponentVibeBinding((ConstraintLayout) rootView, backgroundView,
          container, equalizer, thumbnail, thumbnailContainer, thumbnailDim, tvArtist, tvMusicTitle,
          variableComponentLayout);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
