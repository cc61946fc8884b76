/*
 * Binds the retry layer's root ConstraintLayout to its retry button, error text and divider,
 * looking each one up by id once in bind. Both inflate overloads end in bind. bind either returns
 * a binding with every view present or throws an exception naming the first id it could not find.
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

public final class VlogviewerLayerRetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnRetry;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final View vlogLayerErrorDivider;

  private VlogviewerLayerRetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnRetry, @NonNull TextView errorText,
      @NonNull View vlogLayerErrorDivider) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.errorText = errorText;
    this.vlogLayerErrorDivider = vlogLayerErrorDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogviewerLayerRetryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlogviewerLayerRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and added by hand only when asked.
    // Passing attachToParent true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.vlogviewer_layer_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogviewerLayerRetryBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits at the first missing view. id still holds that view's id, which the
    // code after the block turns into a resource name for the message.
    missingId: {
      id = R.id.btnRetry;
      LinearLayout btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.vlogLayerErrorDivider;
      View vlogLayerErrorDivider = ViewBindings.findChildViewById(rootView, id);
      if (vlogLayerErrorDivider == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new VlogviewerLayerRetryBinding((ConstraintLayout) rootView, btnRetry, errorText,
          vlogLayerErrorDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
