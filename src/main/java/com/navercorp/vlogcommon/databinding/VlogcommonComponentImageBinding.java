/*
 * Connects the image component layout to its border, default background, thumbnail and selector
 * views. Unlike the other component bindings, inflate requires a parent, inflates the layout
 * directly into it, and binds the parent itself. The binding's root is therefore whatever
 * ViewGroup was passed in, typed only as View. bind throws with the first missing id's resource
 * name.
 */
package com.navercorp.vlogcommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.navercorp.vlogcommon.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

public final class VlogcommonComponentImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View border;

  @NonNull
  public final ImageView defaultBg;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final View selector;

  private VlogcommonComponentImageBinding(@NonNull View rootView, @NonNull View border,
      @NonNull ImageView defaultBg, @NonNull ImageView ivThumbnail, @NonNull View selector) {
    this.rootView = rootView;
    this.border = border;
    this.defaultBg = defaultBg;
    this.ivThumbnail = ivThumbnail;
    this.selector = selector;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogcommonComponentImageBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error after the labelled block names the child
    // that was not found.
    int id;
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.defaultBg;
      ImageView defaultBg = ViewBindings.findChildViewById(rootView, id);
      if (defaultBg == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.selector;
      View selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // No cast is applied, so any View can serve as root as long as the four children are found
      // under it.
      return new VlogcommonComponentImageBinding(rootView, border, defaultBg, ivThumbnail, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VlogcommonComponentImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflating straight into the parent needs one, so null is rejected before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated content to the parent. bind then searches the parent for
    // the children, and getRoot later returns the parent.
    inflater.inflate(R.layout.vlogcommon_component_image, parent);
    return bind(parent);
  }
}
