package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.vlogviewer.R;

import view.b_2;
import view.c_2;

import k.n0_2;
import k.p0_2;

/**
 * Unlike most bindings here, the root is a LinearLayout, and getRoot returns that type.
 */
public final class VlogcommonLayoutTooltipbottomBinding implements b_2 {
  @n0_2
  private final LinearLayout rootView;

  @n0_2
  public final ImageView tooltipBottomArrow;

  @n0_2
  public final TextView tooltipBottomTitle;

  private VlogcommonLayoutTooltipbottomBinding(@n0_2 LinearLayout rootView,
      @n0_2 ImageView tooltipBottomArrow, @n0_2 TextView tooltipBottomTitle) {
    this.rootView = rootView;
    this.tooltipBottomArrow = tooltipBottomArrow;
    this.tooltipBottomTitle = tooltipBottomTitle;
  }

  @Override
  @n0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static VlogcommonLayoutTooltipbottomBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static VlogcommonLayoutTooltipbottomBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the root for bind. attachToParent true with a null parent fails
    // in addView.
    View root = inflater.inflate(R.layout.vlogcommon_layout_tooltipbottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static VlogcommonLayoutTooltipbottomBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      // An id present on a view that is not an ImageView fails at this cast with
      // ClassCastException, not with the missing-view error.
      id = R.id.tooltip_bottom_arrow;
      ImageView tooltipBottomArrow = (ImageView) c_2.a(rootView, id);
      if (tooltipBottomArrow == null) {
        break missingId;
      }

      id = R.id.tooltip_bottom_title;
      TextView tooltipBottomTitle = (TextView) c_2.a(rootView, id);
      if (tooltipBottomTitle == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout for this cast to succeed.
      return new VlogcommonLayoutTooltipbottomBinding((LinearLayout) rootView, tooltipBottomArrow,
          tooltipBottomTitle);
    }
    // Names the arrow before the title when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
