/*
 * Wraps the message-dialog layout so callers reach its root and five child views through typed
 * fields. Both inflate overloads build the view tree and pass it to bind, which finds each
 * required child under the root and returns a populated instance. bind also accepts a tree
 * inflated elsewhere. A tree that lacks any required child never yields an instance.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonLayoutMessageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout messageButtonBox;

  @NonNull
  public final TextView messageCancel;

  @NonNull
  public final TextView messageConfirm;

  @NonNull
  public final View messageDivider;

  @NonNull
  public final TextView messageText;

  /**
   * Private, so every instance comes from bind with all six references already checked non-null.
   */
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

  @NonNull
  public static VlogcommonLayoutMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root rather than the
    // parent, then attaches it by hand; the parent still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.vlogcommon_layout_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutMessageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break reaches the throw with id naming the first
    // child not found; if message_cancel and message_text are both absent, only message_cancel is
    // reported.
    missingId: {
      id = R.id.messageButtonBox;
      LinearLayout messageButtonBox = ViewBindings.findChildViewById(rootView, id);
      if (messageButtonBox == null) {
        break missingId;
      }

      id = R.id.message_cancel;
      TextView messageCancel = ViewBindings.findChildViewById(rootView, id);
      if (messageCancel == null) {
        break missingId;
      }

      id = R.id.message_confirm;
      TextView messageConfirm = ViewBindings.findChildViewById(rootView, id);
      if (messageConfirm == null) {
        break missingId;
      }

      id = R.id.message_divider;
      View messageDivider = ViewBindings.findChildViewById(rootView, id);
      if (messageDivider == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Requires the passed view to be a ConstraintLayout; any other root type fails here with
      // ClassCastException instead of the missing-view error.
      return new VlogcommonLayoutMessageDialogBinding((ConstraintLayout) rootView,
          messageButtonBox, messageCancel, messageConfirm, messageDivider, messageText);
    }
    // The name comes in package:type/entry form, so a missing message_divider yields a message
    // ending in id/message_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
