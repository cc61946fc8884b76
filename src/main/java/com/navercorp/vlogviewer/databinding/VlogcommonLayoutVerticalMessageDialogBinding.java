/*
 * Gives typed access to a message dialog layout whose ConstraintLayout root holds a message
 * TextView, three TextView buttons and three plain divider Views. The inflate overloads all end in
 * bind, which resolves the seven children one by one. A failed lookup aborts with a
 * NullPointerException naming that child. If two views are absent, for example btn_top and
 * message_text, only btn_top is reported, because it is checked first.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VlogcommonLayoutVerticalMessageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBottom;

  @NonNull
  public final TextView btnMiddle;

  @NonNull
  public final TextView btnTop;

  @NonNull
  public final View dividerMessageTop;

  @NonNull
  public final View dividerMiddleBottom;

  @NonNull
  public final View dividerTopMiddle;

  @NonNull
  public final TextView messageText;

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
  public static VlogcommonLayoutVerticalMessageDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the dialog content comes back
    // unattached and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonLayoutVerticalMessageDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout root rather than the parent.
    // The manual addView below attaches it when asked.
    View root = inflater.inflate(R.layout.vlogcommon_layout_vertical_message_dialog, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutVerticalMessageDialogBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its resource name.
    int id;
    // The lookups run in a fixed order: bottom, middle and top buttons, then the three dividers,
    // then the message. A break exits with id set to the child that was not found.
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
      // The dividers are bound as plain View, so any view subclass in the layout satisfies the
      // lookup.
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

      // Reached only after all seven lookups succeed. The root is cast to ConstraintLayout, so the
      // layout's top element must be one.
      return new VlogcommonLayoutVerticalMessageDialogBinding((ConstraintLayout) rootView,
          btnBottom, btnMiddle, btnTop, dividerMessageTop, dividerMiddleBottom, dividerTopMiddle,
          messageText);
    }
    // Turns the failing int id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
