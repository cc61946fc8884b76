/*
 * Binding for a layout that inflates straight into a given parent and exposes only that parent as
 * its root, with no child view references.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;

public final class VlogviewerBufferingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private VlogviewerBufferingViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogviewerBufferingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind receives
    // parent and not a new root.
    inflater.inflate(R.layout.vlogviewer_buffering_view, parent);
    return bind(parent);
  }

  @NonNull
  public static VlogviewerBufferingViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Explicit null check despite the annotation, so a null root fails here with the argument's
      // name.
      throw new NullPointerException("rootView");
    }

    return new VlogviewerBufferingViewBinding(rootView);
  }
}
