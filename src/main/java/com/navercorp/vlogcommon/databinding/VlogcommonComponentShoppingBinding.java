/*
 * Gives typed access to the six required views of the shopping component layout. inflate builds
 * the layout from its resource and delegates to bind, and bind can also be called on an already
 * inflated root. The children are found one after another, and the first absent one stops the
 * process with an exception naming it. A successful result holds final, non-null references to the
 * root and each child.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.R;
import com.navercorp.vlogcommon.customview.VlogComponentImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonComponentShoppingBinding implements ViewBinding {
  /**
   * The root must really be a ConstraintLayout, because bind casts it without a check; a mismatch
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, not a subclass, so the lookup accepts any view carrying this id.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final VlogComponentImageView thumbnail;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvShoppingTitle;

  @NonNull
  public final ConstraintLayout variableComponentLayout;

  private VlogcommonComponentShoppingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull LinearLayout container,
      @NonNull VlogComponentImageView thumbnail, @NonNull TextView tvChannel,
      @NonNull TextView tvShoppingTitle, @NonNull ConstraintLayout variableComponentLayout) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.container = container;
    this.thumbnail = thumbnail;
    this.tvChannel = tvChannel;
    this.tvShoppingTitle = tvShoppingTitle;
    this.variableComponentLayout = variableComponentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonComponentShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonComponentShoppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters and is never attached to by the inflater; a
    // caller asking for attachment must therefore supply a real parent, or addView throws.
    View root = inflater.inflate(R.layout.vlogcommon_component_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonComponentShoppingBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view on failure.
    int id;
    // The six checks run in declaration order and stop at the first null; for example, if
    // tvChannel is absent, backgroundView, container and thumbnail pass, id is left at
    // R.id.tvChannel, and the code jumps to the error below.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      VlogComponentImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tvChannel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tvShoppingTitle;
      TextView tvShoppingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingTitle == null) {
        break missingId;
      }

      id = R.id.variableComponentLayout;
      ConstraintLayout variableComponentLayout = ViewBindings.findChildViewById(rootView, id);
      if (variableComponentLayout == null) {
        break missingId;
      }

      return new VlogcommonComponentShoppingBinding((ConstraintLayout) rootView, backgroundView,
          container, thumbnail, tvChannel, tvShoppingTitle, variableComponentLayout);
    }
    // Builds the message from the resource name, such as package:id/tvChannel, so the error names
    // the first missing view and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
