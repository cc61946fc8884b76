/*
 * Declares the typed handle for the place-detail layer: fourteen view references fixed at
 * construction, three bindable variables, and static factories that inflate or bind the
 * vlogviewer_naver_place_layer layout. The fields only hold views, while the abstract setters
 * leave it to the concrete subclass to decide which variables actually redraw anything. A caller
 * gets an instance from inflate or bind, hands data to the setters, and the data-binding runtime
 * then schedules a rebind.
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
import com.navercorp.vlogviewer.network.model.VlogNaverPlaceInfoResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VlogviewerNaverPlaceLayerBinding extends ViewDataBinding {
  /**
   * Every view field is public and final, assigned once in the constructor and never reassigned
   * afterwards.
   */
  @NonNull
  public final ConstraintLayout placeLayerAddress;

  @NonNull
  public final TextView placeLayerAddressText;

  @NonNull
  public final LinearLayout placeLayerBizHours;

  @NonNull
  public final TextView placeLayerBizHoursText;

  @NonNull
  public final LinearLayout placeLayerCall;

  @NonNull
  public final TextView placeLayerCategory;

  @NonNull
  public final TextView placeLayerCopyAddress;

  @NonNull
  public final LinearLayout placeLayerKeep;

  @NonNull
  public final TextView placeLayerKeepText;

  @NonNull
  public final ImageView placeLayerMap;

  @NonNull
  public final TextView placeLayerName;

  @NonNull
  public final LinearLayout placeLayerReserve;

  @NonNull
  public final ConstraintLayout placeLayerTitleArea;

  @NonNull
  public final ConstraintLayout placeMapContainer;

  /**
   * The bindable backing fields are protected so the subclass setters can write them; each getter
   * below returns whatever was last stored, which is null until its setter runs.
   */
  @Bindable
  protected VlogPlaceCustomData mCustomData;

  /**
   * Held as an ObservableBoolean rather than a plain boolean, so the subclass can listen for
   * in-place changes to the kept state without another setter call.
   */
  @Bindable
  protected ObservableBoolean mKeep;

  @Bindable
  protected VlogNaverPlaceInfoResponse mNaverPlaceDetail;

  /**
   * The parameter order must match the order in which the subclass passes its views;
   * _localFieldCount tells the base class how many observable slots to reserve.
   */
  public VlogviewerNaverPlaceLayerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout placeLayerAddress, TextView placeLayerAddressText,
      LinearLayout placeLayerBizHours, TextView placeLayerBizHoursText, LinearLayout placeLayerCall,
      TextView placeLayerCategory, TextView placeLayerCopyAddress, LinearLayout placeLayerKeep,
      TextView placeLayerKeepText, ImageView placeLayerMap, TextView placeLayerName,
      LinearLayout placeLayerReserve, ConstraintLayout placeLayerTitleArea,
      ConstraintLayout placeMapContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeLayerAddress = placeLayerAddress;
    this.placeLayerAddressText = placeLayerAddressText;
    this.placeLayerBizHours = placeLayerBizHours;
    this.placeLayerBizHoursText = placeLayerBizHoursText;
    this.placeLayerCall = placeLayerCall;
    this.placeLayerCategory = placeLayerCategory;
    this.placeLayerCopyAddress = placeLayerCopyAddress;
    this.placeLayerKeep = placeLayerKeep;
    this.placeLayerKeepText = placeLayerKeepText;
    this.placeLayerMap = placeLayerMap;
    this.placeLayerName = placeLayerName;
    this.placeLayerReserve = placeLayerReserve;
    this.placeLayerTitleArea = placeLayerTitleArea;
    this.placeMapContainer = placeMapContainer;
  }

  public abstract void setCustomData(@Nullable VlogPlaceCustomData customData);

  @Nullable
  public VlogPlaceCustomData getCustomData() {
    return mCustomData;
  }

  public abstract void setKeep(@Nullable ObservableBoolean keep);

  @Nullable
  public ObservableBoolean getKeep() {
    return mKeep;
  }

  public abstract void setNaverPlaceDetail(@Nullable VlogNaverPlaceInfoResponse naverPlaceDetail);

  @Nullable
  public VlogNaverPlaceInfoResponse getNaverPlaceDetail() {
    return mNaverPlaceDetail;
  }

  /**
   * Inflates with no parent, so the layout root gets no parent layout parameters; it delegates
   * through the component overload using the default component.
   */
  @NonNull
  public static VlogviewerNaverPlaceLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VlogviewerNaverPlaceLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here, where inflateInternal inflates the layout by its resource id
   * and returns it cast to this binding type.
   */
  @NonNull
  @Deprecated
  public static VlogviewerNaverPlaceLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VlogviewerNaverPlaceLayerBinding>inflateInternal(inflater, R.layout.vlogviewer_naver_place_layer, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VlogviewerNaverPlaceLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VlogviewerNaverPlaceLayerBinding>inflateInternal(inflater, R.layout.vlogviewer_naver_place_layer, null, false, component);
  }

  /**
   * For a view that already holds this layout; the layout id passed on is what the runtime uses to
   * pick the binding for that view.
   */
  public static VlogviewerNaverPlaceLayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VlogviewerNaverPlaceLayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (VlogviewerNaverPlaceLayerBinding)bind(component, view, R.layout.vlogviewer_naver_place_layer);
  }
}
