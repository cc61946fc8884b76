/*
 * Wraps an inflated vlogcommon_layout_tooltipbottom and exposes an arrow ImageView and a title
 * TextView. Unlike most sibling bindings, its root is a LinearLayout. inflate builds the tree and
 * optionally attaches it before calling bind. bind finds both children and throws on the first one
 * missing, so a returned binding holds both.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonLayoutTooltipbottomBinding implements ViewBinding {
  /**
   * Typed LinearLayout to match the cast in bind; a layout whose top element is another type
   * cannot be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tooltipBottomArrow;

  @NonNull
  public final TextView tooltipBottomTitle;

  private VlogcommonLayoutTooltipbottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tooltipBottomArrow, @NonNull TextView tooltipBottomTitle) {
    this.rootView = rootView;
    this.tooltipBottomArrow = tooltipBottomArrow;
    this.tooltipBottomTitle = tooltipBottomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonLayoutTooltipbottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonLayoutTooltipbottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root so bind searches the right tree; attaching
    // through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.vlogcommon_layout_tooltipbottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutTooltipbottomBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // The arrow is checked before the title. If both are absent, id is tooltip_bottom_arrow at the
    // break and only the arrow is named.
    missingId: {
      id = R.id.tooltip_bottom_arrow;
      ImageView tooltipBottomArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tooltipBottomArrow == null) {
        break missingId;
      }

      id = R.id.tooltip_bottom_title;
      TextView tooltipBottomTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tooltipBottomTitle == null) {
        break missingId;
      }

      // Both lookups succeeded, so the cast of rootView to LinearLayout is the last check before
      // the binding is built.
      return new VlogcommonLayoutTooltipbottomBinding((LinearLayout) rootView, tooltipBottomArrow,
          tooltipBottomTitle);
    }
    // getResourceName gives the full name of the missing id for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
