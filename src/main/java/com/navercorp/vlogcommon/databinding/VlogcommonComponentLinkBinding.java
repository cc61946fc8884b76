/*
 * Connects the link component layout to a background view, a LinearLayout container, a thumbnail,
 * title and URL text views, and a nested ConstraintLayout, with a ConstraintLayout as the required
 * root. bind resolves the six children in a fixed order and returns a binding only when all are
 * present. Otherwise it throws NullPointerException with the first missing id's resource name.
 * inflate builds the tree detached, optionally adds it to the parent, and binds it.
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

public final class VlogcommonComponentLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final VlogComponentImageView thumbnail;

  @NonNull
  public final TextView tvLinkComponentTitle;

  @NonNull
  public final TextView tvLinkComponentUrl;

  @NonNull
  public final ConstraintLayout variableComponentLayout;

  private VlogcommonComponentLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull LinearLayout container,
      @NonNull VlogComponentImageView thumbnail, @NonNull TextView tvLinkComponentTitle,
      @NonNull TextView tvLinkComponentUrl,
      @NonNull ConstraintLayout variableComponentLayout) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.container = container;
    this.thumbnail = thumbnail;
    this.tvLinkComponentTitle = tvLinkComponentTitle;
    this.tvLinkComponentUrl = tvLinkComponentUrl;
    this.variableComponentLayout = variableComponentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonComponentLinkBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. If tvLinkComponentUrl and variableComponentLayout
    // are both absent, the error names tvLinkComponentUrl, since it is checked first.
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

      id = R.id.thumbnail;
      VlogComponentImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tvLinkComponentTitle;
      TextView tvLinkComponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkComponentTitle == null) {
        break missingId;
      }

      id = R.id.tvLinkComponentUrl;
      TextView tvLinkComponentUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkComponentUrl == null) {
        break missingId;
      }

      id = R.id.variableComponentLayout;
      // variableComponentLayout is a child looked up by id, distinct from the root even though
      // both are ConstraintLayouts.
      ConstraintLayout variableComponentLayout = ViewBindings.findChildViewById(rootView, id);
      if (variableComponentLayout == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new VlogcommonComponentLinkBinding((ConstraintLayout) rootView, backgroundView,
          container, thumbnail, tvLinkComponentTitle, tvLinkComponentUrl, variableComponentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VlogcommonComponentLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflated view no layout params from a parent and attaches it
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonComponentLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout's own root. Attaching happens
    // afterwards and throws NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.vlogcommon_component_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
