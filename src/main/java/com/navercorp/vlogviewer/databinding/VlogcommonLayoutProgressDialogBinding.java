package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogviewer.R;

import view.b_2;
import view.c_2;

import k.n0_2;
import k.p0_2;

/**
 * Binding for the progress dialog: cancel text, progress bar and message text, all required.
 */
public final class VlogcommonLayoutProgressDialogBinding implements b_2 {
  @n0_2
  private final ConstraintLayout rootView;

  @n0_2
  public final TextView dialogCancel;

  @n0_2
  public final ProgressBar dialogProgress;

  @n0_2
  public final TextView messageText;

  private VlogcommonLayoutProgressDialogBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 TextView dialogCancel, @n0_2 ProgressBar dialogProgress,
      @n0_2 TextView messageText) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogProgress = dialogProgress;
    this.messageText = messageText;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static VlogcommonLayoutProgressDialogBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static VlogcommonLayoutProgressDialogBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root for bind. A null parent with attachToParent
    // true fails in addView.
    View root = inflater.inflate(R.layout.vlogcommon_layout_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static VlogcommonLayoutProgressDialogBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.dialog_cancel;
      TextView dialogCancel = (TextView) c_2.a(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_progress;
      ProgressBar dialogProgress = (ProgressBar) c_2.a(rootView, id);
      if (dialogProgress == null) {
        break missingId;
      }

      // R.id.message_text is also looked up by the message dialog binding, so both classes depend
      // on this id name.
      id = R.id.message_text;
      TextView messageText = (TextView) c_2.a(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new VlogcommonLayoutProgressDialogBinding((ConstraintLayout) rootView, dialogCancel,
          dialogProgress, messageText);
    }
    // Reports the first missing id in the order dialog_cancel, dialog_progress, message_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
