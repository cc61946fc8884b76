/*
 * Holds the status expand area and top gradient views of a layout that is inflated straight into a
 * caller's parent. Because of this, the binding's root is that parent rather than a view of its
 * own.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

public final class VlogviewerTopGradientLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View statusExpandArea;

  @NonNull
  public final View topGradient;

  private VlogviewerTopGradientLayoutBinding(@NonNull View rootView,
      @NonNull View statusExpandArea, @NonNull View topGradient) {
    this.rootView = rootView;
    this.statusExpandArea = statusExpandArea;
    this.topGradient = topGradient;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogviewerTopGradientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because inflate places the layout's content into it and then binds
    // the parent itself; without a parent, neither step could run.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.vlogviewer_top_gradient_layout, parent);
    // The parent itself is bound, so bind searches it for both ids and getRoot returns it.
    // rootView stays a plain View, with no cast.
    return bind(parent);
  }

  @NonNull
  public static VlogviewerTopGradientLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.statusExpandArea;
      View statusExpandArea = ViewBindings.findChildViewById(rootView, id);
      if (statusExpandArea == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      return new VlogviewerTopGradientLayoutBinding(rootView, statusExpandArea, topGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
