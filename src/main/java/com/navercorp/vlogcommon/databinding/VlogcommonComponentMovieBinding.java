/*
 * Gives typed access to the five required views of the movie component layout. Callers either call
 * inflate, which builds the layout and passes its root to bind, or call bind on a root they
 * already hold. bind finds each child, fails on the first one that is missing, and stores only
 * final references, so an instance stays valid as long as its views do.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.R;
import com.navercorp.vlogcommon.customview.VlogComponentImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Use the {@link #bind(android.view.View)} and {@link #inflate} methods to
 * statically bind this view to the specified hierarchy.
 */
public final class VlogcommonComponentMovieBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to FrameLayout, so a root of any other type
   * throws ClassCastException before any child is looked up.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final VlogComponentImageView thumbnail;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMovieComponentTitle;

  private VlogcommonComponentMovieBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout backgroundView, @NonNull ConstraintLayout container,
      @NonNull VlogComponentImageView thumbnail, @NonNull TextView tvDate,
      @NonNull TextView tvMovieComponentTitle) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.container = container;
    this.thumbnail = thumbnail;
    this.tvDate = tvDate;
    this.tvMovieComponentTitle = tvMovieComponentTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonComponentMovieBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_* attributes have no container to resolve against
    // and are dropped, so this form suits roots that will be given their own parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonComponentMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is a separate addView call, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vlogcommon_component_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonComponentMovieBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view on failure.
    int id;
    // Lookups run in a fixed order and the first null breaks out with id still set to that view's
    // id; for example, if thumbnail is absent, the two earlier lookups pass, id becomes
    // R.id.thumbnail, and the error names that view.
    missingId: {
      id = R.id.backgroundView;
      ConstraintLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      VlogComponentImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMovieComponentTitle;
      TextView tvMovieComponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMovieComponentTitle == null) {
        break missingId;
      }

      return new VlogcommonComponentMovieBinding((FrameLayout) rootView, backgroundView, container,
          thumbnail, tvDate, tvMovieComponentTitle);
    }
    // Turns the numeric id into its full name, such as package:id/thumbnail; only the first
    // missing view is reported, even when later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
