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

/**
 * Data-binding base for fragment_picker_grid. Its twenty-nine view fields are all final and set
 * once by the constructor.
 */
public abstract class FragmentPickerGridBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView album;

  @NonNull
  public final ComposeView album1;

  @NonNull
  public final ConstraintLayout albumTitleButton;

  @NonNull
  public final TextView albumTitleText;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final Barrier bannerInsetBarrier;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final ImageView bannerTextImage;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView bottomSpaceText;

  @NonNull
  public final ImageView bottomSpaceTextImage;

  @NonNull
  public final ConstraintLayout button;

  @NonNull
  public final ProgressBar buttonProgressBar;

  @NonNull
  public final ConstraintLayout buttonSelect;

  @NonNull
  public final ConstraintLayout buttonToggle;

  @NonNull
  public final TextView buttonToggleText;

  @NonNull
  public final ImageView buttonToggleTextImage;

  @NonNull
  public final TextView buttonToggleText1;

  @NonNull
  public final ImageView buttonToggleTextImage1;

  @NonNull
  public final Space contentSpace;

  @NonNull
  public final TextView contentSpaceText;

  @NonNull
  public final ImageView contentSpaceTextImage;

  @NonNull
  public final ConstraintLayout contentSpaceTextLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RecyclerView mediaList;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView sampleDescription;

  @NonNull
  public final TextView sampleDescription1;

  @NonNull
  public final ConstraintLayout topSpace;

  @NonNull
  public final Space topSpaceSpace;

  /**
   * FragmentPickerGridBindingImpl passes views by position. Eight parameters are ConstraintLayouts
   * and eight are TextViews, so a swapped pair still compiles and runs but binds the wrong views.
   */
  public FragmentPickerGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView album, ComposeView album1, ConstraintLayout albumTitleButton,
      TextView albumTitleText, ImageView badge, Barrier bannerInsetBarrier, TextView bannerText,
      ImageView bannerTextImage, Space bottomSpace, TextView bottomSpaceText,
      ImageView bottomSpaceTextImage, ConstraintLayout button, ProgressBar buttonProgressBar,
      ConstraintLayout buttonSelect, ConstraintLayout buttonToggle, TextView buttonToggleText,
      ImageView buttonToggleTextImage, TextView buttonToggleText1, ImageView buttonToggleTextImage1,
      Space contentSpace,
      TextView contentSpaceText, ImageView contentSpaceTextImage,
      ConstraintLayout contentSpaceTextLayout, ConstraintLayout headerLayout,
      RecyclerView mediaList, ConstraintLayout rootLayout, TextView sampleDescription,
      TextView sampleDescription1, ConstraintLayout topSpace, Space topSpaceSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.album = album;
    this.album1 = album1;
    this.albumTitleButton = albumTitleButton;
    this.albumTitleText = albumTitleText;
    this.badge = badge;
    this.bannerInsetBarrier = bannerInsetBarrier;
    this.bannerText = bannerText;
    this.bannerTextImage = bannerTextImage;
    this.bottomSpace = bottomSpace;
    this.bottomSpaceText = bottomSpaceText;
    this.bottomSpaceTextImage = bottomSpaceTextImage;
    // In FragmentPickerGridBindingImpl this receives the view with id button_layout.
    this.button = button;
    // In FragmentPickerGridBindingImpl this receives the view with id loading_progress_bar.
    this.buttonProgressBar = buttonProgressBar;
    this.buttonSelect = buttonSelect;
    this.buttonToggle = buttonToggle;
    this.buttonToggleText = buttonToggleText;
    this.buttonToggleTextImage = buttonToggleTextImage;
    this.buttonToggleText1 = buttonToggleText1;
    this.buttonToggleTextImage1 = buttonToggleTextImage1;
    this.contentSpace = contentSpace;
    this.contentSpaceText = contentSpaceText;
    this.contentSpaceTextImage = contentSpaceTextImage;
    this.contentSpaceTextLayout = contentSpaceTextLayout;
    this.headerLayout = headerLayout;
    this.mediaList = mediaList;
    // This is the layout root, bindings slot 0, rather than a view found by id.
    this.rootLayout = rootLayout;
    this.sampleDescription = sampleDescription;
    this.sampleDescription1 = sampleDescription1;
    this.topSpace = topSpace;
    this.topSpaceSpace = topSpaceSpace;
  }

  @NonNull
  public static FragmentPickerGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller must place the root in a view tree.
    return ViewDataBinding.<FragmentPickerGridBinding>inflateInternal(inflater, R.layout.fragment_picker_grid, null, false, component);
  }

  @NonNull
  public static FragmentPickerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPickerGridBinding>inflateInternal(inflater, R.layout.fragment_picker_grid, root, attachToRoot, component);
  }

  public static FragmentPickerGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPickerGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on fragment_picker_grid being registered to a FragmentPickerGridBinding
    // subclass.
    return (FragmentPickerGridBinding)bind(component, view, R.layout.fragment_picker_grid);
  }

}
