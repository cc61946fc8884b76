/*
 * Gives typed access to the eight required views of the info layout, among them a Button, a
 * SwitchCompat, a NestedScrollView and a BackPressableEditText. inflate builds the layout from its
 * resource and passes the root to bind; bind can also wrap an existing root. bind finds each child
 * in a fixed order and throws at the first absent one. An instance keeps only final references to
 * the root and those eight children.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.navercorp.vlogcommon.R;
import com.navercorp.vlogcommon.customview.BackPressableEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VlogcommonInfoLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so only a root of that type can be bound; any other
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addTag;

  /**
   * bottomBar and descInputUnderline are both plain View, so the lookup only proves a view with
   * each id exists, whatever its class.
   */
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

  /**
   * The inferred generic type means a view with this id that is not a BackPressableEditText throws
   * ClassCastException here, rather than being reported as a missing view.
   */
  @NonNull
  public final BackPressableEditText publishInfoInputDesc;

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

  @NonNull
  public static VlogcommonInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; the parent only shapes its layout
    // parameters, and attachment, if asked, happens through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.vlogcommon_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlogcommonInfoLayoutBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view on failure.
    int id;
    // Eight lookups, each setting id first, stop at the first null; for example, if openTypeSwitch
    // is missing, the five checks before it pass, id stays R.id.openTypeSwitch, and control falls
    // to the error below.
    missingId: {
      id = R.id.addTag;
      Button addTag = ViewBindings.findChildViewById(rootView, id);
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
      NestedScrollView inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.openTypeDesc;
      TextView openTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (openTypeDesc == null) {
        break missingId;
      }

      id = R.id.openTypeSwitch;
      SwitchCompat openTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (openTypeSwitch == null) {
        break missingId;
      }

      id = R.id.openTypeTitle;
      TextView openTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (openTypeTitle == null) {
        break missingId;
      }

      id = R.id.publishInfoInputDesc;
      BackPressableEditText publishInfoInputDesc = ViewBindings.findChildViewById(rootView, id);
      if (publishInfoInputDesc == null) {
        break missingId;
      }

      return new VlogcommonInfoLayoutBinding((ConstraintLayout) rootView, addTag, bottomBar,
          descInputUnderline, inputContainer, openTypeDesc, openTypeSwitch, openTypeTitle,
          publishInfoInputDesc);
    }
    // Converts the failing id to a name of the form package:id/entry, so the message names the
    // view; later missing views go unreported until this one exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
