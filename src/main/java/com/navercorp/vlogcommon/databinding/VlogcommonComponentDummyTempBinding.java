/*
 * Wraps a layout with no bound children, holding only its FrameLayout root. bind checks the root
 * for null, and inflate creates the view, optionally adds it to the parent, then binds it.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.navercorp.vlogcommon.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonComponentDummyTempBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private VlogcommonComponentDummyTempBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonComponentDummyTempBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only explicit validation; a
    // non-FrameLayout root still fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VlogcommonComponentDummyTempBinding((FrameLayout) rootView);
  }

  @NonNull
  public static VlogcommonComponentDummyTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonComponentDummyTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.vlogcommon_component_dummy_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
