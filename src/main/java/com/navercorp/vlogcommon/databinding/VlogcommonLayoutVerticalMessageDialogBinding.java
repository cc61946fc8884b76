/*
 * Binds the vertical message-dialog layout: a ConstraintLayout root with a message text, three
 * button texts and three divider views. inflate creates the tree and passes it to bind, which
 * locates all seven children under the root and exposes them as final fields. Any missing child
 * stops binding with an exception naming it.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonLayoutVerticalMessageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBottom;

  @NonNull
  public final TextView btnMiddle;

  @NonNull
  public final TextView btnTop;

  /**
   * The three dividers are typed as plain View, so callers get no subclass-specific methods on
   * them.
   */
  @NonNull
  public final View dividerMessageTop;

  @NonNull
  public final View dividerMiddleBottom;

  @NonNull
  public final View dividerTopMiddle;

  @NonNull
  public final TextView messageText;

  /**
   * Parameters follow alphabetical field order rather than screen position (bottom, middle, top);
   * the constructor is private, so only bind depends on this order.
   */
  private VlogcommonLayoutVerticalMessageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBottom, @NonNull TextView btnMiddle, @NonNull TextView btnTop,
      @NonNull View dividerMessageTop, @NonNull View dividerMiddleBottom,
      @NonNull View dividerTopMiddle, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.btnMiddle = btnMiddle;
    this.btnTop = btnTop;
    this.dividerMessageTop = dividerMessageTop;
    this.dividerMiddleBottom = dividerMiddleBottom;
    this.dividerTopMiddle = dividerTopMiddle;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonLayoutVerticalMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonLayoutVerticalMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it after the
    // inflater returns the unattached root.
    View root = inflater.inflate(R.layout.vlogcommon_layout_vertical_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutVerticalMessageDialogBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in the same alphabetical order and stop at the first gap; e.g. with
    // btn_top and message_text both missing, the error names btn_top and the dividers are never
    // searched.
    missingId: {
      id = R.id.btn_bottom;
      TextView btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.btn_middle;
      TextView btnMiddle = ViewBindings.findChildViewById(rootView, id);
      if (btnMiddle == null) {
        break missingId;
      }

      id = R.id.btn_top;
      TextView btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.divider_message_top;
      View dividerMessageTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerMessageTop == null) {
        break missingId;
      }

      id = R.id.divider_middle_bottom;
      View dividerMiddleBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddleBottom == null) {
        break missingId;
      }

      id = R.id.divider_top_middle;
      View dividerTopMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTopMiddle == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new VlogcommonLayoutVerticalMessageDialogBinding((ConstraintLayout) rootView, btnBottom,
          btnMiddle, btnTop, dividerMessageTop, dividerMiddleBottom, dividerTopMiddle, messageText);
    }
    // getResourceName turns the stored int id back into a package:type/entry name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
