/*
 * Abstract data binding for the Vibe music layer. It keeps public references to the seventeen
 * views the layout binds, such as the play button, play-state animation, thumbnail, title and
 * artist texts, like icon, seek bar and progress text. It also keeps two bindable variables, a
 * VibeObservableViewModel and a VlogCommonConstants. A concrete subclass supplies setViewModel,
 * setConstant and the binding logic; this class only stores references and offers inflate and bind
 * factories. Every factory ends in ViewDataBinding.inflateInternal or bind with the
 * vlogviewer_vibe_layer layout, and the non-deprecated ones pass DataBindingUtil's default
 * component.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.navercorp.vlogcommon.VlogCommonConstants;
import com.navercorp.vlogcommon.customview.VlogComponentImageView;
import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.ui.layer.VlogVibeBottomLayerViewHolder.VibeObservableViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VlogviewerVibeLayerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnVibe;

  @NonNull
  public final AppCompatImageView iv19Icon;

  @NonNull
  public final LottieAnimationView ivPlayState;

  @NonNull
  public final FrameLayout middleContainer;

  @NonNull
  public final ConstraintLayout musicContentContainer;

  @NonNull
  public final AppCompatImageView musicLike;

  @NonNull
  public final VlogComponentImageView musicThumbnail;

  @NonNull
  public final AppCompatTextView needAdultCertification;

  @NonNull
  public final TextView producerDeniedView;

  @NonNull
  public final AppCompatSeekBar progressBar;

  @NonNull
  public final LinearLayoutCompat seekBarContainer;

  @NonNull
  public final ImageView thumbnailShadow;

  @NonNull
  public final ConstraintLayout titleArtistContainer;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final AppCompatTextView tvMusicArtist;

  @NonNull
  public final AppCompatTextView tvMusicTitle;

  @NonNull
  public final AppCompatTextView tvProgressSec;

  @Bindable
  protected VibeObservableViewModel mViewModel;

  @Bindable
  protected VlogCommonConstants mConstant;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * view arguments arrive in the order the subclass maps them and are stored unchanged.
   */
  public VlogviewerVibeLayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnVibe, AppCompatImageView iv19Icon, LottieAnimationView ivPlayState,
      FrameLayout middleContainer, ConstraintLayout musicContentContainer,
      AppCompatImageView musicLike, VlogComponentImageView musicThumbnail,
      AppCompatTextView needAdultCertification, TextView producerDeniedView,
      AppCompatSeekBar progressBar, LinearLayoutCompat seekBarContainer, ImageView thumbnailShadow,
      ConstraintLayout titleArtistContainer, ConstraintLayout titleContainer,
      AppCompatTextView tvMusicArtist, AppCompatTextView tvMusicTitle,
      AppCompatTextView tvProgressSec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVibe = btnVibe;
    this.iv19Icon = iv19Icon;
    this.ivPlayState = ivPlayState;
    this.middleContainer = middleContainer;
    this.musicContentContainer = musicContentContainer;
    this.musicLike = musicLike;
    this.musicThumbnail = musicThumbnail;
    this.needAdultCertification = needAdultCertification;
    this.producerDeniedView = producerDeniedView;
    this.progressBar = progressBar;
    this.seekBarContainer = seekBarContainer;
    this.thumbnailShadow = thumbnailShadow;
    this.titleArtistContainer = titleArtistContainer;
    this.titleContainer = titleContainer;
    this.tvMusicArtist = tvMusicArtist;
    this.tvMusicTitle = tvMusicTitle;
    this.tvProgressSec = tvProgressSec;
  }

  /**
   * Abstract because the subclass has to store the value, mark it dirty and request a rebind.
   * getViewModel only returns the stored field, which is null until set.
   */
  public abstract void setViewModel(@Nullable VibeObservableViewModel viewModel);

  @Nullable
  public VibeObservableViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setConstant(@Nullable VlogCommonConstants constant);

  @Nullable
  public VlogCommonConstants getConstant() {
    return mConstant;
  }

  @NonNull
  public static VlogviewerVibeLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VlogviewerVibeLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VlogviewerVibeLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates vlogviewer_vibe_layer and returns the binding made for it, which is
    // cast here. A layout whose binding is of another class would fail this cast.
    return (VlogviewerVibeLayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.vlogviewer_vibe_layer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VlogviewerVibeLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (VlogviewerVibeLayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.vlogviewer_vibe_layer, null, false, component);
  }

  public static VlogviewerVibeLayerBinding bind(@NonNull View view) {
    // Binds a view of this layout that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VlogviewerVibeLayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view, and the result is
    // cast to this type.
    return (VlogviewerVibeLayerBinding)bind(component, view, R.layout.vlogviewer_vibe_layer);
  }
}
