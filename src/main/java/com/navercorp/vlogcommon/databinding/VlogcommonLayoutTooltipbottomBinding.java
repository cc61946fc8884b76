/*
 * Binds the bottom-tooltip layout, whose root is a LinearLayout holding an arrow image and a title
 * text. inflate builds the tree, and bind finds the two children under the root. It returns an
 * instance holding them, or throws an exception with the name of the first one absent.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.vlogcommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonLayoutTooltipbottomBinding implements ViewBinding {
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
    // A true attachToParent needs a non-null parent, since the view is added to it after inflation
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.vlogcommon_layout_tooltipbottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutTooltipbottomBinding bind(@NonNull View rootView) {
    int id;
    // The arrow is looked up before the title, so it is the one reported when both are absent.
    missingId: {
      id = R.id.tooltip_bottom_arrow;
      ImageView tooltipBottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBottomArrow == null) {
        break missingId;
      }

      id = R.id.tooltip_bottom_title;
      TextView tooltipBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tooltipBottomTitle == null) {
        break missingId;
      }

      // Here the root must be a LinearLayout; a tree whose top view is another type fails at this
      // cast.
      return new VlogcommonLayoutTooltipbottomBinding((LinearLayout) rootView,
          tooltipBottomArrow, tooltipBottomTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
