/*
 * Gives typed access to the six required views of the news component layout, rooted in a
 * ConstraintLayout. The path is inflate, then bind, or bind alone on an existing root. bind
 * resolves the children in a fixed order and throws as soon as one is missing, so a returned
 * instance always has every field set. The instance keeps no state beyond these final view
 * references.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.R;
import com.navercorp.vlogcommon.customview.VlogComponentImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonComponentNewsBinding implements ViewBinding {
  /**
   * bind casts the supplied root to ConstraintLayout, so passing a view of another type fails with
   * ClassCastException after all six children were found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget with this id satisfies the check; callers needing a
   * narrower type must cast it themselves.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final VlogComponentImageView thumbnail;

  @NonNull
  public final TextView tvNewsPublisher;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final ConstraintLayout variableComponentLayout;

  private VlogcommonComponentNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull LinearLayout container,
      @NonNull VlogComponentImageView thumbnail, @NonNull TextView tvNewsPublisher,
      @NonNull TextView tvNewsTitle, @NonNull ConstraintLayout variableComponentLayout) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.container = container;
    this.thumbnail = thumbnail;
    this.tvNewsPublisher = tvNewsPublisher;
    this.tvNewsTitle = tvNewsTitle;
    this.variableComponentLayout = variableComponentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonComponentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonComponentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here lends layout parameters to the root but is not attached to it;
    // attaching happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vlogcommon_component_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonComponentNewsBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view on failure.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed; with
    // tvNewsPublisher missing, the first three checks pass and the exception carries that view's
    // name.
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

      id = R.id.thumbnail;
      VlogComponentImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tvNewsPublisher;
      TextView tvNewsPublisher = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsPublisher == null) {
        break missingId;
      }

      id = R.id.tvNewsTitle;
      TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.variableComponentLayout;
      ConstraintLayout variableComponentLayout = ViewBindings.findChildViewById(rootView, id);
      if (variableComponentLayout == null) {
        break missingId;
      }

      return new VlogcommonComponentNewsBinding((ConstraintLayout) rootView, backgroundView,
          container, thumbnail, tvNewsPublisher, tvNewsTitle, variableComponentLayout);
    }
    // getResourceName gives the readable form, such as package:id/tvNewsPublisher, and the failure
    // surfaces as NullPointerException, not as a null field later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
