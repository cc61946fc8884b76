/*
 * Holds references to the views of the modify screen: a ConstraintLayout root holding an included
 * info section, a loading frame, a top bar and two text buttons. inflate creates the layout and
 * then hands its root to bind. bind resolves each id in turn and, if one is absent, throws naming
 * that id. The included info section is wrapped by VlogcommonInfoLayoutBinding, so its children
 * are reached through that object.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogviewerFragmentModifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VlogcommonInfoLayoutBinding infoLayout;

  @NonNull
  public final FrameLayout loadingProgress;

  @NonNull
  public final AppCompatTextView vlogModifyCancel;

  @NonNull
  public final ConstraintLayout vlogModifyGnb;

  @NonNull
  public final AppCompatTextView vlogModifyRegi;

  private VlogviewerFragmentModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull VlogcommonInfoLayoutBinding infoLayout, @NonNull FrameLayout loadingProgress,
      @NonNull AppCompatTextView vlogModifyCancel, @NonNull ConstraintLayout vlogModifyGnb,
      @NonNull AppCompatTextView vlogModifyRegi) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.loadingProgress = loadingProgress;
    this.vlogModifyCancel = vlogModifyCancel;
    this.vlogModifyGnb = vlogModifyGnb;
    this.vlogModifyRegi = vlogModifyRegi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogviewerFragmentModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and with no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogviewerFragmentModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; attaching, if asked for, is done next, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.vlogviewer_fragment_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogviewerFragmentModifyBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves the missing view's id for the error message.
    missingId: {
      id = R.id.infoLayout;
      View infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      // Wraps the included layout's root in its own binding before the remaining views are looked
      // up.
      VlogcommonInfoLayoutBinding binding_infoLayout = VlogcommonInfoLayoutBinding.bind(infoLayout);

      id = R.id.loadingProgress;
      FrameLayout loadingProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.vlogModifyCancel;
      AppCompatTextView vlogModifyCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (vlogModifyCancel == null) {
        break missingId;
      }

      id = R.id.vlogModifyGnb;
      ConstraintLayout vlogModifyGnb = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (vlogModifyGnb == null) {
        break missingId;
      }

      id = R.id.vlogModifyRegi;
      AppCompatTextView vlogModifyRegi = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (vlogModifyRegi == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root has another type fails with
      // ClassCastException here.
      return new VlogviewerFragmentModifyBinding((ConstraintLayout) rootView, binding_infoLayout,
          loadingProgress, vlogModifyCancel, vlogModifyGnb, vlogModifyRegi);
    }
    // Resolves the failing id to its resource name to build the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
