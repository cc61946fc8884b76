package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.navercorp.vlogviewer.R;

import view.b_2;

import k.n0_2;
import k.p0_2;

/**
 * The root is the only view, so there are no child lookups and no missing-id path.
 */
public final class VlogcommonLayoutDialogItemBinding implements b_2 {
  @n0_2
  private final AppCompatTextView rootView;

  private VlogcommonLayoutDialogItemBinding(@n0_2 AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @n0_2
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @n0_2
  public static VlogcommonLayoutDialogItemBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static VlogcommonLayoutDialogItemBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vlogcommon_layout_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static VlogcommonLayoutDialogItemBinding bind(@n0_2 View rootView) {
    // Only a null root is rejected here. A root of another type fails at the AppCompatTextView
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new VlogcommonLayoutDialogItemBinding((AppCompatTextView) rootView);
  }
}
