/*
 * Binds the inflated compose_tv_video_container layout to a typed object, where the layout's root
 * is itself the FragmentContainerView. inflate builds the view tree, attaches it to the parent if
 * asked, and then hands the root to bind. bind casts that root, so fragmentContainer and rootView
 * always refer to the same view object.
 */
package co.valmetro.tv.evlera.ui.playback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import co.valmetro.tv.evlera.ui.playback.R;

public final class ComposeTvVideoContainerBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FragmentContainerView rootView;

  public ComposeTvVideoContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeTvVideoContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeTvVideoContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root rather than the parent, which is
    // the view bind must receive. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.compose_tv_video_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeTvVideoContainerBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, and casting null succeeds. Without this
    // check, a null would produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the container; a root of any other type throws
    // ClassCastException.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new ComposeTvVideoContainerBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
