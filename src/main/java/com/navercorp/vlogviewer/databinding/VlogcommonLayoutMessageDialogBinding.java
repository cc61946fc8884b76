/*
 * Wraps an inflated vlogcommon_layout_message_dialog and exposes five child views as typed fields:
 * a button box, cancel and confirm texts, a divider and the message text. inflate inflates the
 * layout, optionally attaches it, and delegates to bind. bind can also be given an existing tree.
 * bind checks the children one by one and constructs the binding only when all five are present;
 * otherwise it throws naming the first id it could not find.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonLayoutMessageDialogBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout messageButtonBox;

  @NonNull
  public final TextView messageCancel;

  @NonNull
  public final TextView messageConfirm;

  /**
   * Typed as plain View because the binding needs no subclass API from the divider; no cast is
   * applied when it is found.
   */
  @NonNull
  public final View messageDivider;

  @NonNull
  public final TextView messageText;

  private VlogcommonLayoutMessageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout messageButtonBox, @NonNull TextView messageCancel,
      @NonNull TextView messageConfirm, @NonNull View messageDivider,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageButtonBox = messageButtonBox;
    this.messageCancel = messageCancel;
    this.messageConfirm = messageConfirm;
    this.messageDivider = messageDivider;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonLayoutMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params to the inflater only. When attachToParent is true it must be
   * non-null, since addView is called on it without a check.
   */
  @NonNull
  public static VlogcommonLayoutMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vlogcommon_layout_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutMessageDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // The first miss stops all later lookups. For example, if message_confirm and message_text are
    // both absent, the error names only message_confirm.
    missingId: {
      id = R.id.messageButtonBox;
      LinearLayout messageButtonBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageButtonBox == null) {
        break missingId;
      }

      // The resource ids use underscores while the fields are camelCase, so message_cancel is
      // stored in messageCancel; renaming an id in the layout changes which constant is looked up
      // here.
      id = R.id.message_cancel;
      TextView messageCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageCancel == null) {
        break missingId;
      }

      id = R.id.message_confirm;
      TextView messageConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageConfirm == null) {
        break missingId;
      }

      id = R.id.message_divider;
      View messageDivider = ViewBindings.findChildViewById(rootView, id);
      if (messageDivider == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so each constructor argument is a
      // live view from rootView's tree.
      return new VlogcommonLayoutMessageDialogBinding((ConstraintLayout) rootView,
          messageButtonBox, messageCancel, messageConfirm, messageDivider, messageText);
    }
    // id still holds the constant of the failed lookup; its resource name is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
