/*
 * Provides a typed handle for the index-item layout: direct references to its thumbnail, title and
 * border views, plus a bindable item variable. The static inflate and bind methods create or
 * attach the layout through ViewDataBinding and cast the result to this type. Subclasses implement
 * setItem so that it stores the item and updates the views.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.vlogviewer.R;
import com.navercorp.vlogviewer.ui.VlogIndexInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VlogviewerInfoIndexItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIndexThumbnail;

  @NonNull
  public final TextView tvIndexTitle;

  @NonNull
  public final View vIndexItemBorder;

  /**
   * Holds the last value passed to setItem and is what getItem returns. It stays null until
   * setItem runs.
   */
  @Bindable
  protected VlogIndexInfo mItem;

  public VlogviewerInfoIndexItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIndexThumbnail, TextView tvIndexTitle, View vIndexItemBorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIndexThumbnail = ivIndexThumbnail;
    this.tvIndexTitle = tvIndexTitle;
    this.vIndexItemBorder = vIndexItemBorder;
  }

  /**
   * Implementations store the value in mItem and schedule a rebind, so the views catch up on the
   * next binding pass rather than at once.
   */
  public abstract void setItem(@Nullable VlogIndexInfo item);

  @Nullable
  public VlogIndexInfo getItem() {
    return mItem;
  }

  @NonNull
  public static VlogviewerInfoIndexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent, so callers that never configure a component
    // still get a binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VlogviewerInfoIndexItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VlogviewerInfoIndexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates vlogviewer_info_index_item; with attachToRoot false the root view comes back
    // unattached and the caller must add it to a parent.
    return ViewDataBinding.<VlogviewerInfoIndexItemBinding>inflateInternal(inflater, R.layout.vlogviewer_info_index_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VlogviewerInfoIndexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the inflated root gets no layout params from a container.
    return ViewDataBinding.<VlogviewerInfoIndexItemBinding>inflateInternal(inflater, R.layout.vlogviewer_info_index_item, null, false, component);
  }

  public static VlogviewerInfoIndexItemBinding bind(@NonNull View view) {
    // The view must be the root of this same layout, because the lookup is keyed by the layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VlogviewerInfoIndexItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found for this layout id is of this type.
    return (VlogviewerInfoIndexItemBinding)bind(component, view, R.layout.vlogviewer_info_index_item);
  }
}
