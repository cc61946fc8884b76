/*
 * Connects the first date component layout to its container, divider and two text views, with a
 * FrameLayout as the required root type. bind checks the four children in order and stops at the
 * first one that is absent, throwing with that child's resource name. inflate creates the view
 * detached, adds it to the parent only on request, and then binds it.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.navercorp.vlogcommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonComponentDateType1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvYearAndDay;

  private VlogcommonComponentDateType1Binding(@NonNull FrameLayout rootView,
      @NonNull View container, @NonNull View divider, @NonNull TextView tvDate,
      @NonNull TextView tvYearAndDay) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.tvDate = tvDate;
    this.tvYearAndDay = tvYearAndDay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonComponentDateType1Binding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path can report the id that was not found.
    int id;
    missingId: {
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvYearAndDay;
      TextView tvYearAndDay = ViewBindings.findChildViewById(rootView, id);
      if (tvYearAndDay == null) {
        break missingId;
      }

      // Reached only with all four children present; container is kept as a plain View, so callers
      // get no layout-specific API through it.
      return new VlogcommonComponentDateType1Binding((FrameLayout) rootView, container, divider,
          tvDate, tvYearAndDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VlogcommonComponentDateType1Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonComponentDateType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added separately so that bind gets
    // the inflated root. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.vlogcommon_component_date_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
