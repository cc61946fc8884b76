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

import view.b_2;
import view.c_2;

import k.n0_2;
import k.p0_2;

/**
 * Binding for vlogcommon_info_layout. A built instance always has all eight views, since bind
 * throws before constructing if any is absent.
 */
public final class VlogcommonInfoLayoutBinding implements b_2 {
  @n0_2
  private final ConstraintLayout rootView;

  @n0_2
  public final Button addTag;

  @n0_2
  public final View bottomBar;

  @n0_2
  public final View descInputUnderline;

  @n0_2
  public final NestedScrollView inputContainer;

  @n0_2
  public final TextView openTypeDesc;

  @n0_2
  public final SwitchCompat openTypeSwitch;

  @n0_2
  public final TextView openTypeTitle;

  @n0_2
  public final BackPressableEditText publishInfoInputDesc;

  private VlogcommonInfoLayoutBinding(@n0_2 ConstraintLayout rootView, @n0_2 Button addTag,
      @n0_2 View bottomBar, @n0_2 View descInputUnderline,
      @n0_2 NestedScrollView inputContainer, @n0_2 TextView openTypeDesc,
      @n0_2 SwitchCompat openTypeSwitch, @n0_2 TextView openTypeTitle,
      @n0_2 BackPressableEditText publishInfoInputDesc) {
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
  @n0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @n0_2
  public static VlogcommonInfoLayoutBinding inflate(@n0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @n0_2
  public static VlogcommonInfoLayoutBinding inflate(@n0_2 LayoutInflater inflater,
      @p0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root for bind. attachToParent true with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.vlogcommon_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @n0_2
  public static VlogcommonInfoLayoutBinding bind(@n0_2 View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // The lookup order decides which id is reported when several views are missing.
    missingId: {
      id = R.id.addTag;
      Button addTag = (Button) c_2.a(rootView, id);
      if (addTag == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      // bottomBar and descInputUnderline are typed as plain View, so any view class under these
      // ids is accepted.
      View bottomBar = c_2.a(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.descInputUnderline;
      View descInputUnderline = c_2.a(rootView, id);
      if (descInputUnderline == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      NestedScrollView inputContainer = (NestedScrollView) c_2.a(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.openTypeDesc;
      TextView openTypeDesc = (TextView) c_2.a(rootView, id);
      if (openTypeDesc == null) {
        break missingId;
      }

      id = R.id.openTypeSwitch;
      SwitchCompat openTypeSwitch = (SwitchCompat) c_2.a(rootView, id);
      if (openTypeSwitch == null) {
        break missingId;
      }

      id = R.id.openTypeTitle;
      TextView openTypeTitle = (TextView) c_2.a(rootView, id);
      if (openTypeTitle == null) {
        break missingId;
      }

      id = R.id.publishInfoInputDesc;
      // A view with this id that is not a BackPressableEditText throws ClassCastException instead
      // of the missing-view error.
      BackPressableEditText publishInfoInputDesc = (BackPressableEditText) c_2.a(rootView, id);
      if (publishInfoInputDesc == null) {
        break missingId;
      }

      // This fails unless the layout's top element is a ConstraintLayout.
      return new VlogcommonInfoLayoutBinding((ConstraintLayout) rootView, addTag, bottomBar,
          descInputUnderline, inputContainer, openTypeDesc, openTypeSwitch, openTypeTitle,
          publishInfoInputDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
