/*
 * Declares the view handles and the two bindable variables of the shopping layer layout, a keep
 * flag and a product detail, together with static factories that inflate or bind that layout. The
 * concrete subclass fills the final view fields through the constructor and implements both
 * setters. The getters return whatever the setters last stored. Two of the fields hold nested
 * bindings for the product and compare-type sub-layouts rather than plain views.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogcommon.customview.VlogComponentImageView;
import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.network.model.VlogShoppingProductDetail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VlogviewerShoppingLayerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnKeep;

  @NonNull
  public final ConstraintLayout btnLink;

  @NonNull
  public final LinearLayout buttonArea;

  /**
   * A nested binding for the compare-type sub-layout; the concrete subclass shows it only when the
   * product detail's isComapreType is true and passes the product detail down to it.
   */
  @NonNull
  public final VlogviewerShoppingCompareTypeBinding compareType;

  @NonNull
  public final View divider;

  @NonNull
  public final VlogComponentImageView shoppingLayerThumbnail;

  /**
   * A nested binding for the product sub-layout; the concrete subclass shows it in the opposite
   * case from compareType and also passes it the same product detail.
   */
  @NonNull
  public final VlogviewerShoppingProductBinding shoppingProduct;

  @NonNull
  public final FrameLayout shoppingThumbnail;

  /**
   * Observable, so the concrete binding can listen for value changes and restyle the keep button
   * without setKeep being called again.
   */
  @Bindable
  protected ObservableBoolean mKeep;

  @Bindable
  protected VlogShoppingProductDetail mProductDetail;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve; the shopping
   * layer's subclass passes 3.
   */
  public VlogviewerShoppingLayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnKeep, ConstraintLayout btnLink, LinearLayout buttonArea,
      VlogviewerShoppingCompareTypeBinding compareType, View divider,
      VlogComponentImageView shoppingLayerThumbnail, VlogviewerShoppingProductBinding shoppingProduct,
      FrameLayout shoppingThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnKeep = btnKeep;
    this.btnLink = btnLink;
    this.buttonArea = buttonArea;
    this.compareType = compareType;
    this.divider = divider;
    this.shoppingLayerThumbnail = shoppingLayerThumbnail;
    this.shoppingProduct = shoppingProduct;
    this.shoppingThumbnail = shoppingThumbnail;
  }

  @NonNull
  public static VlogviewerShoppingLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component held by DataBindingUtil, which is null unless the app has set
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VlogviewerShoppingLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent and not attached, so layout params that depend on a parent are not
    // applied to the root.
    return ViewDataBinding.<VlogviewerShoppingLayerBinding>inflateInternal(inflater, R.layout.vlogviewer_shopping_layer, null, false, bindingComponent);
  }

  @NonNull
  public static VlogviewerShoppingLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VlogviewerShoppingLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<VlogviewerShoppingLayerBinding>inflateInternal(inflater, R.layout.vlogviewer_shopping_layer, root, attachToRoot, bindingComponent);
  }

  public static VlogviewerShoppingLayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VlogviewerShoppingLayerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a view that was already inflated from the shopping layer layout, rather than inflating
    // a new one.
    return (VlogviewerShoppingLayerBinding)bind(bindingComponent, view, R.layout.vlogviewer_shopping_layer);
  }

  @Nullable
  public ObservableBoolean getKeep() {
    // Null until setKeep is called with a non-null value.
    return mKeep;
  }

  @Nullable
  public VlogShoppingProductDetail getProductDetail() {
    return mProductDetail;
  }

  public abstract void setKeep(@Nullable ObservableBoolean keep);

  public abstract void setProductDetail(@Nullable VlogShoppingProductDetail productDetail);
}
