package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogviewer.R;

import view.b_2;
import view.c_2;

import k.n0_2;
import k.p0_2;

/**
 * Binding for the loading dialog layout: the root and its single progress bar.
 */
public final class VlogcommonLayoutLoadingDialogBinding implements b_2 {
  @n0_2
  private final ConstraintLayout rootView;

  @n0_2
  public final ProgressBar loadingProgress;

  private VlogcommonLayoutLoadingDialogBinding(@n0_2 ConstraintLayout rootView,
      @n0_2 ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static VlogcommonLayoutLoadingDialogBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static VlogcommonLayoutLoadingDialogBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the root itself. A null parent with attachToParent true fails
    // in addView.
    View root = inflater.inflate(R.layout.vlogcommon_layout_loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static VlogcommonLayoutLoadingDialogBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.loadingProgress;
      ProgressBar loadingProgress = (ProgressBar) c_2.a(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new VlogcommonLayoutLoadingDialogBinding((ConstraintLayout) rootView, loadingProgress);
    }
    // There is only one lookup, so reaching here always means loadingProgress was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
