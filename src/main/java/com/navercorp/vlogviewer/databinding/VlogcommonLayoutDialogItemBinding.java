/*
 * Wraps vlogcommon_layout_dialog_item, whose root is itself an AppCompatTextView with no children
 * looked up. The binding holds just that root, built by inflate or by bind on an existing view.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonLayoutDialogItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private VlogcommonLayoutDialogItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonLayoutDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonLayoutDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vlogcommon_layout_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutDialogItemBinding bind(@NonNull View rootView) {
    // With no child ids to search, this null check is the only validation, so a null root fails
    // here rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an AppCompatTextView fails this cast with ClassCastException.
    return new VlogcommonLayoutDialogItemBinding((AppCompatTextView) rootView);
  }
}
