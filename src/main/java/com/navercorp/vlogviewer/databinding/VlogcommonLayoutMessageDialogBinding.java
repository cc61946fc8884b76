package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogviewer.R;

import view.b_2;
import view.c_2;

import k.n0_2;
import k.p0_2;

/**
 * Binding for the message dialog. All five child views are required; none is optional.
 */
public final class VlogcommonLayoutMessageDialogBinding implements b_2 {
  @n0_2
  private final ConstraintLayout rootView;

  @n0_2
  public final LinearLayout messageButtonBox;

  @n0_2
  public final TextView messageCancel;

  @n0_2
  public final TextView messageConfirm;

  @n0_2
  public final View messageDivider;

  @n0_2
  public final TextView messageText;

  private VlogcommonLayoutMessageDialogBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 LinearLayout messageButtonBox, @n0_2 TextView messageCancel,
      @n0_2 TextView messageConfirm, @n0_2 View messageDivider,
      @n0_2 TextView messageText) {
    this.rootView = rootView;
    this.messageButtonBox = messageButtonBox;
    this.messageCancel = messageCancel;
    this.messageConfirm = messageConfirm;
    this.messageDivider = messageDivider;
    this.messageText = messageText;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static VlogcommonLayoutMessageDialogBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static VlogcommonLayoutMessageDialogBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating unattached hands bind the layout root. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.vlogcommon_layout_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static VlogcommonLayoutMessageDialogBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.messageButtonBox;
      LinearLayout messageButtonBox = (LinearLayout) c_2.a(rootView, id);
      if (messageButtonBox == null) {
        break missingId;
      }

      // These ids use underscores while the fields are camel case, so renaming an id and renaming
      // a field are separate changes.
      id = R.id.message_cancel;
      TextView messageCancel = (TextView) c_2.a(rootView, id);
      if (messageCancel == null) {
        break missingId;
      }

      id = R.id.message_confirm;
      TextView messageConfirm = (TextView) c_2.a(rootView, id);
      if (messageConfirm == null) {
        break missingId;
      }

      id = R.id.message_divider;
      // Typed as plain View, so the divider may be any view class in the layout.
      View messageDivider = c_2.a(rootView, id);
      if (messageDivider == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = (TextView) c_2.a(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new VlogcommonLayoutMessageDialogBinding((ConstraintLayout) rootView,
          messageButtonBox, messageCancel, messageConfirm, messageDivider, messageText);
    }
    // Only the first absent id in lookup order is reported. For example, if message_confirm and
    // message_divider are both missing, only message_confirm is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
