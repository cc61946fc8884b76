/*
 * Wraps the fragment_sns_inapp_container layout, whose root is a FragmentContainerView. inflate
 * creates the view and may add it to a parent, then bind wraps it.
 */
package co.valmetro.evlera.ui.community.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import view.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.common.ui.R;

public final class FragmentSnsInappContainerBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  /**
   * Refers to the same view object as rootView, as set in bind.
   */
  @NonNull
  public final FragmentContainerView containerView;

  public FragmentSnsInappContainerBinding(@NonNull FragmentContainerView rootView, @NonNull FragmentContainerView containerView) {
    this.rootView = rootView;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSnsInappContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSnsInappContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below so that the inflated root, not the parent, reaches
    // bind. A null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.fragment_sns_inapp_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSnsInappContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container, so one cast serves both fields. Any other root type throws
    // ClassCastException.
    FragmentContainerView containerView = (FragmentContainerView) rootView;
    return new FragmentSnsInappContainerBinding((FragmentContainerView) rootView, containerView);
  }
}
