/*
 * Abstract data-binding class for the place detail layer: it keeps ten view references and three
 * bindable variables (custom place data, a place detail response and an observable keep flag). The
 * setters are abstract, so the concrete subclass decides how a new value is stored and bound; the
 * getters here just return the stored fields. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id, which creates the
 * concrete instance. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogcommon.data.models.components.VlogPlaceCustomData;
import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.network.model.VlogGooglePlaceDetailResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VlogviewerGooglePlaceLayerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout placeLayerAddress;

  @NonNull
  public final TextView placeLayerAddressText;

  @NonNull
  public final LinearLayout placeLayerBizHours;

  @NonNull
  public final TextView placeLayerBizHoursText;

  @NonNull
  public final TextView placeLayerCategory;

  @NonNull
  public final TextView placeLayerCopyAddress;

  @NonNull
  public final ImageView placeLayerMap;

  @NonNull
  public final TextView placeLayerName;

  @NonNull
  public final ConstraintLayout placeLayerTitleArea;

  @NonNull
  public final ConstraintLayout placeMapContainer;

  /**
   * Backing field for the customData variable, written only through the subclass's setter and read
   * by getCustomData.
   */
  @Bindable
  protected VlogPlaceCustomData mCustomData;

  @Bindable
  protected VlogGooglePlaceDetailResponse mGooglePlaceDetail;

  /**
   * An ObservableBoolean, so the subclass can watch it for changes as a local field, unlike the
   * two plain-object variables.
   */
  @Bindable
  protected ObservableBoolean mKeep;

  /**
   * The three leading arguments go straight to ViewDataBinding; _localFieldCount is the number of
   * observable fields the binding tracks.
   */
  public VlogviewerGooglePlaceLayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout placeLayerAddress, TextView placeLayerAddressText,
      LinearLayout placeLayerBizHours, TextView placeLayerBizHoursText, TextView placeLayerCategory,
      TextView placeLayerCopyAddress, ImageView placeLayerMap, TextView placeLayerName,
      ConstraintLayout placeLayerTitleArea, ConstraintLayout placeMapContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeLayerAddress = placeLayerAddress;
    this.placeLayerAddressText = placeLayerAddressText;
    this.placeLayerBizHours = placeLayerBizHours;
    this.placeLayerBizHoursText = placeLayerBizHoursText;
    this.placeLayerCategory = placeLayerCategory;
    this.placeLayerCopyAddress = placeLayerCopyAddress;
    this.placeLayerMap = placeLayerMap;
    this.placeLayerName = placeLayerName;
    this.placeLayerTitleArea = placeLayerTitleArea;
    this.placeMapContainer = placeMapContainer;
  }

  /**
   * Abstract, so whether setting a value triggers a rebind depends on the subclass.
   */
  public abstract void setCustomData(@Nullable VlogPlaceCustomData customData);

  @Nullable
  public VlogPlaceCustomData getCustomData() {
    return mCustomData;
  }

  public abstract void setGooglePlaceDetail(@Nullable VlogGooglePlaceDetailResponse googlePlaceDetail);

  @Nullable
  public VlogGooglePlaceDetailResponse getGooglePlaceDetail() {
    return mGooglePlaceDetail;
  }

  public abstract void setKeep(@Nullable ObservableBoolean keep);

  @Nullable
  public ObservableBoolean getKeep() {
    return mKeep;
  }

  @NonNull
  public static VlogviewerGooglePlaceLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component with no parent, so the root is created detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VlogviewerGooglePlaceLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // The cast holds only if the layout id maps to a binding of this type.
    return (VlogviewerGooglePlaceLayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.vlogviewer_google_place_layer, null, false, _bindingComponent);
  }

  @NonNull
  public static VlogviewerGooglePlaceLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VlogviewerGooglePlaceLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // root and attachToRoot are passed through unchanged to the inflater inside inflateInternal.
    return (VlogviewerGooglePlaceLayerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.vlogviewer_google_place_layer, root, attachToRoot, _bindingComponent);
  }

  public static VlogviewerGooglePlaceLayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VlogviewerGooglePlaceLayerBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Binds to an already inflated view; the layout id tells ViewDataBinding which binding class
    // to create for it.
    return (VlogviewerGooglePlaceLayerBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.vlogviewer_google_place_layer);
  }
}
