/*
 * Declares the binding for the shopping compare layout: two views fixed at construction, one
 * bindable product detail, and factories that inflate vlogviewer_shopping_compare_type or bind it
 * to an existing view. The setter is abstract, so the concrete subclass decides which views
 * respond to the product detail, while the getter only returns the last stored value. The
 * component-taking overloads are deprecated, and the others pass DataBindingUtil's default
 * component.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.network.model.VlogShoppingProductDetail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VlogviewerShoppingCompareTypeBinding extends ViewDataBinding {
  /**
   * Both view fields are assigned once in the constructor and never reassigned, and the
   * constructor's parameter order must match what the subclass passes.
   */
  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView productTitle;

  /**
   * Null until setProductDetail runs; it is protected so the subclass setter can write it.
   */
  @Bindable
  protected VlogShoppingProductDetail mProductDetail;

  public VlogviewerShoppingCompareTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout priceContainer, TextView productTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceContainer = priceContainer;
    this.productTitle = productTitle;
  }

  public abstract void setProductDetail(@Nullable VlogShoppingProductDetail productDetail);

  @Nullable
  public VlogShoppingProductDetail getProductDetail() {
    return mProductDetail;
  }

  /**
   * Inflates with no parent and the default component, so no parent layout parameters are applied
   * to the root.
   */
  @NonNull
  public static VlogviewerShoppingCompareTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VlogviewerShoppingCompareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VlogviewerShoppingCompareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches inflateInternal with this layout id and the cast target type.
    return ViewDataBinding.<VlogviewerShoppingCompareTypeBinding>inflateInternal(inflater, R.layout.vlogviewer_shopping_compare_type, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VlogviewerShoppingCompareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VlogviewerShoppingCompareTypeBinding>inflateInternal(inflater, R.layout.vlogviewer_shopping_compare_type, null, false, component);
  }

  /**
   * For a view already inflated from this layout, where the layout id selects which binding is
   * used.
   */
  public static VlogviewerShoppingCompareTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VlogviewerShoppingCompareTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (VlogviewerShoppingCompareTypeBinding)bind(component, view, R.layout.vlogviewer_shopping_compare_type);
  }
}
