/*
 * View binding for a layout whose root is a LinearLayout: inflate builds the view tree and bind
 * wraps its root.
 */
package com.nhn.android.webviewcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nhn.android.webviewcore.R;
import view.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for dorriren_video_loading_progress. The layout has no child views with ids, so only
 * the root is kept.
 */
public final class DorrirenVideoLoadingProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DorrirenVideoLoadingProgressBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DorrirenVideoLoadingProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DorrirenVideoLoadingProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that parent only supplies layout params; the view is
    // added separately below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dorriren_video_loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DorrirenVideoLoadingProgressBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    return new DorrirenVideoLoadingProgressBinding((LinearLayout) rootView);
  }
}
