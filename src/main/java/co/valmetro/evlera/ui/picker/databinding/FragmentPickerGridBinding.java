/*
 * Declares the data-binding view holder for the fragment_picker_grid layout, exposing thirty
 * views. These include two ComposeViews, a RecyclerView, a Barrier, Space views, ConstraintLayout
 * groups, text, images and a progress bar. A subclass locates the views and passes them to the
 * constructor. The static inflate and bind overloads all delegate to ViewDataBinding with
 * R.layout.fragment_picker_grid, using DataBindingUtil's default component when the caller
 * supplies none. No variables or observables are declared, so the class only gives typed access to
 * views.
 */
package co.valmetro.evlera.ui.picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.valmetro.evlera.ui.picker.R;

public abstract class FragmentPickerGridBinding extends ViewDataBinding {
  /**
   * Field names do not always match the layout ids they hold, since the subclass decides the
   * mapping. For instance, composeContainer takes the view with id album, and durationText takes
   * the one with bottom_space_text.
   */
  @NonNull
  public final ComposeView composeContainer;

  @NonNull
  public final ComposeView composeXEyeContainer;

  @NonNull
  public final ConstraintLayout lightAlbumContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final Barrier bannerInsetBarrier;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView dateIcon;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView momentSelectedIcon;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final ProgressBar buttonProgressBar;

  @NonNull
  public final ConstraintLayout buttonSelect;

  @NonNull
  public final ConstraintLayout momentAlbumButtonContainer;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView buttonToggleTextImage1;

  @NonNull
  public final Space contentSpace;

  @NonNull
  public final TextView lightSelectedCountText;

  @NonNull
  public final ImageView lightSelectedIcon;

  @NonNull
  public final ConstraintLayout contentSpaceTextLayout;

  @NonNull
  public final ConstraintLayout lightToolbarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass fills this field from slot 0 of its bindings array, which is the layout root.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView momentSelectedCountText;

  @NonNull
  public final ConstraintLayout momentToolbarContainer;

  @NonNull
  public final Space spacer;

  /**
   * Views arrive by position in the same order as the fields. Many share a type, such as the
   * ConstraintLayouts and TextViews, so a reordered argument still compiles but stores the wrong
   * view in a field.
   */
  public FragmentPickerGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeContainer, ComposeView composeXEyeContainer, ConstraintLayout lightAlbumContainer,
      TextView titleText, ImageView badgeImage, Barrier bannerInsetBarrier, TextView dateText,
      ImageView dateIcon, Space bottomSpace, TextView durationText,
      ImageView momentSelectedIcon, ConstraintLayout toolbarLayout, ProgressBar buttonProgressBar,
      ConstraintLayout buttonSelect, ConstraintLayout momentAlbumButtonContainer, TextView labelText,
      ImageView thumbnailImage, TextView detailText, ImageView buttonToggleTextImage1,
      Space contentSpace,
      TextView lightSelectedCountText, ImageView lightSelectedIcon,
      ConstraintLayout contentSpaceTextLayout, ConstraintLayout lightToolbarLayout,
      RecyclerView recyclerView, ConstraintLayout containerLayout, TextView subtitleText,
      TextView momentSelectedCountText, ConstraintLayout momentToolbarContainer, Space spacer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeContainer = composeContainer;
    this.composeXEyeContainer = composeXEyeContainer;
    this.lightAlbumContainer = lightAlbumContainer;
    this.titleText = titleText;
    this.badgeImage = badgeImage;
    this.bannerInsetBarrier = bannerInsetBarrier;
    this.dateText = dateText;
    this.dateIcon = dateIcon;
    this.bottomSpace = bottomSpace;
    this.durationText = durationText;
    this.momentSelectedIcon = momentSelectedIcon;
    this.toolbarLayout = toolbarLayout;
    this.buttonProgressBar = buttonProgressBar;
    this.buttonSelect = buttonSelect;
    this.momentAlbumButtonContainer = momentAlbumButtonContainer;
    this.labelText = labelText;
    this.thumbnailImage = thumbnailImage;
    this.detailText = detailText;
    this.buttonToggleTextImage1 = buttonToggleTextImage1;
    this.contentSpace = contentSpace;
    this.lightSelectedCountText = lightSelectedCountText;
    this.lightSelectedIcon = lightSelectedIcon;
    this.contentSpaceTextLayout = contentSpaceTextLayout;
    this.lightToolbarLayout = lightToolbarLayout;
    this.recyclerView = recyclerView;
    this.containerLayout = containerLayout;
    this.subtitleText = subtitleText;
    this.momentSelectedCountText = momentSelectedCountText;
    this.momentToolbarContainer = momentToolbarContainer;
    this.spacer = spacer;
  }

  @NonNull
  public static FragmentPickerGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves the component from DataBindingUtil, then inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the root gets no parent layout params, and the caller must
    // place the returned view itself.
    return ViewDataBinding.<FragmentPickerGridBinding>inflateInternal(inflater, R.layout.fragment_picker_grid, null, false, component);
  }

  @NonNull
  public static FragmentPickerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, when attachToRoot is true, receives the inflated view.
    return ViewDataBinding.<FragmentPickerGridBinding>inflateInternal(inflater, R.layout.fragment_picker_grid, root, attachToRoot, component);
  }

  public static FragmentPickerGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPickerGridBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_picker_grid; the library result is cast to this
    // type, so view must come from that layout.
    return (FragmentPickerGridBinding)bind(component, view, R.layout.fragment_picker_grid);
  }

}
