/*
 * Wraps an inflated vlogcommon_layout_progress_dialog and exposes a cancel text, a ProgressBar and
 * a message text as typed fields. inflate creates and optionally attaches the tree, then hands the
 * root to bind. bind looks up the three children in order and builds the binding only when all are
 * found; otherwise it throws.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogviewer.R;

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
   * Only bind invokes this, with every argument already checked for null.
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
    // attachToRoot is false so root is the layout's own top view; addView below attaches it when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.vlogcommon_layout_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonLayoutProgressDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Lookups run dialog_cancel, then dialog_progress, then message_text; the error reports
    // whichever of these is first missing in that order.
    missingId: {
      id = R.id.dialog_cancel;
      TextView dialogCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_progress;
      ProgressBar dialogProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (dialogProgress == null) {
        break missingId;
      }

      // R.id.message_text is the same constant the message dialog binding uses. Each lookup
      // searches only its own rootView, so the two layouts do not interfere.
      id = R.id.message_text;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new VlogcommonLayoutProgressDialogBinding((ConstraintLayout) rootView, dialogCancel,
          dialogProgress, messageText);
    }
    // The failed id's full resource name goes into the message so the missing view can be traced
    // to this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
