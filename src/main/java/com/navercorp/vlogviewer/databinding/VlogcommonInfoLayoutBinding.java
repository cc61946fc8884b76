/*
 * Wraps an inflated vlogcommon_info_layout and hands out eight child views as typed final fields,
 * among them a SwitchCompat and a BackPressableEditText. Callers enter through inflate, which
 * inflates the layout and optionally attaches it, or through bind on an existing tree. bind
 * resolves every child before construction and throws on the first one it cannot find. As a
 * result, a returned binding never holds a null field.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.navercorp.vlogcommon.customview.BackPressableEditText;
import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonInfoLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be one or binding
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addTag;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final View descInputUnderline;

  @NonNull
  public final NestedScrollView inputContainer;

  @NonNull
  public final TextView openTypeDesc;

  @NonNull
  public final SwitchCompat openTypeSwitch;

  @NonNull
  public final TextView openTypeTitle;

  @NonNull
  public final BackPressableEditText publishInfoInputDesc;

  /**
   * Called from bind alone, once all eight lookups have succeeded.
   */
  private VlogcommonInfoLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button addTag,
      @NonNull View bottomBar, @NonNull View descInputUnderline,
      @NonNull NestedScrollView inputContainer, @NonNull TextView openTypeDesc,
      @NonNull SwitchCompat openTypeSwitch, @NonNull TextView openTypeTitle,
      @NonNull BackPressableEditText publishInfoInputDesc) {
    this.rootView = rootView;
    this.addTag = addTag;
    this.bottomBar = bottomBar;
    this.descInputUnderline = descInputUnderline;
    this.inputContainer = inputContainer;
    this.openTypeDesc = openTypeDesc;
    this.openTypeSwitch = openTypeSwitch;
    this.openTypeTitle = openTypeTitle;
    this.publishInfoInputDesc = publishInfoInputDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can supply layout params. It is never used as
   * the inflate result. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static VlogcommonInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout's top view and not the parent that
    // inflate would otherwise return.
    View root = inflater.inflate(R.layout.vlogcommon_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree containing these ids, such as an included layout, as long as each found
   * view has the type it is cast to.
   */
  @NonNull
  public static VlogcommonInfoLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // Each step overwrites id before its lookup, so when the block is left early, id names exactly
    // the view that was not found; later ids are never checked.
    missingId: {
      id = R.id.addTag;
      Button addTag = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addTag == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.descInputUnderline;
      View descInputUnderline = ViewBindings.findChildViewById(rootView, id);
      if (descInputUnderline == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      NestedScrollView inputContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.openTypeDesc;
      TextView openTypeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openTypeDesc == null) {
        break missingId;
      }

      id = R.id.openTypeSwitch;
      SwitchCompat openTypeSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (openTypeSwitch == null) {
        break missingId;
      }

      id = R.id.openTypeTitle;
      TextView openTypeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (openTypeTitle == null) {
        break missingId;
      }

      id = R.id.publishInfoInputDesc;
      BackPressableEditText publishInfoInputDesc = (BackPressableEditText) ViewBindings.findChildViewById(rootView, id);
      if (publishInfoInputDesc == null) {
        break missingId;
      }

      return new VlogcommonInfoLayoutBinding((ConstraintLayout) rootView, addTag, bottomBar,
          descInputUnderline, inputContainer, openTypeDesc, openTypeSwitch, openTypeTitle,
          publishInfoInputDesc);
    }
    // Only a break reaches this; getResourceName turns the failing id into its full resource name
    // so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
