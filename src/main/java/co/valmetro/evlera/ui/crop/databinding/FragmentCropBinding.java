/*
 * Abstract data binding for the fragment_crop layout, holding eight typed views: back, rotate and
 * edit buttons, the PhotoView crop image, a title, the mister view and two ConstraintLayouts. The
 * inflate overloads all end in ViewDataBinding.inflateInternal with R.layout.fragment_crop, and
 * bind hands a view to ViewDataBinding.bind. FragmentCropBindingImpl supplies the actual views.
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

import io.togoto.imagezoomcrop.imagecrop.photoview.PhotoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentCropBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final PhotoView cropImage;

  @NonNull
  public final ImageView imageEdit;

  @NonNull
  public final View mister;

  @NonNull
  public final ImageView rotateButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order: titleText comes before imageEdit and rotateButton.
   * FragmentCropBindingImpl passes its array slots in exactly this order, so both must change
   * together.
   */
  public FragmentCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ConstraintLayout controlLayout, PhotoView cropImage, TextView titleText,
      ImageView imageEdit, ImageView rotateButton, View mister, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.controlLayout = controlLayout;
    this.cropImage = cropImage;
    this.titleText = titleText;
    this.imageEdit = imageEdit;
    this.rotateButton = rotateButton;
    this.mister = mister;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCropBinding>inflateInternal(inflater, R.layout.fragment_crop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<FragmentCropBinding>inflateInternal(inflater, R.layout.fragment_crop, null, false, component);
  }

  public static FragmentCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCropBinding bind(@NonNull View view, @Nullable Object component) {
    // Through DataBinderMapperImpl this yields FragmentCropBindingImpl only when the view's tag is
    // "layout/fragment_crop_0"; a null tag throws RuntimeException and any other tag throws
    // IllegalArgumentException.
    return (FragmentCropBinding)bind(component, view, R.layout.fragment_crop);
  }
}
