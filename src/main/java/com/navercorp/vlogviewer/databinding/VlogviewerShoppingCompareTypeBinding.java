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

import k.n0_2;
import k.p0_2;

/**
 * Abstract binding for vlogviewer_shopping_compare_type with one bindable variable, productDetail.
 * The subclass decides how that value reaches the views.
 */
public abstract class VlogviewerShoppingCompareTypeBinding extends ViewDataBinding {
  @n0_2
  public final LinearLayout priceContainer;

  @n0_2
  public final TextView productTitle;

  /**
   * Holds the last value given to setProductDetail; it is null until set.
   */
  @Bindable
  protected VlogShoppingProductDetail mProductDetail;

  public VlogviewerShoppingCompareTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout priceContainer, TextView productTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceContainer = priceContainer;
    this.productTitle = productTitle;
  }

  public abstract void setProductDetail(@p0_2 VlogShoppingProductDetail productDetail);

  @p0_2
  public VlogShoppingProductDetail getProductDetail() {
    return mProductDetail;
  }

  @n0_2
  public static VlogviewerShoppingCompareTypeBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @n0_2
  public static VlogviewerShoppingCompareTypeBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @n0_2
  @Deprecated
  public static VlogviewerShoppingCompareTypeBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup root, boolean attachToRoot, @p0_2 Object component) {
    // If attachToRoot is true and root is non-null, the tree is added to root. Otherwise root only
    // supplies layout params.
    return ViewDataBinding.<VlogviewerShoppingCompareTypeBinding>inflateInternal(inflater, R.layout.vlogviewer_shopping_compare_type, root, attachToRoot, component);
  }

  @n0_2
  @Deprecated
  public static VlogviewerShoppingCompareTypeBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 Object component) {
    // Inflates with no parent and does not attach, so the caller adds the returned root to a
    // container.
    return ViewDataBinding.<VlogviewerShoppingCompareTypeBinding>inflateInternal(inflater, R.layout.vlogviewer_shopping_compare_type, null, false, component);
  }

  public static VlogviewerShoppingCompareTypeBinding bind(@n0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VlogviewerShoppingCompareTypeBinding bind(@n0_2 View view,
      @p0_2 Object component) {
    // The view must be the root of a vlogviewer_shopping_compare_type tree. The result is cast to
    // this type.
    return (VlogviewerShoppingCompareTypeBinding)bind(component, view, R.layout.vlogviewer_shopping_compare_type);
  }
}
