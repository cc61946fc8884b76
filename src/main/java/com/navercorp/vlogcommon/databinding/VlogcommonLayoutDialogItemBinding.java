/*
 * Wraps a layout whose root is itself an AppCompatTextView, so there are no children to look up.
 * inflate builds the view and passes it to bind, which checks it for null and casts it.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.navercorp.vlogcommon.R;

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
    // Attachment is left to addView below, so the parent only provides layout parameters;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vlogcommon_layout_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutDialogItemBinding bind(@NonNull View rootView) {
    // Unlike the other bindings here, nothing is searched, so null is the only missing-view case,
    // reported as rootView; a root of another type throws ClassCastException on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new VlogcommonLayoutDialogItemBinding((AppCompatTextView) rootView);
  }
}
