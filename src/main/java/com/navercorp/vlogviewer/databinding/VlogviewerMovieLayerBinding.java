/*
 * Provides a typed handle for the movie detail layer. It holds fifteen view references: a divider,
 * a frame and a thumbnail for the image, text views for title, director, actors, summary, release
 * date and grade, a grade star icon, and a LinearLayout container for each of director, actors,
 * summary, release date and grade. It also holds a bindable movieDetail variable. The static
 * inflate and bind methods create or attach vlogviewer_movie_layer through ViewDataBinding and
 * cast the result to this type. Subclasses decide what setMovieDetail does.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogcommon.customview.VlogComponentImageView;
import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.network.model.VlogMovieDetailResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VlogviewerMovieLayerBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView movieLayerActors;

  @NonNull
  public final LinearLayout movieLayerActorsContainer;

  @NonNull
  public final TextView movieLayerDirector;

  @NonNull
  public final LinearLayout movieLayerDirectorContainer;

  @NonNull
  public final TextView movieLayerGrade;

  @NonNull
  public final LinearLayout movieLayerGradeContainer;

  @NonNull
  public final ImageView movieLayerGradeStar;

  @NonNull
  public final FrameLayout movieLayerImage;

  @NonNull
  public final TextView movieLayerReleaseDate;

  @NonNull
  public final LinearLayout movieLayerReleaseDateContainer;

  @NonNull
  public final TextView movieLayerSummary;

  @NonNull
  public final LinearLayout movieLayerSummaryContainer;

  @NonNull
  public final VlogComponentImageView movieLayerThumbnail;

  @NonNull
  public final TextView movieLayerTitle;

  /**
   * Written by the subclass's setMovieDetail and returned by getMovieDetail. It is null until set.
   */
  @Bindable
  protected VlogMovieDetailResponse mMovieDetail;

  /**
   * The views arrive in a fixed parameter order that the subclass fills from its bindings array.
   * Reordering these parameters needs the same change in the subclass call.
   */
  public VlogviewerMovieLayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, TextView movieLayerActors,
      LinearLayout movieLayerActorsContainer, TextView movieLayerDirector,
      LinearLayout movieLayerDirectorContainer, TextView movieLayerGrade,
      LinearLayout movieLayerGradeContainer, ImageView movieLayerGradeStar,
      FrameLayout movieLayerImage, TextView movieLayerReleaseDate,
      LinearLayout movieLayerReleaseDateContainer, TextView movieLayerSummary,
      LinearLayout movieLayerSummaryContainer,
      VlogComponentImageView movieLayerThumbnail, TextView movieLayerTitle) {
    // _localFieldCount tells the base class how many observables may be registered.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.movieLayerActors = movieLayerActors;
    this.movieLayerActorsContainer = movieLayerActorsContainer;
    this.movieLayerDirector = movieLayerDirector;
    this.movieLayerDirectorContainer = movieLayerDirectorContainer;
    this.movieLayerGrade = movieLayerGrade;
    this.movieLayerGradeContainer = movieLayerGradeContainer;
    this.movieLayerGradeStar = movieLayerGradeStar;
    this.movieLayerImage = movieLayerImage;
    this.movieLayerReleaseDate = movieLayerReleaseDate;
    this.movieLayerReleaseDateContainer = movieLayerReleaseDateContainer;
    this.movieLayerSummary = movieLayerSummary;
    this.movieLayerSummaryContainer = movieLayerSummaryContainer;
    this.movieLayerThumbnail = movieLayerThumbnail;
    this.movieLayerTitle = movieLayerTitle;
  }

  /**
   * Implementations decide whether setting the value also updates any view.
   */
  public abstract void setMovieDetail(@Nullable VlogMovieDetailResponse movieDetail);

  @Nullable
  public VlogMovieDetailResponse getMovieDetail() {
    return mMovieDetail;
  }

  @NonNull
  public static VlogviewerMovieLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VlogviewerMovieLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VlogviewerMovieLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates vlogviewer_movie_layer; with attachToRoot false the root comes back unattached,
    // leaving the caller to add it.
    return ViewDataBinding.<VlogviewerMovieLayerBinding>inflateInternal(inflater, R.layout.vlogviewer_movie_layer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VlogviewerMovieLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root gets no layout params from a container.
    return ViewDataBinding.<VlogviewerMovieLayerBinding>inflateInternal(inflater, R.layout.vlogviewer_movie_layer, null, false, component);
  }

  public static VlogviewerMovieLayerBinding bind(@NonNull View view) {
    // The view must be the root of vlogviewer_movie_layer, since the lookup is keyed by that
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VlogviewerMovieLayerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found for this layout id is of this type.
    return (VlogviewerMovieLayerBinding)bind(component, view, R.layout.vlogviewer_movie_layer);
  }
}
