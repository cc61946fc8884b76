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

import k.n0_2;
import k.p0_2;

/**
 * Abstract binding for the vlogviewer_naver_place_layer layout. The view fields are final and set
 * once by the constructor. The three bindable variables are stored here and applied by the
 * subclass.
 */
public abstract class VlogviewerNaverPlaceLayerBinding extends ViewDataBinding {
  @n0_2
  public final ConstraintLayout placeLayerAddress;

  @n0_2
  public final TextView placeLayerAddressText;

  @n0_2
  public final LinearLayout placeLayerBizHours;

  @n0_2
  public final TextView placeLayerBizHoursText;

  @n0_2
  public final LinearLayout placeLayerCall;

  @n0_2
  public final TextView placeLayerCategory;

  @n0_2
  public final TextView placeLayerCopyAddress;

  @n0_2
  public final LinearLayout placeLayerKeep;

  @n0_2
  public final TextView placeLayerKeepText;

  @n0_2
  public final ImageView placeLayerMap;

  @n0_2
  public final TextView placeLayerName;

  @n0_2
  public final LinearLayout placeLayerReserve;

  @n0_2
  public final ConstraintLayout placeLayerTitleArea;

  @n0_2
  public final ConstraintLayout placeMapContainer;

  /**
   * Protected so the subclass setters can store into them. The getters return the last value set,
   * which is null until a setter runs.
   */
  @Bindable
  protected VlogPlaceCustomData mCustomData;

  @Bindable
  protected ObservableBoolean mKeep;

  @Bindable
  protected VlogNaverPlaceInfoResponse mNaverPlaceDetail;

  /**
   * _localFieldCount is how many observable slots the subclass watches. The views arrive already
   * looked up.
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

  /**
   * Abstract so the subclass decides whether setting this value triggers a rebind.
   */
  public abstract void setCustomData(@p0_2 VlogPlaceCustomData customData);

  @p0_2
  public VlogPlaceCustomData getCustomData() {
    return mCustomData;
  }

  public abstract void setKeep(@p0_2 ObservableBoolean keep);

  @p0_2
  public ObservableBoolean getKeep() {
    return mKeep;
  }

  public abstract void setNaverPlaceDetail(@p0_2 VlogNaverPlaceInfoResponse naverPlaceDetail);

  @p0_2
  public VlogNaverPlaceInfoResponse getNaverPlaceDetail() {
    return mNaverPlaceDetail;
  }

  @n0_2
  public static VlogviewerNaverPlaceLayerBinding inflate(@n0_2 LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil currently holds as its default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @n0_2
  public static VlogviewerNaverPlaceLayerBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @n0_2
  @Deprecated
  public static VlogviewerNaverPlaceLayerBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup root, boolean attachToRoot, @p0_2 Object component) {
    // The layout id ties this binding to one layout. If attachToRoot is true and root is non-null,
    // the inflated tree is added to root.
    return ViewDataBinding.<VlogviewerNaverPlaceLayerBinding>inflateInternal(inflater, R.layout.vlogviewer_naver_place_layer, root, attachToRoot, component);
  }

  @n0_2
  @Deprecated
  public static VlogviewerNaverPlaceLayerBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<VlogviewerNaverPlaceLayerBinding>inflateInternal(inflater, R.layout.vlogviewer_naver_place_layer, null, false, component);
  }

  public static VlogviewerNaverPlaceLayerBinding bind(@n0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VlogviewerNaverPlaceLayerBinding bind(@n0_2 View view, @p0_2 Object component) {
    // The view must be the root of a vlogviewer_naver_place_layer tree. The result is cast to this
    // type.
    return (VlogviewerNaverPlaceLayerBinding)bind(component, view, R.layout.vlogviewer_naver_place_layer);
  }
}
