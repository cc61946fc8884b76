/*
 * Binds a like icon and a like-count text. The layout is inflated into a caller-supplied parent,
 * and the views are looked up under that parent, so the parent itself serves as the binding's
 * root.
 */
package com.navercorp.vlogviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.vlogviewer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

public final class VlogviewerLikeViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivLike;

  @NonNull
  public final TextView tvLikeCnt;

  private VlogviewerLikeViewBinding(@NonNull View rootView, @NonNull AppCompatImageView ivLike,
      @NonNull TextView tvLikeCnt) {
    this.rootView = rootView;
    this.ivLike = ivLike;
    this.tvLikeCnt = tvLikeCnt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VlogviewerLikeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, because both the inflation and the lookup need the parent. A null parent
    // fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so the lookup runs on parent rather
    // than on the inflated layout.
    inflater.inflate(R.layout.vlogviewer_like_view, parent);
    return bind(parent);
  }

  @NonNull
  public static VlogviewerLikeViewBinding bind(@NonNull View rootView) {
    // As in the other view bindings, id tracks the view being sought, so the exception names the
    // first of ivLike or tvLikeCnt that is missing.
    int id;
    missingId: {
      id = R.id.ivLike;
      AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.tvLikeCnt;
      TextView tvLikeCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCnt == null) {
        break missingId;
      }

      // rootView is whatever was searched, which is the parent when called from inflate, so
      // getRoot returns that parent.
      return new VlogviewerLikeViewBinding(rootView, ivLike, tvLikeCnt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
