/*
 * Gives typed access to the nine required views of the music component layout, including a Lottie
 * animation view named equalizer and two image views, thumbnail and thumbnailDim, inside a
 * FrameLayout. Callers use inflate, which builds the layout and hands its root to bind, or bind
 * alone on a root they already have. bind checks each child in turn and throws on the first one
 * missing. The returned instance holds only final references, all guaranteed non-null.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.R;
import com.navercorp.vlogcommon.customview.VlogComponentImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonComponentVibeBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout without checking its type, so a different root type
   * fails with ClassCastException after all nine lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final LinearLayout container;

  /**
   * Fully qualified rather than imported; the lookup's generic return type infers
   * LottieAnimationView, so a view of another class with this id throws ClassCastException at
   * assignment instead of being reported as missing.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView equalizer;

  @NonNull
  public final VlogComponentImageView thumbnail;

  @NonNull
  public final FrameLayout thumbnailContainer;

  /**
   * Shares its type with thumbnail, but each is found by its own id, so swapping the ids in the
   * layout would swap the fields with no error.
   */
  @NonNull
  public final VlogComponentImageView thumbnailDim;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvMusicTitle;

  @NonNull
  public final ConstraintLayout variableComponentLayout;

  private VlogcommonComponentVibeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull LinearLayout container,
      @NonNull com.airbnb.lottie.LottieAnimationView equalizer,
      @NonNull VlogComponentImageView thumbnail, @NonNull FrameLayout thumbnailContainer,
      @NonNull VlogComponentImageView thumbnailDim, @NonNull TextView tvArtist,
      @NonNull TextView tvMusicTitle, @NonNull ConstraintLayout variableComponentLayout) {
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

  @NonNull
  public static VlogcommonComponentVibeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonComponentVibeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout parameters, and adds the root itself when asked;
    // with attachToParent true and parent null, the addView call throws.
    View root = inflater.inflate(R.layout.vlogcommon_component_vibe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonComponentVibeBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view on failure.
    int id;
    // Nine checks run in the order below, each setting id first; for example, if equalizer is
    // absent, backgroundView and container pass, the third check breaks out, and the exception
    // names equalizer even if later views are missing too.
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

      id = R.id.equalizer;
      com.airbnb.lottie.LottieAnimationView equalizer = ViewBindings.findChildViewById(rootView, id);
      if (equalizer == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      VlogComponentImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      FrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      id = R.id.thumbnailDim;
      VlogComponentImageView thumbnailDim = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailDim == null) {
        break missingId;
      }

      id = R.id.tvArtist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tvMusicTitle;
      TextView tvMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTitle == null) {
        break missingId;
      }

      id = R.id.variableComponentLayout;
      ConstraintLayout variableComponentLayout = ViewBindings.findChildViewById(rootView, id);
      if (variableComponentLayout == null) {
        break missingId;
      }

      return new VlogcommonComponentVibeBinding((ConstraintLayout) rootView, backgroundView,
          container, equalizer, thumbnail, thumbnailContainer, thumbnailDim, tvArtist, tvMusicTitle,
          variableComponentLayout);
    }
    // The resource name comes out in the form package:id/entry, so the message points straight at
    // the view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
