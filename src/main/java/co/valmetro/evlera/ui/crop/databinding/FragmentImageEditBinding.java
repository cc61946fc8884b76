/*
 * Declares the view references for the fragment_image_edit layout and the static entry points that
 * inflate or bind that layout into a FragmentImageEditBinding. Each inflate or bind overload
 * without a component argument fetches DataBindingUtil's default component and forwards to its
 * deprecated twin. That twin hands R.layout.fragment_image_edit to ViewDataBinding, which builds
 * the binding. The constructor stores all eleven view references in final fields, so they stay
 * fixed for the binding's lifetime.
 */
package co.valmetro.evlera.ui.crop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.valmetro.evlera.ui.crop.R;

import com.github.chrisbanes.photoview.PhotoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentImageEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView ratioImage;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @androidx.annotation.NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView rotateImage;

  @NonNull
  public final ConstraintLayout controlPanel;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView doneImage;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it goes to
   * ViewDataBinding unchanged; FragmentImageEditBindingImpl passes 0.
   */
  public FragmentImageEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ConstraintLayout bottomBar, ImageView ratioImage,
      ConstraintLayout toolbar, TextView titleText, View divider, PhotoView photoView,
      ImageView rotateImage, ConstraintLayout controlPanel, ImageView closeImage, ImageView doneImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.bottomBar = bottomBar;
    this.ratioImage = ratioImage;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.divider = divider;
    this.photoView = photoView;
    this.rotateImage = rotateImage;
    this.controlPanel = controlPanel;
    this.closeImage = closeImage;
    this.doneImage = doneImage;
  }

  @NonNull
  public static FragmentImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned binding's
    // root view is not added to it.
    return ViewDataBinding.<FragmentImageEditBinding>inflateInternal(inflater, R.layout.fragment_image_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated detached and the caller must add getRoot() to
    // a hierarchy itself.
    return ViewDataBinding.<FragmentImageEditBinding>inflateInternal(inflater, R.layout.fragment_image_edit, null, false, component);
  }

  public static FragmentImageEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImageEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns the base type, hence the cast; view is expected to
    // be the root of a fragment_image_edit layout.
    return (FragmentImageEditBinding)bind(component, view, R.layout.fragment_image_edit);
  }
}
