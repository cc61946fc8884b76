package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogviewer.R;

import view.b_2;
import view.c_2;

import k.n0_2;
import k.p0_2;

/**
 * Binding for the select dialog: a title and a LinearLayout container.
 */
public final class VlogcommonLayoutSelectDialogBinding implements b_2 {
  @n0_2
  private final ConstraintLayout rootView;

  @n0_2
  public final LinearLayout container;

  @n0_2
  public final TextView title;

  private VlogcommonLayoutSelectDialogBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 LinearLayout container, @n0_2 TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static VlogcommonLayoutSelectDialogBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static VlogcommonLayoutSelectDialogBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the root for bind. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.vlogcommon_layout_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static VlogcommonLayoutSelectDialogBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      // R.id.container is also used by the vibe component binding. Each layout must declare it as
      // a LinearLayout, or this cast throws.
      id = R.id.container;
      LinearLayout container = (LinearLayout) c_2.a(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root.
      return new VlogcommonLayoutSelectDialogBinding((ConstraintLayout) rootView, container, title);
    }
    // container is checked first, so it is the one named when both views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
