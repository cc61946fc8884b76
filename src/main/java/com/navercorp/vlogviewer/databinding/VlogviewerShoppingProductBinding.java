/*
 * Declares the three text views of the product sub-layout and its single bindable product detail,
 * with static factories that inflate or bind that layout through ViewDataBinding. The concrete
 * subclass implements setProductDetail. The shopping layer binding calls it with the same detail
 * it gives the compare-type binding, and hides this layout's root when isComapreType is true.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.network.model.VlogShoppingProductDetail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VlogviewerShoppingProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView tvMallName;

  @NonNull
  public final TextView tvPrice;

  /**
   * Written by the subclass's setProductDetail and read back by getProductDetail; null until a
   * detail is set.
   */
  @Bindable
  protected VlogShoppingProductDetail mProductDetail;

  public VlogviewerShoppingProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView productTitle, TextView tvMallName, TextView tvPrice) {
    // The local field count is passed to ViewDataBinding to size its observable slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.productTitle = productTitle;
    this.tvMallName = tvMallName;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static VlogviewerShoppingProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VlogviewerShoppingProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent and not attached, so the caller must add the root to a hierarchy
    // itself.
    return ViewDataBinding.<VlogviewerShoppingProductBinding>inflateInternal(inflater, R.layout.vlogviewer_shopping_product, null, false, bindingComponent);
  }

  @NonNull
  public static VlogviewerShoppingProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VlogviewerShoppingProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<VlogviewerShoppingProductBinding>inflateInternal(inflater, R.layout.vlogviewer_shopping_product, root, attachToRoot, bindingComponent);
  }

  public static VlogviewerShoppingProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VlogviewerShoppingProductBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a view that was already inflated from the product layout, rather than inflating a new
    // one.
    return (VlogviewerShoppingProductBinding)bind(bindingComponent, view, R.layout.vlogviewer_shopping_product);
  }

  @Nullable
  public VlogShoppingProductDetail getProductDetail() {
    // Returns the last value passed to setProductDetail, or null if none has been set.
    return mProductDetail;
  }

  public abstract void setProductDetail(@Nullable VlogShoppingProductDetail productDetail);
}
