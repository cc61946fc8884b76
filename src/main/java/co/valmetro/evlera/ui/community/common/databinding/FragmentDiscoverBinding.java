/*
 * Wraps the fragment_discover layout, whose root must be a FrameLayout. inflate builds the view
 * and bind wraps it, and getRoot exposes that root.
 */
package co.valmetro.evlera.ui.community.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import view.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.common.ui.R;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FragmentDiscoverBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout root as the returned view for bind.
    // Attaching happens on the next lines and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    return new FragmentDiscoverBinding((FrameLayout) rootView);
  }
}
