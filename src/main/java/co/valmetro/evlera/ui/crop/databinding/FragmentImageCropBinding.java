/*
 * Abstract data binding for the fragment_image_crop layout with five typed views: a back button, a
 * CropImageView, a title, the mister view and a ConstraintLayout. The inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.fragment_image_crop, and bind passes a view to
 * ViewDataBinding.bind. FragmentImageCropBindingImpl supplies the actual views.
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

import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentImageCropBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final View mister;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order: titleText comes ahead of mister and rootLayout.
   * FragmentImageCropBindingImpl passes its slots in exactly this order, so both must change
   * together.
   */
  public FragmentImageCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, CropImageView cropImageView, TextView titleText, View mister,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.cropImageView = cropImageView;
    this.titleText = titleText;
    this.mister = mister;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImageCropBinding>inflateInternal(inflater, R.layout.fragment_image_crop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the returned root is detached and the caller adds
    // it to a hierarchy.
    return ViewDataBinding.<FragmentImageCropBinding>inflateInternal(inflater, R.layout.fragment_image_crop, null, false, component);
  }

  public static FragmentImageCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImageCropBinding bind(@NonNull View view, @Nullable Object component) {
    // Through DataBinderMapperImpl this yields FragmentImageCropBindingImpl only when the view's
    // tag is "layout/fragment_image_crop_0"; a null tag throws RuntimeException and any other tag
    // throws IllegalArgumentException.
    return (FragmentImageCropBinding)bind(component, view, R.layout.fragment_image_crop);
  }
}
