/*
 * Declares the data-binding view holder for the fragment_picker_detail layout, exposing thirteen
 * views: four ImageViews, three TextViews, a button, a progress bar, a RecyclerView, a plain View
 * and two ConstraintLayouts. A subclass locates these views and passes them to the constructor.
 * All inflate and bind overloads resolve to the ViewDataBinding helpers with
 * R.layout.fragment_picker_detail, using DataBindingUtil's default component when none is given.
 * No variables or observables are declared here, so the class only gives typed access to views.
 */
package co.valmetro.evlera.ui.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.ui.picker.R;

public abstract class FragmentPickerDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout countImageLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView instructionImage1;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView placeholderMessage;

  /**
   * Parameters arrive in a different order from the field declarations (icon, countImageLayout,
   * logo, …). Callers pass views by position, so swapping two parameters of the same type, such as
   * two of the four ImageViews, compiles but stores the wrong view.
   */
  public FragmentPickerDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, ConstraintLayout countImageLayout,
      ImageView logo, TextView placeholderMessage, TextView subtitleText,
      ProgressBar loadingProgressBar, View divider, RecyclerView list,
      ImageView instructionImage1, AppCompatButton confirmButton, ImageView thumbnail,
      ConstraintLayout bottomLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.confirmButton = confirmButton;
    this.bottomLayout = bottomLayout;
    this.logo = logo;
    this.countImageLayout = countImageLayout;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.thumbnail = thumbnail;
    this.instructionImage1 = instructionImage1;
    this.loadingProgressBar = loadingProgressBar;
    this.titleText = titleText;
    this.list = list;
    this.placeholderMessage = placeholderMessage;
  }

  @NonNull
  public static FragmentPickerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves the component from DataBindingUtil, then inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the root gets no parent layout params, and the caller must
    // place the returned view itself.
    return ViewDataBinding.<FragmentPickerDetailBinding>inflateInternal(inflater, R.layout.fragment_picker_detail, null, false, component);
  }

  @NonNull
  public static FragmentPickerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, when attachToRoot is true, receives the inflated view.
    return ViewDataBinding.<FragmentPickerDetailBinding>inflateInternal(inflater, R.layout.fragment_picker_detail, root, attachToRoot, component);
  }

  public static FragmentPickerDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPickerDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_picker_detail; the library result is cast to
    // this type, so view must come from that layout.
    return (FragmentPickerDetailBinding)bind(component, view, R.layout.fragment_picker_detail);
  }

}
