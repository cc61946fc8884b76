/*
 * Connects the second date component layout to a ConstraintLayout container, a divider and date
 * and day text views, under a FrameLayout root. bind resolves the children one by one and returns
 * a binding only when all four exist. Otherwise it throws NullPointerException naming the first
 * missing id. inflate creates the tree detached, optionally adds it to the parent, then calls
 * bind.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonComponentDateType2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDay;

  private VlogcommonComponentDateType2Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull TextView tvDate,
      @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonComponentDateType2Binding bind(@NonNull View rootView) {
    // The last id assigned before a failed lookup is the one reported. With divider and tvDay both
    // absent, the message names divider.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // Every lookup succeeded; a root that is not a FrameLayout fails this cast with
      // ClassCastException.
      return new VlogcommonComponentDateType2Binding((FrameLayout) rootView, container, divider,
          tvDate, tvDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VlogcommonComponentDateType2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no layout params from a parent apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonComponentDateType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps the returned view as the layout root. Attaching is done
    // manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.vlogcommon_component_date_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
