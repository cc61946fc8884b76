/*
 * Gives typed access to the progress-dialog layout: its root, a cancel text, a progress bar and a
 * message text. inflate builds the tree and delegates to bind. bind looks up the three children
 * under the root in order and returns an instance holding them, or throws an exception naming the
 * first one absent.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogcommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonLayoutProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final ProgressBar dialogProgress;

  @NonNull
  public final TextView messageText;

  /**
   * Only bind calls this, after confirming each child exists.
   */
  private VlogcommonLayoutProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogCancel, @NonNull ProgressBar dialogProgress,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogProgress = dialogProgress;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonLayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogcommonLayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params; attaching is done separately so the inflated
    // view is always the layout's own root.
    View root = inflater.inflate(R.layout.vlogcommon_layout_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls through to the throw, with id still set to the child just
    // searched; e.g. if dialog_progress is missing, message_text is never searched and the error
    // names dialog_progress.
    missingId: {
      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_progress;
      ProgressBar dialogProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgress == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast means bind only accepts a ConstraintLayout root.
      return new VlogcommonLayoutProgressDialogBinding((ConstraintLayout) rootView, dialogCancel,
          dialogProgress, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
